/*
 * Lets code read the sign-in state and follow its changes without depending on how sign-in is
 * done.
 */
package com.mirelix.Indonesian.auth;

import com.mirelix.Indonesian.signal.Signal;

/**
 * Tells whether the user is signed in, and dispatches each change of that.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    Signal<Boolean> getAuthenticationChangedSignal();
}
