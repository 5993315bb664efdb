/*
 * Sends a request built from client and request builders and checks a response against allowed
 * statuses and content types.
 */
package com.bm.xchange.toolkit.net.http.client;

import com.bm.xchange.toolkit.net.http.HttpStatus;

import java.io.IOException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Set;

public interface HttpConnector {

    <T> HttpResponse<T> send(HttpClient.Builder clientBuilder, HttpRequest.Builder requestBuilder, HttpResponse.BodyHandler<T> responseBodyHandler)
            throws IOException, InterruptedException;

    /**
     * An empty content-type set disables the content-type check; failures surface as
     * UnexpectedResponseException or its subclasses.
     */
    void verifyResponseBasic(HttpResponse<?> response, Set<HttpStatus> validStatusCode, Set<String> validContentType) throws UnexpectedResponseException;

}
