package com.mirelix.Indonesian.stubs;

import java.util.UUID;

/**
 * Stand-in for the entitlement sign-in server: any non-empty user name and password get a new
 * token; anything else is refused.
 */
public class SignInServer {
    /**
     * The token, or null when the sign-in is refused.
     */
    public String signIn(String userName, String password) {
        boolean accepted = userName != null && !userName.isEmpty() && password != null && !password.isEmpty();
        return accepted ? UUID.randomUUID().toString() : null;
    }
}
