/*
 * Raised when a response status is classed as refused authorization.
 */
package com.bm.xchange.toolkit.net.http.client.auth;

public class AuthorizationFailedException extends AuthException {

    public AuthorizationFailedException(String message) {
        super(message);
    }

}
