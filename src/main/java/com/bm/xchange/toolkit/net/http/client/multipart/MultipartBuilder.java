/*
 * Builds a multipart body plus the matching Content-Type value.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

import java.net.http.HttpRequest;

public interface MultipartBuilder {

	String getContentTypeHeaderValue();

	HttpRequest.BodyPublisher build();

}
