/*
 * Adds no behaviour beyond NamedJsApiService; getName supplies the path that goes into its init
 * JSON.
 */
package com.mirelix.Indonesian.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The open folio's data, under the "folioDataService" path. It defines no action yet.
 */
@Singleton
public class FolioDataApi extends NamedJsApiService {
    @Inject
    FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }
}
