/*
 * Creates form-data builders that share one flow factory; a null factory is accepted here but
 * rejected when a builder is created.
 */
package com.bm.xchange.toolkit.net.http.client.multipart;

import com.bm.xchange.toolkit.net.http.client.flow.HttpFlowFactory;

public class MultipartFactoryImpl implements MultipartFactory {

	private final HttpFlowFactory flowFactory;

	public MultipartFactoryImpl(HttpFlowFactory flowFactory) {
		this.flowFactory = flowFactory;
	}

	@Override
	public MultipartFormDataBuilder newFormDataBuilder() {
		return new MultipartFormDataBuilderImpl(flowFactory);
	}

}
