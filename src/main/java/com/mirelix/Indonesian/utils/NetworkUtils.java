/*
 * Answers whether the device is online and tells subscribers when connectivity changes. The
 * constructor creates the signal and registers a receiver for the connectivity broadcast. Each
 * broadcast re-reads the active network and dispatches it, so subscribers get the same NetworkInfo
 * that getNetworkInfo would return, which is null when no network is active.
 */
package com.mirelix.Indonesian.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The active network, and a signal of it on each connectivity broadcast.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, SignalFactory signalFactory) {
        _connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        _networkChangedSignal = signalFactory.createSignal();
        // Registered as not exported, so only system broadcasts and this app's own reach it.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = getNetworkInfo();
        // Null counts as offline, and so does a network that exists but isn't yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
