/*
 * Builds multipart/form-data bodies by giving each field a header map: a Content-Disposition
 * naming the field and optional filename, plus an optional Content-Type. Both public variants go
 * through one private addPart that fills the map and passes it to the base class.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

import com.bm.xchange.toolkit.net.http.client.flow.HttpFlowFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class MultipartFormDataBuilderImpl extends AbstractMultipartBuilder implements MultipartFormDataBuilder {

	static final String NAME = "name";

	static final String FILENAME = "filename";

	public MultipartFormDataBuilderImpl(HttpFlowFactory flowFactory) {
		super(flowFactory, MIME_SUBTYPE_FORMDATA);
	}

	private String getDisposition(String paramName, Optional<String> fileName) {
		StringBuilder disposition = new StringBuilder();
		disposition.append("form-data");
		disposition.append("; ");
		// Values go between quotes, with '"', CR and LF percent-encoded as browsers do. For example,
		// name "doc" with filename "a.txt" gives: form-data; name="doc"; filename="a.txt".
		disposition.append(NAME).append("=").append("\"").append(escape(paramName)).append("\"");
		if (fileName.isPresent()) {
			disposition.append("; ");
			disposition.append(FILENAME).append("=").append("\"").append(escape(fileName.get())).append("\"");
		}
		return disposition.toString();
	}

	/**
	 * Turns each double quote, CR or LF into its percent code, so a"b becomes a%22b and cannot end
	 * the quoted value; a null value throws NullPointerException.
	 */
	private static String escape(String value) {
		return value.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
	}

	private void addPart(InputStream content, String paramName, Optional<String> fileName, Optional<String> contentType) {
		Map<String, String> headers = new HashMap<>();
		String disposition = getDisposition(paramName, fileName);
		headers.put("Content-Disposition", disposition);
		// When absent, the part gets no Content-Type header, as with plain-text parts.
		if (contentType.isPresent()) {
			headers.put("Content-Type", contentType.get());
		}
		super.addPart(headers, content);
	}

	@Override
	public void addPart(InputStream content, String paramName, String fileName, String contentType) {
		// Optional.of throws NullPointerException for a null fileName or contentType, so both are
		// required here.
		addPart(content, paramName, Optional.of(fileName), Optional.of(contentType));
	}

	@Override
	public void addPlainTextPart(InputStream content, String paramName) {
		addPart(content, paramName, Optional.empty(), Optional.empty());
	}

}
