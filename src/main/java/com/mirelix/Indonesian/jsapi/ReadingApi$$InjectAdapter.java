package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} and a {@code MembersInjector} of injectable members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Singleton true matches @Singleton on ReadingApi, so the graph keeps one instance.
    super("com.mirelix.Indonesian.jsapi.ReadingApi", "members/com.mirelix.Indonesian.jsapi.ReadingApi", true, ReadingApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.mirelix.Indonesian.folioview.model.FolioViewModel", ReadingApi.class);
    // Members key only: fills FolioApiService's injected fields on the instance created in get().
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  /**
   * Collects the bindings this type depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // folioViewModel is needed to construct, so it is a get binding. The supertype only injects
    // fields.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this {@code Binding}'s type.
   */
  @Override
  public ReadingApi get() {
    // The constructor runs before FolioApiService's fields are injected, so it may only store
    // folioViewModel.
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the provided instance.
   */
  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }
}
