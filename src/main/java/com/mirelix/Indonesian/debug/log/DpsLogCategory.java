/*
 * Groups log output by area; DpsLog turns each constant into a tag of the form Dps.NAME.
 */
package com.mirelix.Indonesian.debug.log;

/**
 * The parts of the app a log entry comes from; each is its own log tag.
 */
public enum DpsLogCategory {
    JS_BRIDGE,
    FOLIO_PROCESSING,
    LIBRARY
}
