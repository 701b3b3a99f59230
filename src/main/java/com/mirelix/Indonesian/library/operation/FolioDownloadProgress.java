/*
 * A DownloadProgress subtype whose constructor only passes the total byte count to its base.
 */
package com.mirelix.Indonesian.library.operation;

public abstract class FolioDownloadProgress extends DownloadProgress {
    protected FolioDownloadProgress(long totalBytes) {
        super(totalBytes);
    }
}
