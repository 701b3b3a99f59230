/*
 * Wraps the JSON properties the library feed gives for one folio and reads typed values from them
 * on demand. Missing strings read as null and missing booleans as false. updateWith swaps in a
 * whole new property object and dispatches one change for each key that was added, removed or
 * altered.
 */
package com.mirelix.Indonesian.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One publication of the library, holding the properties the library feed gives for it.
 */
public class Folio extends OperationOwner<Folio> {
    /**
     * The field is volatile so readers on other threads see the newest object after updateWith
     * replaces it; this class replaces the object and never edits it.
     */
    private volatile JSONObject _properties;

    public Folio(JSONObject properties) {
        _properties = properties;
    }

    public String getId() {
        return _properties.optString("id", null);
    }

    public String getProductId() {
        return _properties.optString("productId", null);
    }

    public String getMagazineTitle() {
        return _properties.optString("magazineTitle", null);
    }

    public String getFolioNumber() {
        return _properties.optString("folioNumber", null);
    }

    /**
     * From "date" as yyyy-MM-dd; null when absent or unreadable.
     */
    public Date getDate() {
        String date = _properties.optString("date", null);
        try {
            // A new SimpleDateFormat is made per call because instances are not thread-safe, and
            // Locale.US keeps parsing independent of the device locale.
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getPrice() {
        return _properties.optString("price", null);
    }

    public String getEntitlementType() {
        return _properties.optString("entitlementType", null);
    }

    public boolean isFree() {
        return _properties.optBoolean("isFree");
    }

    public boolean isViewable() {
        return _properties.optBoolean("isViewable");
    }

    public Boolean isStage() {
        // optBoolean yields a primitive, so this boxed result is never null.
        return _properties.optBoolean("isStage");
    }

    public String getPreviewUrl() {
        return _properties.optString("previewUrl", null);
    }

    /**
     * Takes the new properties and dispatches one change for each property whose value differs.
     */
    public void updateWith(JSONObject properties) {
        List<String> changed = new ArrayList<>();
        JSONObject old = _properties;
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are compared as strings, so 1 and "1" count as equal. A key that is new
            // compares "null" with its value and usually counts as changed.
            if (!Objects.equals(String.valueOf(old.opt(key)), String.valueOf(properties.opt(key)))) {
                changed.add(key);
            }
        }
        // Keys dropped from the new properties are changes too. They cannot repeat keys from the
        // first loop, which only covers keys still present.
        for (Iterator<String> keys = old.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!properties.has(key)) {
                changed.add(key);
            }
        }
        // The new object is in place before the dispatch, so handlers read the new values.
        _properties = properties;
        if (!changed.isEmpty()) {
            dispatchChanges(changed.toArray(new String[0]));
        }
    }
}
