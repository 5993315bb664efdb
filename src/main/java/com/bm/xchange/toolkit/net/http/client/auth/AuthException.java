/*
 * Common base for authentication and authorization failures, itself a kind of
 * UnexpectedResponseException.
 */
package com.bm.xchange.toolkit.net.http.client.auth;

import com.bm.xchange.toolkit.net.http.client.UnexpectedResponseException;

public abstract class AuthException extends UnexpectedResponseException {

    public AuthException(String message) {
        super(message);
    }

}
