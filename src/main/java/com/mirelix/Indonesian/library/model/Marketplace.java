/*
 * Four-value enum of marketplace choices, one of which is NONE.
 */
package com.mirelix.Indonesian.library.model;

public enum Marketplace {
    AMAZON,
    GOOGLE,
    SAMSUNG, 
    NONE;
}
