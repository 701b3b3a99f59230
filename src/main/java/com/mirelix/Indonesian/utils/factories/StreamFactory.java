/*
 * Opens files for reading through an injectable instance.
 */
package com.mirelix.Indonesian.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

public class StreamFactory {
    @Inject
    public StreamFactory() {
    }

    /**
     * Throws when the file is missing or can't be opened; the caller owns the returned stream and
     * must close it.
     */
    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
