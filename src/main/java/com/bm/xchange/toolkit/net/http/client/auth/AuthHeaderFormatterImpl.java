/*
 * Builds header values as a scheme, a space and credentials; Basic credentials are UTF-8 and
 * Base64 encoded in one streaming pass.
 */
package com.bm.xchange.toolkit.net.http.client.auth;

import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Supplier;

public class AuthHeaderFormatterImpl implements AuthHeaderFormatter {

    static final String BASIC_TYPE = "Basic";

    static final String BEARER_TYPE = "Bearer";

    @Override
    public String getBasicAuthHeaderValue(String userName, Supplier<SensitiveCharArray> passwordSupplier) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        try (
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            OutputStream b64os = Base64.getEncoder().wrap(baos);
            OutputStreamWriter osw = new OutputStreamWriter(b64os, charset);
            SensitiveCharArray password = passwordSupplier.get();
        ) {
            osw.write(userName);
            osw.write(':');
            osw.write(password.getData());
            // Closing the writer first flushes buffered chars and makes the Base64 stream write
            // its final padded block; reading baos earlier would lose output.
            osw.close();
            // For user and pass, user:pass becomes Basic dXNlcjpwYXNz.
            return BASIC_TYPE + ' ' + new String(baos.toByteArray(), charset);
        }
    }

    @Override
    public String getTokenHeaderValue(String tokenType, String tokenValue) throws IOException {
        // Matching ignores case but the output is always spelled Bearer: bearer with abc gives
        // Bearer abc; a null tokenType throws NullPointerException.
        if (tokenType.equalsIgnoreCase(BEARER_TYPE)) {
            return BEARER_TYPE + ' ' + tokenValue;
        } else {
            throw new IllegalArgumentException("Unsupported token type: " + tokenType);
        }
    }

}
