/*
 * The two orientations DeviceUtils reports: landscape, or otherwise portrait.
 */
package com.mirelix.Indonesian.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
