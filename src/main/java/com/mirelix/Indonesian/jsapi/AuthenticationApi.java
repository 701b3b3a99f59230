/*
 * Bridges the sign-in state to JavaScript under authenticationService. onActivate subscribes to
 * the provider's authentication-changed signal, and also to the token-changed signal when the
 * provider is an EntitlementService, pushing a fresh update JSON through sendUpdate on each
 * dispatch. getInitJson sends the current state once, and call handles displaySignIn by opening
 * the sign-in screen on the library activity.
 */
package com.mirelix.Indonesian.jsapi;

import android.app.Activity;

import com.mirelix.Indonesian.LibraryActivity;
import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.auth.AuthenticationProvider;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.entitlement.EntitlementService;
import com.mirelix.Indonesian.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {
    private AuthenticationProvider _authenticationProvider;

    /**
     * Both stay null until onActivate runs; the token handler stays null when the provider is not
     * an EntitlementService.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    // Updates pushed from signals carry a null path, unlike the init JSON, which
                    // uses getName().
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        if (_authenticationProvider instanceof EntitlementService) {
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String token) {
                    try {
                        // The dispatched token is not used; getTokenUpdateJson rereads the current
                        // token from the EntitlementService and sends only the token field.
                        sendUpdate(getTokenUpdateJson(null));
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            ((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = getUpdateJson(
                    getName(),
                    _authenticationProvider.isAuthenticated());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return initJson;
    }

    @Override
    protected void call(JsApiAction jsApiAction) {
        try {
            String methodName = jsApiAction.data.getString("method");
            if (methodName.equals("displaySignIn")) {
                // Nothing happens, and no reply is sent, when the user is already signed in, when
                // the current activity is something else, or when the method name is anything
                // other than displaySignIn.
                if (!_authenticationProvider.isAuthenticated()) {
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    if (currentActivity instanceof LibraryActivity) {
                        // showAuthentication is posted to the UI thread because Android requires
                        // view changes to run there.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * Builds {path, update}. The token is always included as a string, while isUserAuthenticated
     * and userName appear only when isAuthenticated is non-null. For example, a provider that is
     * not an EntitlementService, with isAuthenticated false, gives update
     * {isUserAuthenticated:false, userName:"", token:""}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();

        String userName = null;
        String token = null;

        if (_authenticationProvider instanceof EntitlementService) {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        json.put("path", path);
        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", (userName == null) ? "" : userName);
        }
        update.put("token", (token == null) ? "" : token);
        json.put("update", update);

        return json;
    }
}
