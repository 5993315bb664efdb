/*
 * Holds one shared instance of each client helper, created once when the interface is initialised
 * and reachable as constants by any caller.
 */
package com.bm.xchange.toolkit.net.http.client;

import com.bm.xchange.toolkit.net.http.client.auth.AuthHeaderFormatter;
import com.bm.xchange.toolkit.net.http.client.auth.AuthHeaderFormatterImpl;
import com.bm.xchange.toolkit.net.http.client.flow.HttpFlowFactory;
import com.bm.xchange.toolkit.net.http.client.flow.HttpFlowFactoryImpl;
import com.bm.xchange.toolkit.net.http.client.multipart.MultipartFactory;
import com.bm.xchange.toolkit.net.http.client.multipart.MultipartFactoryImpl;

public interface HttpClientClasses {

    HttpConnector httpConnector = new HttpConnectorImpl();

    AuthHeaderFormatter authHeaderFormatter = new AuthHeaderFormatterImpl();

    HttpClientFactory httpClientFactory = new HttpClientFactoryImpl();

    HttpFlowFactory httpFlowFactory = new HttpFlowFactoryImpl();

    /**
     * Declared after httpFlowFactory so the multipart factory is built around that same shared
     * flow factory instance.
     */
    MultipartFactory multipartFactory = new MultipartFactoryImpl(httpFlowFactory);

}
