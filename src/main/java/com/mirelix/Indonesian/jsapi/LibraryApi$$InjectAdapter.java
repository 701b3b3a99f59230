package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} and a {@code MembersInjector} of injectable members.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements Provider<LibraryApi>, MembersInjector<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // Provide key set and singleton true, matching @Singleton on LibraryApi. The graph keeps one
    // instance and shares it among mediators.
    super("com.mirelix.Indonesian.jsapi.LibraryApi", "members/com.mirelix.Indonesian.jsapi.LibraryApi", true, LibraryApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.mirelix.Indonesian.library.model.LibraryModel", LibraryApi.class);
    // Members key only: this supplies FolioApiService's injected fields, not a new
    // FolioApiService.
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.mirelix.Indonesian.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  /**
   * Collects the bindings this type depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // libraryModel is needed to construct, so it is a get binding. The supertype only fills
    // fields.
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this {@code Binding}'s type.
   */
  @Override
  public LibraryApi get() {
    // Construction comes first, then field injection, so the constructor cannot use
    // FolioApiService's injected fields.
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the provided instance.
   */
  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }
}
