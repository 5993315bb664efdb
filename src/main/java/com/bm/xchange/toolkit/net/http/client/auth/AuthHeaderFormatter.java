/*
 * Produces Authorization header values: Basic credentials from a user name and a supplied
 * password, or a typed token value.
 */
package com.bm.xchange.toolkit.net.http.client.auth;

import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;

import java.io.IOException;
import java.util.function.Supplier;

public interface AuthHeaderFormatter {

    String getBasicAuthHeaderValue(String userName, Supplier<SensitiveCharArray> passwordSupplier) throws IOException;

    String getTokenHeaderValue(String tokenType, String tokenValue) throws IOException;

}
