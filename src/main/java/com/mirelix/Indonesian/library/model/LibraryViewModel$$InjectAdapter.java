/*
 * Dagger binding that builds LibraryViewModel instances and fills their injected fields. attach
 * must run first: it asks the linker for every dependency and stores the returned bindings.
 * getDependencies then reports the two constructor bindings apart from the five field bindings.
 * get() calls the constructor with a SignalFactory and a LibraryModel, then runs injectMembers to
 * assign the five fields. Calling get or injectMembers before attach would dereference null
 * bindings.
 */
package com.mirelix.Indonesian.library.model;

import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.operation.OperationManager;
import com.mirelix.Indonesian.signal.SignalFactory;
import com.mirelix.Indonesian.utils.RenditionUtils;
import com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Code that can be used to inject LibraryViewModel instances.
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
    private Binding<LibraryModel> _libraryModelBinding;
    private Binding<BackgroundExecutor> _executorBinding;
    private Binding<RenditionUtils> _renditionUtilsBinding;
    private Binding<SettingsService> _settingsServiceBinding;
    private Binding<OperationManager> _operationManagerBinding;
    private Binding<SignalFactory> _signalFactoryParamBinding;
    /**
     * Has the same key as _libraryModelBinding but is kept apart: this one feeds the constructor
     * argument, the other feeds the _libraryModel field.
     */
    private Binding<LibraryModel> _libraryModelParamBinding;

    public LibraryViewModel$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, the singleton flag and the
        // class that requires them. The flag is true to match the @Singleton annotation on
        // LibraryViewModel.
        super("com.mirelix.Indonesian.library.model.LibraryViewModel", "members/com.mirelix.Indonesian.library.model.LibraryViewModel", true, LibraryViewModel.class);
    }

    @Override public void attach(Linker linker) {
        _signalFactoryParamBinding = (Binding<SignalFactory>) linker.requestBinding("com.mirelix.Indonesian.signal.SignalFactory", LibraryViewModel.class);
        _libraryModelParamBinding = (Binding<LibraryModel>) linker.requestBinding("com.mirelix.Indonesian.library.model.LibraryModel", LibraryViewModel.class);
        _libraryModelBinding = (Binding<LibraryModel>) linker.requestBinding("com.mirelix.Indonesian.library.model.LibraryModel", LibraryViewModel.class);
        _executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
        _renditionUtilsBinding = (Binding<RenditionUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.RenditionUtils", LibraryViewModel.class);
        _settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("com.mirelix.Indonesian.configuration.SettingsService", LibraryViewModel.class);
        _operationManagerBinding = (Binding<OperationManager>) linker.requestBinding("com.mirelix.Indonesian.library.operation.OperationManager", LibraryViewModel.class);
    }

    /**
     * Constructor arguments go into getBindings and field targets into injectMembersBindings, so
     * the linker knows which bindings each path needs.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(_signalFactoryParamBinding);
        getBindings.add(_libraryModelParamBinding);
        injectMembersBindings.add(_libraryModelBinding);
        injectMembersBindings.add(_executorBinding);
        injectMembersBindings.add(_renditionUtilsBinding);
        injectMembersBindings.add(_settingsServiceBinding);
        injectMembersBindings.add(_operationManagerBinding);
    }

    @Override public LibraryViewModel get() {
        // The LibraryViewModel constructor already injects itself from the application graph, so
        // the fields are assigned once there and again by the injectMembers call below.
        LibraryViewModel result = new LibraryViewModel(_signalFactoryParamBinding.get(), _libraryModelParamBinding.get());
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(LibraryViewModel object) {
        object._libraryModel = _libraryModelBinding.get();
        object._executor = _executorBinding.get();
        object._renditionUtils = _renditionUtilsBinding.get();
        object._settingsService = _settingsServiceBinding.get();
        object._operationManager = _operationManagerBinding.get();
    }
}
