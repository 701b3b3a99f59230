package com.mirelix.Indonesian.stubs;

/**
 * Stand-in for a marketplace's billing service. The app only asks whether one exists; nothing
 * is bought through it, and it holds no purchase.
 */
public class BillingService {
}
