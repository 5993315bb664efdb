/*
 * Adds form-data parts with either a filename and content type or a field name only.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

import java.io.InputStream;

public interface MultipartFormDataBuilder extends MultipartBuilder {

	static final String MIME_SUBTYPE_FORMDATA = "form-data";

	void addPart(InputStream content, String paramName, String fileName, String contentType);

	void addPlainTextPart(InputStream content, String paramName);

}
