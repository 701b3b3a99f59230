package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} and a {@code MembersInjector} of injectable members.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
    implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  /**
   * Null provide key: the graph cannot create a JsApiMediator, it can only fill fields of one
   * built with new.
   */
  public JsApiMediator$$InjectAdapter() {
    super(null, "members/com.mirelix.Indonesian.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The name must match ThreadUtils' fully qualified name, or linking fails.
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  /**
   * Collects the bindings this type depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Needed only for member injection, not for construction.
    injectMembersBindings.add(_threadUtils);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the provided instance.
   */
  @Override
  public void injectMembers(JsApiMediator object) {
    // Fills the @Inject field directly, so _threadUtils must stay non-private.
    object._threadUtils = _threadUtils.get();
  }
}
