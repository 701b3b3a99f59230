/*
 * Dagger binding for DeviceApi: attach looks up the DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory bindings and the JsApiService members binding, and getDependencies
 * hands them to the graph. get builds the API from the three resolved values before applying
 * superclass member injection. Nothing here works before attach, which sets every field the other
 * methods read.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.purchasing.PurchasingServiceFactory;
import com.mirelix.Indonesian.utils.DeviceUtils;
import com.mirelix.Indonesian.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // The true flag marks a singleton binding, matching @Singleton on DeviceApi.
    super("com.mirelix.Indonesian.jsapi.DeviceApi", "members/com.mirelix.Indonesian.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.mirelix.Indonesian.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // mustHaveInjections is false here, so JsApiService is accepted even if it declares no
    // injected members.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // The constructor order is device utilities, then network utilities, then the purchasing
    // factory.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
