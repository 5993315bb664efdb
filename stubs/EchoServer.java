/*
 * Stand-in for the remote HTTP API that the toolkit's callers reach, which cannot be had here.
 * Run: java stubs/EchoServer.java PORT USER PASSWORD
 * It listens on the loopback address at PORT. A request without the Basic Authorization of USER and
 * PASSWORD gets 401 with no body; any other gets 200 and a text body that echoes the request's
 * Content-Type on one line, a blank line, then the request body as it came.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

public class EchoServer {

    public static void main(String[] args) throws IOException {
        String credentials = args[1] + ':' + args[2];
        String authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                String contentType = Objects.toString(exchange.getRequestHeaders().getFirst("Content-Type"), "");
                body.write((contentType + "\n\n").getBytes(StandardCharsets.UTF_8));
                body.write(request);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.size());
                body.writeTo(exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
        System.out.println("EchoServer listening on " + server.getAddress());
    }

}
