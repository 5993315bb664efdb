/*
 * Collects parts, each a header map plus a content stream, and turns them into one multipart
 * request body. Subclasses register parts through addPart in order. build then interleaves UTF-8
 * framing text with each part's content and passes the list of streams to the flow factory, which
 * returns the body publisher. The Content-Type value names the same boundary token the framing
 * uses.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

import com.bm.xchange.toolkit.net.http.client.flow.HttpFlowFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractMultipartBuilder implements MultipartBuilder {

	/**
	 * Fixed once when the class loads, so every builder in the process shares this boundary.
	 */
	static final String BOUNDARY_TOKEN = "-----MultipartBoundary" + System.nanoTime();

	final HttpFlowFactory flowFactory;

	final String mimeSubType;

	private final List<Part> parts;

	/**
	 * A null factory or subtype throws NullPointerException here rather than later in build.
	 */
	public AbstractMultipartBuilder(HttpFlowFactory flowFactory, String mimeSubType) {
		this.flowFactory = Objects.requireNonNull(flowFactory);
		this.mimeSubType = Objects.requireNonNull(mimeSubType);
		parts = new ArrayList<>();
	}

	@Override
	public String getContentTypeHeaderValue() {
		// For the form-data subclass this gives "multipart/form-data; boundary=" followed by the
		// token.
		StringBuilder sb = new StringBuilder();
		sb.append("multipart/").append(mimeSubType);
		sb.append("; ");
		sb.append("boundary=").append(BOUNDARY_TOKEN);
		return sb.toString();
	}

	protected List<Part> getParts() {
		return Collections.unmodifiableList(parts);
	}

	/**
	 * Parts keep insertion order, which is their order in the built body.
	 */
	protected void addPart(Map<String, String> headers, InputStream content) {
		Part part = new PartImpl(headers, content);
		parts.add(part);
	}

	protected static class PartImpl implements Part {

		private final Map<String, String> headers;

		private final InputStream content;

		public PartImpl(Map<String, String> headers, InputStream content) {
			// Wraps the caller's map without copying it, so later changes to that map show
			// through; a null map throws.
			this.headers = Collections.unmodifiableMap(headers);
			this.content = Objects.requireNonNull(content);
		}

		@Override
		public Map<String, String> getHeaders() {
			return headers;
		}

		@Override
		public InputStream getContent() {
			return content;
		}

	}

	@Override
	public HttpRequest.BodyPublisher build() {
		// Each part: boundary line, header lines, blank line, content, CRLF; then the closing boundary.
		List<InputStream> list = new ArrayList<>();
		for (Part part : parts) {
			list.add(openBodyPart());
			for (Map.Entry<String, String> header : part.getHeaders().entrySet()) {
				list.add(bodyPartHeader(header.getKey(), header.getValue()));
			}
			list.add(closeBodyPartHeaders());
			// The content stream goes into the list unread.
			list.add(part.getContent());
			list.add(closeBodyPart());
		}
		list.add(closeBody());
		list = Collections.unmodifiableList(list);

		return flowFactory.requestOfInputStreams(list);
	}

	private InputStream formatted(String format, Object... args) {
		String string = String.format(format, args);
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		return new ByteArrayInputStream(bytes);
	}

	private InputStream openBodyPart() {
		// Delimiter lines put two dashes before the token; the closing one in closeBody also ends
		// with two.
		return formatted("--%s%s", BOUNDARY_TOKEN, "\r\n");
	}

	private InputStream bodyPartHeader(String headerKey, String headerValue) {
		return formatted("%s: %s%s", headerKey, headerValue, "\r\n");
	}

	private InputStream closeBodyPartHeaders() {
		return formatted("\r\n");
	}

	private InputStream closeBodyPart() {
		return formatted("\r\n");
	}

	private InputStream closeBody() {
		return formatted("--%s--%s", BOUNDARY_TOKEN, "\r\n");
	}
}
