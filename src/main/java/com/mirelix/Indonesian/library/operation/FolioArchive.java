/*
 * An abstract operation typed Void that passes its state-changing flag straight to Operation.
 */
package com.mirelix.Indonesian.library.operation;

public abstract class FolioArchive extends Operation<Void> {
    protected FolioArchive(boolean isStateChanging) {
        super(isStateChanging);
    }
}
