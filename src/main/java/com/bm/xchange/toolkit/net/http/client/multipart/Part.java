package com.bm.xchange.toolkit.net.http.client.multipart;

import java.io.InputStream;
import java.util.Map;

/**
 * Each header becomes a "key: value" line written before the content.
 */
public interface Part {

	Map<String, String> getHeaders();

	InputStream getContent();

}
