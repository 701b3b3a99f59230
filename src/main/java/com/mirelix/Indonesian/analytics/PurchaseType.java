/*
 * Names the ways a folio can be bought, for the purchaseType value that TrackerService adds to
 * purchase events.
 */
package com.mirelix.Indonesian.analytics;

import java.util.Locale;

/**
 * How a folio is bought, from the page's entitlement category.
 */
public enum PurchaseType {
    SINGLE,
    SUBSCRIPTION,
    FREE,
    UNKNOWN;

    /**
     * Ignores case; any other value, empty included, is UNKNOWN.
     */
    public static PurchaseType fromString(String value) {
        // Locale.US keeps the uppercasing the same on every device; a null value throws
        // NullPointerException here.
        String name = value.toUpperCase(Locale.US);
        for (PurchaseType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
