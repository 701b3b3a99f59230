/*
 * Adds no behaviour beyond NamedJsApiService; getName supplies the path that goes into its init
 * JSON.
 */
package com.mirelix.Indonesian.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's dialogs, under the "dialogService" path. It defines no action yet.
 */
@Singleton
public class DialogApi extends NamedJsApiService {
    @Inject
    DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
