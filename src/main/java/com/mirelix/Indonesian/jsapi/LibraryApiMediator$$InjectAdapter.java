/*
 * Performs field injection for LibraryApiMediator in the dependency graph. attach asks the linker
 * for one binding per injected service type plus the members binding of JsApiMediator, and
 * getDependencies reports them all as members-injection dependencies. injectMembers copies each
 * binding's instance into the matching field, then delegates to the superclass binding. attach has
 * to run before injectMembers, because the bindings start unset.
 */
package com.mirelix.Indonesian.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} and a {@code MembersInjector} of injectable members.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator>
    implements MembersInjector<LibraryApiMediator> {
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // A null provide key means the graph can only inject members into an existing instance and
    // never constructs one, which matches LibraryApiMediator being built with a WebView argument.
    super(null, "members/com.mirelix.Indonesian.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.mirelix.Indonesian.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // Requested under the "members/" key, so only field injection of the superclass is linked, not
    // its construction.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  /**
   * Collects the bindings this type depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All of them go to the members-injection set and none to getBindings, because nothing here is
    // constructor-injected.
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the provided instance.
   */
  @Override
  public void injectMembers(LibraryApiMediator object) {
    // Each get returns the instance the graph provides; for a type marked @Singleton, such as
    // LibraryApi, every mediator receives the same instance.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // Runs after the subclass fields are set, so the inherited _threadUtils is filled last.
    supertype.injectMembers(object);
  }
}
