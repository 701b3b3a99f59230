/*
 * Dagger 1 adapter that both builds SettingsApi instances and injects fields into existing ones.
 * get constructs the object through its @Inject constructor with the TrackerService binding, then
 * runs injectMembers. injectMembers only delegates to the JsApiService members binding, since
 * SettingsApi declares no injected fields of its own.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binder for SettingsApi
 * 
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements MembersInjector<SettingsApi>, Provider<SettingsApi>
{
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> jsApiService;

  public SettingsApi$$InjectAdapter() {
    super("com.mirelix.Indonesian.jsapi.SettingsApi", "members/com.mirelix.Indonesian.jsapi.SettingsApi", false, SettingsApi.class);
  }

  /**
   * {@inheritDoc}
   */   
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>)linker.requestBinding("com.mirelix.Indonesian.analytics.TrackerService", SettingsApi.class); 
    jsApiService = (Binding<JsApiService>)linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  /**
   * {@inheritDoc}
   */    
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The tracker is a constructor argument, so it is listed as a get dependency, while the
    // superclass binding only injects members.
    getBindings.add(trackerService);
    injectMembersBindings.add(jsApiService);
  }

  /**
   * {@inheritDoc}
   */    
  @Override
  public SettingsApi get() {
    // Construction comes first and member injection second, so inherited injected fields are not
    // yet set while the constructor runs.
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */    
  @Override
  public void injectMembers(SettingsApi object) {
    jsApiService.injectMembers(object);
  }

}
