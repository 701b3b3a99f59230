/*
 * Decides from the marketplace named in the settings whether the app has a billing service at all.
 */
package com.mirelix.Indonesian.purchasing;

import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.model.Marketplace;
import com.mirelix.Indonesian.stubs.BillingService;

import javax.inject.Inject;

/**
 * Gives the billing service of the configured marketplace.
 */
public class PurchasingServiceFactory {
    private final SettingsService _settingsService;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * Null when the app sells through no marketplace.
     */
    public BillingService getPurchasingService() {
        // The marketplace is read on every call and each call makes a new BillingService, so
        // callers must check for null and each get their own instance.
        return _settingsService.getMarketplace() == Marketplace.NONE ? null : new BillingService();
    }
}
