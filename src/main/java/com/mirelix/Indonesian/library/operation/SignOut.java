/*
 * A state-changing operation on the library model whose work is a single sign-out call to the
 * entitlement service. While it runs, the model reports it as its current state-changing
 * operation.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.entitlement.EntitlementService;
import com.mirelix.Indonesian.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * Signs the user out of the entitlement service.
 */
public class SignOut extends Operation<Void> {
    @Inject EntitlementService _entitlementService;
    @Inject LibraryModel _libraryModel;

    public SignOut() {
        super(true);
        setOwner(_libraryModel);
    }

    @Override
    public void doWork() {
        _entitlementService.signOut();
    }
}
