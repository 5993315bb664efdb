/*
 * Hands out fresh builders for java.net.http clients and requests.
 */
package com.bm.xchange.toolkit.net.http.client;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;

public interface HttpClientFactory {

    HttpClient.Builder newClientBuilder();

    HttpRequest.Builder newRequestBuilder();

}
