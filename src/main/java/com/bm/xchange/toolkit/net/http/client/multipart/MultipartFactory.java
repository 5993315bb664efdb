/*
 * Hands out a new form-data builder for each request body.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

public interface MultipartFactory {

	MultipartFormDataBuilder newFormDataBuilder();

}
