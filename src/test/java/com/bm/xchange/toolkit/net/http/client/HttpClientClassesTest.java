/*
 * Runs the toolkit's HTTP helpers against a loopback HttpServer that is started once for the whole
 * class. A RemoteConf is pointed at that server, and post and verify build every request from it.
 * The server's answer is set by each request's path and query, so tests pick a status and
 * Content-Type just through the URL. The tests check three things: the echoed status and body, how
 * verifyResponseBasic treats each status and Content-Type, and the exact byte layout of multipart
 * bodies and authorization headers.
 */
package com.bm.xchange.toolkit.net.http.client;

import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;
import com.bm.xchange.toolkit.net.http.HttpStatus;
import com.bm.xchange.toolkit.net.http.client.auth.AuthException;
import com.bm.xchange.toolkit.net.http.client.auth.AuthenticationFailedException;
import com.bm.xchange.toolkit.net.http.client.auth.AuthorizationFailedException;
import com.bm.xchange.toolkit.net.http.client.conf.RemoteConf;
import com.bm.xchange.toolkit.net.http.client.conf.RemoteConfImpl;
import com.bm.xchange.toolkit.net.http.client.multipart.MultipartFormDataBuilder;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;

import static com.bm.xchange.toolkit.net.http.client.HttpClientClasses.*;
import static org.junit.jupiter.api.Assertions.*;

class HttpClientClassesTest {

    private static final String BOUNDARY = "; boundary=";

    private static HttpServer server;

    private static RemoteConf conf;

    /**
     * The loopback server answers with the status in the request's path and the Content-Type in its
     * query, if any, and echoes the request body.
     */
    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. conf later reads the real port back from the
        // bound address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The raw query becomes the response Content-Type, so "/200?text/plain" answers with
            // text/plain and "/200" sends none.
            String contentType = exchange.getRequestURI().getQuery();
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            // The path without its slash is the status: "/403" gives 403. A path that is not a
            // number makes parseInt throw inside the handler.
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // For sendResponseHeaders, -1 means no body, while 0 would mean a chunked body of
            // unknown length, so an empty request gets a response with no body at all.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        conf = new RemoteConfImpl("http", "localhost:" + server.getAddress().getPort(), Duration.ofSeconds(5), Duration.ofSeconds(5));
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /**
     * Each call gets a fresh client builder and targets conf's address with pathAndQuery appended,
     * so the path and query steer the server's reply.
     */
    private static HttpResponse<String> post(String pathAndQuery, HttpRequest.BodyPublisher body, String contentType) throws Exception {
        HttpRequest.Builder request = httpClientFactory.newRequestBuilder()
                .uri(URI.create(conf.getScheme() + "://" + conf.getHost() + pathAndQuery))
                .timeout(conf.getReadTimeout())
                .header("Content-Type", contentType)
                .POST(body);
        return httpConnector.send(httpClientFactory.newClientBuilder().connectTimeout(conf.getConnectTimeout()), request, httpFlowFactory.responseOfString());
    }

    private static void verify(String pathAndQuery, Set<HttpStatus> statuses, Set<String> contentTypes) throws Exception {
        // Posting no body makes the server reply with no body, so only the status and Content-Type
        // reach verifyResponseBasic.
        httpConnector.verifyResponseBasic(post(pathAndQuery, httpFlowFactory.requestNoBody(), "text/plain"), statuses, contentTypes);
    }

    /**
     * The delimiter line's text, as a receiver reads it from the boundary in the Content-Type value.
     */
    private static String delimiter(String contentType) {
        // Takes everything after "; boundary=", so "multipart/form-data; boundary=XYZ" gives
        // "--XYZ". This relies on boundary being the last parameter.
        return "--" + contentType.substring(contentType.indexOf(BOUNDARY) + BOUNDARY.length());
    }

