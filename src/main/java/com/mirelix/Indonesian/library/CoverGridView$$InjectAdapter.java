/*
 * Dagger 1 field injector for CoverGridView, a view built by the layout inflater whose
 * constructors call inject on the application graph. The provide key is null, so Dagger never
 * creates the view. attach resolves four bindings, getDependencies reports all of them as member
 * dependencies, and injectMembers assigns each one to its matching field. No superclass binding is
 * requested, so only the four fields declared on CoverGridView are set.
 */
package com.mirelix.Indonesian.library;

import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.utils.AssetUtils;
import com.mirelix.Indonesian.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binder for CoverGridView
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView>
{
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    super(null, "members/com.mirelix.Indonesian.library.CoverGridView", false, CoverGridView.class);
  }

  /**
   * {@inheritDoc}
   */  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names, so each field receives whatever the graph binds to that
    // exact type.
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.mirelix.Indonesian.utils.DeviceUtils", CoverGridView.class); 
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.mirelix.Indonesian.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.mirelix.Indonesian.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.mirelix.Indonesian.utils.AssetUtils", CoverGridView.class);
  }

  /**
   * {@inheritDoc}
   */ 
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  /**
   * {@inheritDoc}
   */ 
  @Override
  public void injectMembers(CoverGridView object) {
    // These fields must be filled before the CoverGridView constructor reads _settingsService,
    // _assetUtils and _libraryModel, which it does right after calling inject.
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }

}
