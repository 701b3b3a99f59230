/*
 * Members-only Dagger injector for ArticleParse: it fills fields of an ArticleParse that already
 * exists and never constructs one. attach requests five field bindings plus the members binding of
 * the Operation superclass. injectMembers assigns the five fields, then hands the same object to
 * the superclass binding so Operation's own injected fields are filled. attach must have run
 * before injectMembers, or the stored bindings are null.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.foliomodel.parser.FolioXmlReader;
import com.mirelix.Indonesian.logging.LoggingService;
import com.mirelix.Indonesian.persistence.PersistenceManager;
import com.mirelix.Indonesian.utils.FileUtils;
import com.mirelix.Indonesian.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Code that can be used to inject ArticleParse instances.
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<StreamFactory> _streamFactory;
    private Binding<FileUtils> _fileUtils;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<LoggingService> _loggingService;
    /**
     * Holds the members-injection binding for Operation, through which the superclass's injected
     * fields are filled.
     */
    private Binding<Operation> supertype;

    public ArticleParse$$InjectAdapter() {
        // The provide key is null because ArticleParse's constructor takes arguments, so this
        // adapter offers injection only. The false argument marks the binding as not a singleton.
        super(null, "members/com.mirelix.Indonesian.library.operation.ArticleParse", false, ArticleParse.class);
    }

    @Override public void attach(Linker linker) {
        _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.mirelix.Indonesian.foliomodel.parser.FolioXmlReader", ArticleParse.class);
        _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.mirelix.Indonesian.utils.factories.StreamFactory", ArticleParse.class);
        _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.mirelix.Indonesian.utils.FileUtils", ArticleParse.class);
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.mirelix.Indonesian.persistence.PersistenceManager", ArticleParse.class);
        _loggingService = (Binding<LoggingService>) linker.requestBinding("com.mirelix.Indonesian.logging.LoggingService", ArticleParse.class);
        // Uses the "members/" key, so it gets field injection for Operation rather than a way to
        // build one.
        supertype = (Binding<Operation>) linker.requestBinding("members/com.mirelix.Indonesian.library.operation.Operation", ArticleParse.class, false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_streamFactory);
        injectMembersBindings.add(_fileUtils);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_loggingService);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(ArticleParse object) {
        object._folioXmlReader = _folioXmlReader.get();
        object._streamFactory = _streamFactory.get();
        object._fileUtils = _fileUtils.get();
        object._persistenceManager = _persistenceManager.get();
        object._loggingService = _loggingService.get();
        // The subclass fields are set first and the superclass fields last.
        supertype.injectMembers(object);
    }
}