    private static InputStream stream(String content) {
        return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void sendPostsToRemoteConfAndReturnsAnswer() throws Exception {
        HttpResponse<String> response = post("/201", httpFlowFactory.requestOfString("hello"), "text/plain");
        assertEquals(201, response.statusCode());
        assertEquals("hello", response.body());
    }

    @Test
    void verifyPassesListedStatus() {
        assertDoesNotThrow(() -> verify("/200?text/plain", Set.of(HttpStatus.OK), Set.of("text/plain")));
        // With an empty set of content types, a 401 reply that has no Content-Type still passes.
        assertDoesNotThrow(() -> verify("/401", Set.of(HttpStatus.UNAUTHORIZED), Set.of()));
    }

    @Test
    void verifyMapsUnlistedStatuses() {
        Set<HttpStatus> ok = Set.of(HttpStatus.OK);
        // As the test expects, statuses 400 and 401 both raise AuthenticationFailedException, 403
        // raises AuthorizationFailedException, and 500 raises a plain UnexpectedResponseException
        // that is not an AuthException.
        assertThrows(AuthenticationFailedException.class, () -> verify("/400", ok, Set.of()));
        assertThrows(AuthenticationFailedException.class, () -> verify("/401", ok, Set.of()));
        assertThrows(AuthorizationFailedException.class, () -> verify("/403", ok, Set.of()));
        Exception e = assertThrows(UnexpectedResponseException.class, () -> verify("/500", ok, Set.of()));
        assertFalse(e instanceof AuthException);
    }

    @Test
    void verifyRejectsUnlistedOrMissingContentType() {
        Set<HttpStatus> ok = Set.of(HttpStatus.OK);
        assertThrows(UnexpectedResponseException.class, () -> verify("/200?application/json", ok, Set.of("text/plain")));
        // A missing Content-Type fails when the accepted set is not empty.
        assertThrows(UnexpectedResponseException.class, () -> verify("/200", ok, Set.of("text/plain")));
    }

    @Test
    void basicAuthHeaderEncodesAndWipesPassword() throws Exception {
        char[] password = {'b'};
        // "a:b" is Base64-encoded to "YTpi", with the user and password joined by a colon.
        assertEquals("Basic YTpi", authHeaderFormatter.getBasicAuthHeaderValue("a", () -> new SensitiveCharArray(password)));
        // The formatter must close the SensitiveCharArray, so the caller's array is overwritten
        // with '\0' afterwards.
        assertArrayEquals(new char[] {'\0'}, password);
    }

    @Test
    void tokenHeaderTakesOnlyBearer() throws Exception {
        // The scheme is matched without regard to case and written as "Bearer", while any other
        // scheme such as "mac" is rejected.
        assertEquals("Bearer t", authHeaderFormatter.getTokenHeaderValue("bearer", "t"));
        assertThrows(IllegalArgumentException.class, () -> authHeaderFormatter.getTokenHeaderValue("mac", "t"));
    }

    @Test
    void formDataBodyReachesServerInParts() throws Exception {
        MultipartFormDataBuilder builder = multipartFactory.newFormDataBuilder();
        builder.addPart(stream("file content"), "file", "a.txt", "application/octet-stream");
        builder.addPlainTextPart(stream("a"), "user");
        String contentType = builder.getContentTypeHeaderValue();
        String delimiter = delimiter(contentType);
        String body = post("/200", builder.build(), contentType).body();

        // The file part's two header lines may come in either order.
        String disposition = "Content-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n";
        String type = "Content-Type: application/octet-stream\r\n";
        String fileHeaders = body.contains(disposition + type) ? disposition + type : type + disposition;
        // The expected layout is a delimiter, the headers, a blank line, the content and CRLF for
        // each part, then the closing delimiter with "--". The plain-text user part carries no
        // Content-Type line.
        assertEquals(delimiter + "\r\n" + fileHeaders + "\r\nfile content\r\n"
                + delimiter + "\r\nContent-Disposition: form-data; name=\"user\"\r\n\r\na\r\n"
                + delimiter + "--\r\n", body);
    }

    @Test
    void formDataWithoutPartsOrFileName() throws Exception {
        MultipartFormDataBuilder builder = multipartFactory.newFormDataBuilder();
        String contentType = builder.getContentTypeHeaderValue();
        String delimiter = delimiter(contentType);
        // A builder with no parts still produces a body: just the closing delimiter.
        assertEquals(delimiter + "--\r\n", post("/200", builder.build(), contentType).body());
        // A null file name is refused with NullPointerException rather than dropping the filename
        // parameter.
        assertThrows(NullPointerException.class, () -> builder.addPart(stream("x"), "file", null, "text/plain"));
    }

    @Test
    void formDataPercentEncodesQuotesAndLineBreaksInNames() throws Exception {
        MultipartFormDataBuilder builder = multipartFactory.newFormDataBuilder();
        builder.addPart(stream("hi"), "first\r\nline", "say \"hi\".txt", "text/plain");
        String contentType = builder.getContentTypeHeaderValue();
        // CR and LF become %0D%0A and a double quote becomes %22, so names cannot break the header
        // line or its quoting.
        assertTrue(post("/200", builder.build(), contentType).body()
                .contains("Content-Disposition: form-data; name=\"first%0D%0Aline\"; filename=\"say %22hi%22.txt\"\r\n"));
    }

}
