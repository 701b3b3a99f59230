/*
 * A state-changing operation, owned by the library model, that syncs the folio map with a remote
 * JSON feed. It reads the whole feed, resolves each preview address against the feed's own
 * address, then adds, updates or removes folios. Additions and removals fire the map's signals,
 * and updates fire each folio's property changes.
 */
package com.mirelix.Indonesian.library.operation;

import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.signal.collection.SignalingMap;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the library feed, a JSON array of folios, from the URL the settings name: new folios are
 * put in the library, known ones updated and those the feed no longer holds removed.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject SettingsService _settingsService;
    @Inject LibraryModel _libraryModel;

    public LibraryUpdate() {
        super(true);
        // _libraryModel is already set here, because Operation's constructor injected it and Java
        // leaves the value in place when the field has no initializer.
        setOwner(_libraryModel);
    }

    @Override
    public void doWork() throws Throwable {
        URL feedUrl = new URL(_settingsService.getLibraryFeedUrl());
        JSONArray feed;
        try (InputStream stream = feedUrl.openStream()) {
            // The \A delimiter makes next() return the whole stream as one token. An empty
            // response makes it throw, which fails the operation before any folio is touched.
            feed = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        }

        SignalingMap<String, Folio> folios = _libraryModel.getFolios();
        // keySet() returns a copy, so ids can be struck off without touching the map, and whatever
        // is left after the loop is gone from the feed. For example, holding a, b and c with a
        // feed of a and d: d is added, a is updated, and b and c are removed.
        Set<String> goneIds = folios.keySet();
        for (int i = 0; i < feed.length(); ++i) {
            JSONObject properties = feed.getJSONObject(i);
            // Preview URLs are relative to the feed.
            if (properties.has("previewUrl")) {
                // A relative preview address is resolved against the feed URL, so it points into
                // the feed's own folder.
                properties.put("previewUrl", new URL(feedUrl, properties.getString("previewUrl")).toString());
            }
            String id = properties.getString("id");
            goneIds.remove(id);
            Folio folio = folios.get(id);
            if (folio == null) {
                folios.put(id, new Folio(properties));
            } else {
                folio.updateWith(properties);
            }
        }
        for (String id : goneIds) {
            folios.remove(id);
        }
    }
}
