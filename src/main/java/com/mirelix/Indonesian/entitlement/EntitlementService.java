/*
 * Keeps the sign-in state that the rest of the app reads through AuthenticationProvider. signIn
 * asks the SignInServer for a token; holding a token is what marks the user signed in, and it is
 * the only thing isAuthenticated checks. Each change is dispatched twice: first the new token, or
 * null, on the token signal, then true or false on the authentication signal.
 */
package com.mirelix.Indonesian.entitlement;

import com.mirelix.Indonesian.auth.AuthenticationProvider;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;
import com.mirelix.Indonesian.stubs.SignInServer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in and out against the sign-in server and holds the user name and token.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final SignInServer _signInServer = new SignInServer();
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
    /**
     * Volatile so that a read from another thread sees the latest write.
     */
    private volatile String _userName = null;
    private volatile String _token = null;

    @Inject
    public EntitlementService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    /**
     * False, with nothing changed, when the server refuses.
     */
    public boolean signIn(String userName, String password) {
        String token = _signInServer.signIn(userName, password);
        // A null token means the server refused.
        if (token != null) {
            _userName = userName;
            // The name is set before the token, so listeners on the token signal already see the
            // new user name.
            setToken(token);
            _authenticationChangedSignal.dispatch(true);
        }
        return token != null;
    }

    public void signOut() {
        // Signing out while signed out does nothing and dispatches nothing.
        if (isAuthenticated()) {
            _userName = null;
            setToken(null);
            _authenticationChangedSignal.dispatch(false);
        }
    }

    @Override
    public boolean isAuthenticated() {
        // Only the token decides; the user name is not checked.
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public String getToken() {
        return _token;
    }

    public String getUserName() {
        return _userName;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }

    /**
     * Every token change goes through here, so the token signal hears each one.
     */
    private void setToken(String token) {
        _token = token;
        _tokenChangedSignal.dispatch(token);
    }
}
