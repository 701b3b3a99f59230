/*
 * Wraps the XML or I/O failure from reading an article's Folio.xml as one checked exception.
 */
package com.mirelix.Indonesian.foliomodel.parser;

/**
 * A folio manifest could not be read.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(Throwable cause) {
        super(cause);
    }
}
