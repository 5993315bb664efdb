package com.bm.xchange.toolkit.net.http.client;

/**
 * Thrown when a response's status or Content-Type is not among those the caller accepts.
 */
public class UnexpectedResponseException extends Exception {

    public UnexpectedResponseException(String message) {
        super(message);
    }

}
