/*
 * Builds File objects from path strings through an injectable instance.
 */
package com.mirelix.Indonesian.utils;

import java.io.File;

import javax.inject.Inject;

public class FileUtils {
    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }
}
