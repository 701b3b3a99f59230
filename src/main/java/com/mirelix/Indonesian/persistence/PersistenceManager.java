/*
 * Holds no state and has no methods; its empty constructor lets the injector create it.
 */
package com.mirelix.Indonesian.persistence;

import javax.inject.Inject;

public class PersistenceManager {
    @Inject
    public PersistenceManager() {
    }
}
