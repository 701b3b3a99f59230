/*
 * This is the base for folio downloads: it ties the operation's type parameter to a
 * DownloadProgress subtype and passes the flag straight to Operation.
 */
package com.mirelix.Indonesian.library.operation;

/**
 * A download of a folio, reporting its progress as P.
 */
public abstract class BaseFolioDownload<P extends DownloadProgress> extends Operation<P> {
    protected BaseFolioDownload(boolean isStateChanging) {
        super(isStateChanging);
    }
}
