/*
 * Returns a new, unconfigured JDK builder on each call, so settings applied by one caller never
 * leak to another.
 */
package com.bm.xchange.toolkit.net.http.client;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;

public class HttpClientFactoryImpl implements HttpClientFactory {

    @Override
    public HttpClient.Builder newClientBuilder() {
        return HttpClient.newBuilder();
    }

    @Override
    public HttpRequest.Builder newRequestBuilder() {
        return HttpRequest.newBuilder();
    }

}
