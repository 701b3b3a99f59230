/*
 * Dagger 1 adapter that fills the injected fields of an existing ReadingApiMediator. It never
 * constructs one, because the provide key passed to the Binding constructor is null and only the
 * members key is set. attach looks up one binding per injected field plus the members binding of
 * JsApiMediator, and getDependencies reports them. injectMembers then copies each resolved
 * instance into its package-visible field and hands the object to the superclass binding. attach
 * must run before injectMembers, because the binding fields stay null until then.
 */
package com.mirelix.Indonesian.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binder for ReadingApiMediator
 * 
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator>
{
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  /**
   * Members binding of the superclass, so fields that JsApiMediator itself marks for injection get
   * filled too.
   */
  private Binding<JsApiMediator> jsApiMediator;

  public ReadingApiMediator$$InjectAdapter() {
    super(null, "members/com.mirelix.Indonesian.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  /**
   * {@inheritDoc}
   */   
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.TransactionApi", ReadingApiMediator.class); 
    _dialogApi = (Binding<DialogApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.DialogApi", ReadingApiMediator.class); 
    _deviceApi = (Binding<DeviceApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.DeviceApi", ReadingApiMediator.class); 
    _configurationApi = (Binding<ConfigurationApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.ConfigurationApi", ReadingApiMediator.class); 
    _analyticsApi = (Binding<AnalyticsApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>)linker.requestBinding("com.mirelix.Indonesian.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The "members/" key asks for the superclass's field injector rather than a provider of a
    // JsApiMediator instance.
    jsApiMediator = (Binding<JsApiMediator>)linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  /**
   * {@inheritDoc}
   */    
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set because each dependency here is a field and none is
    // a constructor argument.
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(jsApiMediator);
  }

  /**
   * {@inheritDoc}
   */    
  @Override
  public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // Runs after the subclass fields are assigned, so the object ends up with both its own and its
    // inherited injected fields.
    jsApiMediator.injectMembers(object);
  }

}
