/*
 * The singleton library model keeps a signaling map of folios and reads the signed-in flag live
 * from the authentication provider. Library operations fill and prune the folio map. When the
 * provider reports an authentication change, the model dispatches an "isSignedIn" property change
 * on its changed signal, so listeners reread isSignedIn().
 */
package com.mirelix.Indonesian.library.model;

import com.mirelix.Indonesian.auth.AuthenticationProvider;
import com.mirelix.Indonesian.library.operation.Operation;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.model.OperationOwner;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: its folios by id, and whether the user is signed in ("isSignedIn" changes).
 */
@Singleton
public class LibraryModel extends OperationOwner<LibraryModel> {
    private final SignalingMap<String, Folio> _folios = new SignalingMap<>();
    private final AuthenticationProvider _authenticationProvider;

    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean isAuthenticated) {
            // The dispatched value is ignored here, because isSignedIn() always asks the provider
            // directly.
            dispatchChanges("isSignedIn");
        }
    };

    @Inject
    public LibraryModel(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    /**
     * The library's state-changing operations are LibraryUpdate and SignOut, both Operation<Void>.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Operation<Void> getCurrentStateChangingOperation() {
        // The cast is not checked at run time, so the result type depends on the library model
        // owning only Operation<Void> work.
        return (Operation<Void>) super.getCurrentStateChangingOperation();
    }
}
