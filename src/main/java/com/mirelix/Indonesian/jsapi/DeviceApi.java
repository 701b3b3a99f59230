/*
 * Publishes device and network facts to JavaScript under deviceService. getInitJson takes a
 * snapshot of the device id, OS release, device name, purchasing availability and network state.
 * onActivate then subscribes to the network-changed signal of NetworkUtils, so later connectivity
 * changes are pushed through sendUpdate.
 */
package com.mirelix.Indonesian.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.purchasing.PurchasingServiceFactory;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.utils.DeviceUtils;
import com.mirelix.Indonesian.utils.NetworkType;
import com.mirelix.Indonesian.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory)
    {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject update = new JSONObject();

            json.put("path", getName());

            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());

            // Purchasing counts as enabled exactly when the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());

            // The visitor id sent is the same value as deviceId.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

            json.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }

        return json;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {
                // This change update omits the path key that the init JSON carries.
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                // A null NetworkInfo counts as disconnected, so a lost connection, for example,
                // sends networkType UNKNOWN with isOnline false.
                boolean isConnected = networkInfo != null && networkInfo.isConnected();

                try {
                    update.put("networkType", isConnected ?
                            NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isConnected);
                    json.put("update", update);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }

                // sendUpdate runs even after a JSONException, so the script may receive an update
                // holding only some of the fields, or an empty object.
                sendUpdate(json);
            }
        };
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }

}
