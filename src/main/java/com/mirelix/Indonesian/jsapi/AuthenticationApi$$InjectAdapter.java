/*
 * Dagger binding for AuthenticationApi: attach resolves the AuthenticationProvider binding and the
 * JsApiService members binding, and getDependencies reports them to the graph. get constructs the
 * API with the provider before running superclass member injection. The fields are null until
 * attach has run, so get and injectMembers depend on that order.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    super("com.mirelix.Indonesian.jsapi.AuthenticationApi", "members/com.mirelix.Indonesian.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.mirelix.Indonesian.auth.AuthenticationProvider", AuthenticationApi.class);
    // The members/ key asks for field injection of the JsApiService superclass rather than a
    // provider of it, so inherited injected fields get filled.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
