/*
 * Fixes BaseFolioDownload's progress type to FolioDownloadProgress and passes the state-changing
 * flag on.
 */
package com.mirelix.Indonesian.library.operation;

public abstract class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {
    protected FolioDownload(boolean isStateChanging) {
        super(isStateChanging);
    }
}
