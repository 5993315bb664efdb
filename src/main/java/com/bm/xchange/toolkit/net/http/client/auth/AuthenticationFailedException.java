/*
 * Raised when a response status is classed as failed authentication.
 */
package com.bm.xchange.toolkit.net.http.client.auth;

public class AuthenticationFailedException extends AuthException {

    public AuthenticationFailedException(String message) {
        super(message);
    }

}
