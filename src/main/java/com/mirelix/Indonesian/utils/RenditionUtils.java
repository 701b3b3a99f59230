/*
 * An injectable type holding no state and offering no methods.
 */
package com.mirelix.Indonesian.utils;

import javax.inject.Inject;

public class RenditionUtils {
    @Inject
    public RenditionUtils() {
    }
}
