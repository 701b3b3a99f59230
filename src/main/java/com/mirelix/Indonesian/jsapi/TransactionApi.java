/*
 * Adds no behaviour beyond NamedJsApiService; getName supplies the path that goes into its init
 * JSON.
 */
package com.mirelix.Indonesian.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Buying through the page, under the "transactionService" path. It defines no action yet.
 */
@Singleton
public class TransactionApi extends NamedJsApiService {
    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
