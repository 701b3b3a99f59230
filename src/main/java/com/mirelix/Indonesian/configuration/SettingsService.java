/*
 * Answers typed lookups from the Properties loaded in the constructor. Settings are not read again
 * afterwards, so a change to the file is seen only by a new instance. Each getter has its own
 * fallback for a missing key: null, false or Marketplace.NONE.
 */
package com.mirelix.Indonesian.configuration;

import android.content.Context;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.library.model.Marketplace;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read once from the bundled assets file settings.properties (key=value).
 */
@Singleton
public class SettingsService {
    private final Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try (InputStream stream = context.getAssets().open("settings.properties")) {
            _settings.load(stream);
        } catch (IOException e) {
            // A missing or unreadable file is only logged; with nothing loaded, every getter falls
            // back to its default or to null.
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
    }

    /**
     * Null when the setting is absent.
     */
    public Boolean getBoolean(String key) {
        String value = _settings.getProperty(key);
        // Boolean.valueOf gives true only for "true" in any letter case, so values such as "yes"
        // or "1" read as false; trim drops spaces left around the value.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * True when the app is the content viewer (setting ContentViewer), which shows only free or
     * viewable folios and no entitlement banner.
     */
    public boolean isAdobeContentViewer() {
        // An absent setting counts as false.
        return Boolean.TRUE.equals(getBoolean("ContentViewer"));
    }

    public Marketplace getMarketplace() {
        // The trimmed value must match a Marketplace constant exactly; any other value makes
        // valueOf throw IllegalArgumentException.
        return Marketplace.valueOf(_settings.getProperty("Marketplace", Marketplace.NONE.name()).trim());
    }

    public String getLibraryFeedUrl() {
        // Null when the setting is absent.
        return _settings.getProperty("LibraryFeedUrl");
    }
}
