/*
 * Sends every file named on the command line, plus the user name, to one remote address in a
 * single multipart/form-data POST with a Basic Authorization header, then prints the reply. The
 * arguments are positional: scheme, host, user, password, then zero or more file paths. The body
 * and header are built first, and the request is sent once. The reply is checked before anything
 * is printed, and a rejected reply ends the process with exit code 1.
 */
import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;
import com.bm.xchange.toolkit.net.http.HttpStatus;
import com.bm.xchange.toolkit.net.http.client.UnexpectedResponseException;
import com.bm.xchange.toolkit.net.http.client.conf.RemoteConf;
import com.bm.xchange.toolkit.net.http.client.conf.RemoteConfImpl;
import com.bm.xchange.toolkit.net.http.client.multipart.MultipartFormDataBuilder;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;

import static com.bm.xchange.toolkit.net.http.client.HttpClientClasses.*;

/**
 * Posts each FILE and USER as multipart/form-data with Basic auth, then prints the status and body.
 * Run after the build: java -cp target/classes example/Example.java SCHEME HOST USER PASSWORD FILE...
 */
public class Example {

    public static void main(String[] args) throws Exception {
        RemoteConf conf = new RemoteConfImpl(args[0], args[1], Duration.ofSeconds(5), Duration.ofSeconds(30));

        MultipartFormDataBuilder body = multipartFactory.newFormDataBuilder();
        // File arguments start at index 4, after scheme, host, user and password, so with no file
        // arguments the body carries only the user part.
        for (int i = 4; i < args.length; i++) {
            Path file = Path.of(args[i]);
            body.addPart(Files.newInputStream(file), "file", file.getFileName().toString(), "application/octet-stream");
        }
        body.addPlainTextPart(new ByteArrayInputStream(args[2].getBytes(StandardCharsets.UTF_8)), "user");

        // toCharArray returns a new array, so when the formatter overwrites the password chars,
        // args[3] itself stays intact.
        String authorization = authHeaderFormatter.getBasicAuthHeaderValue(args[2], () -> new SensitiveCharArray(args[3].toCharArray()));

        HttpClient.Builder clientBuilder = httpClientFactory.newClientBuilder().connectTimeout(conf.getConnectTimeout());
        HttpRequest.Builder requestBuilder = httpClientFactory.newRequestBuilder()
                .uri(URI.create(conf.getScheme() + "://" + conf.getHost()))
                .timeout(conf.getReadTimeout())
                .header("Authorization", authorization)
                .header("Content-Type", body.getContentTypeHeaderValue())
                .POST(body.build());

        HttpResponse<String> response = httpConnector.send(clientBuilder, requestBuilder, httpFlowFactory.responseOfString());
        try {
            // Only status 200 with exactly this Content-Type value passes, which is what
            // stubs/EchoServer sends on success.
            httpConnector.verifyResponseBasic(response, Set.of(HttpStatus.OK), Set.of("text/plain; charset=UTF-8"));
        } catch (UnexpectedResponseException e) {
            System.err.println(e.getMessage());
            // Exiting here keeps a rejected reply's status and body from being printed.
            System.exit(1);
        }
        System.out.println(response.statusCode());
        System.out.println(response.body());
    }

}
