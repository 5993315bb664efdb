/*
 * Sends a request synchronously from the given builders, then checks the response's status and
 * then its Content-Type, throwing authentication, authorization or generic failures.
 */
package com.bm.xchange.toolkit.net.http.client;

import com.bm.xchange.toolkit.net.http.HttpStatus;
import com.bm.xchange.toolkit.net.http.client.auth.AuthenticationFailedException;
import com.bm.xchange.toolkit.net.http.client.auth.AuthorizationFailedException;

import java.io.IOException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Optional;
import java.util.Set;

public class HttpConnectorImpl implements HttpConnector {

    @Override
    public <T> HttpResponse<T> send(HttpClient.Builder clientBuilder, HttpRequest.Builder requestBuilder, HttpResponse.BodyHandler<T> responseBodyHandler)
            throws IOException, InterruptedException {
        // A new HttpClient is built on every call, so no client is reused between sends.
        HttpClient client = clientBuilder.build();
        HttpRequest request = requestBuilder.build();
        return client.send(request, responseBodyHandler);
    }

    @Override
    public void verifyResponseBasic(HttpResponse<?> response, Set<HttpStatus> validStatusCode, Set<String> validContentType)
            throws UnexpectedResponseException {
        int statusCode = response.statusCode();
        // A status passes only if some entry of validStatusCode equals the int code; an empty set
        // therefore rejects every response.
        if (validStatusCode.stream().noneMatch(s -> s.equals(statusCode))) {
            // The auth exceptions extend UnexpectedResponseException through AuthException, so a
            // caller catching the base type also catches these.
            if (HttpStatus.UNAUTHORIZED.equals(statusCode) || HttpStatus.BAD_REQUEST.equals(statusCode)) {
                throw new AuthenticationFailedException("Authentication failed");
            } else if (HttpStatus.FORBIDDEN.equals(statusCode)) {
                throw new AuthorizationFailedException("Authorization failed");
            }
            throw new UnexpectedResponseException(String.format("%s responded %s", response.uri(), statusCode));
        }
        Optional<String> responseContentType = response.headers().firstValue("Content-Type");
        // The match is exact string equality: with application/json allowed, a header of
        // application/json; charset=UTF-8 fails; a missing header also fails and is reported as an
        // empty value.
        if (!validContentType.isEmpty() && (!responseContentType.isPresent() || !validContentType.contains(responseContentType.get()))) {
            throw new UnexpectedResponseException(String.format("%s responded with Content-Type: %s", response.uri(), responseContentType.orElse("")));
        }
    }

}
