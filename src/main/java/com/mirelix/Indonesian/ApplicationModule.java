/*
 * Supplies the Dagger object graph that MainApplication builds once. The injects list names the
 * classes that fill their @Inject fields through this graph, and the two provider methods bind the
 * Context and the AuthenticationProvider. Any class that asks for an AuthenticationProvider gets
 * the EntitlementService singleton, so the sign-in state is read from one object everywhere.
 */
package com.mirelix.Indonesian;

import android.content.Context;

import com.mirelix.Indonesian.auth.AuthenticationProvider;
import com.mirelix.Indonesian.entitlement.EntitlementService;
import com.mirelix.Indonesian.folioview.FolioViewActivity;
import com.mirelix.Indonesian.jsapi.LibraryApiMediator;
import com.mirelix.Indonesian.jsapi.ReadingApiMediator;
import com.mirelix.Indonesian.library.CoverGridView;
import com.mirelix.Indonesian.library.model.LibraryViewModel;
import com.mirelix.Indonesian.library.operation.ArticleParse;
import com.mirelix.Indonesian.library.operation.LibraryUpdate;
import com.mirelix.Indonesian.library.operation.SignOut;
import com.mirelix.Indonesian.library.settings.SettingsActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The application graph: the classes that inject themselves, the Context, and the sign-in
 * provider. Every other class is built from its @Inject constructor.
 */
@Module(injects = {
        LibraryActivity.class,
        SettingsActivity.class,
        FolioViewActivity.class,
        LibraryApiMediator.class,
        ReadingApiMediator.class,
        LibraryViewModel.class,
        CoverGridView.class,
        LibraryUpdate.class,
        SignOut.class,
        ArticleParse.class
})
public class ApplicationModule {
    // MainApplication passes itself, so this Context is the application and outlives every
    // activity.
    private final Context _context;

    public ApplicationModule(Context context) {
        _context = context;
    }

    @Provides
    Context provideContext() {
        return _context;
    }

    // Returns the injected EntitlementService, a @Singleton, so code typed to the interface and
    // code typed to the class share one sign-in state.
    @Provides
    AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
        return entitlementService;
    }
}
