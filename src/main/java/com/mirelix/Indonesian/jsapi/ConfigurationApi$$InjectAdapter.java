/*
 * Dagger binding for ConfigurationApi: attach resolves the DeviceUtils and ExternalIntentHandler
 * bindings plus the JsApiService members binding, and getDependencies reports them. get calls the
 * two-argument constructor and then applies superclass member injection. attach has to run first,
 * because get and injectMembers use the fields it fills.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.utils.DeviceUtils;
import com.mirelix.Indonesian.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The false flag makes this binding non-singleton, in line with ConfigurationApi carrying no
    // @Singleton annotation, so each get returns a new instance.
    super("com.mirelix.Indonesian.jsapi.ConfigurationApi", "members/com.mirelix.Indonesian.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.mirelix.Indonesian.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // The arguments are resolved in the constructor's order: the device utilities first, then the
    // intent handler.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
