/*
 * Exposes the JDK request body publishers and response body handlers through instance methods, so
 * code can depend on an interface instead of the static factories. Request methods turn a string,
 * bytes, a file, streams or a reactive publisher into a BodyPublisher; response methods choose how
 * the body is collected: as a value, a file, a stream, lines, callbacks or a subscriber.
 */
package com.bm.xchange.toolkit.net.http.client.flow;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Flow;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface HttpFlowFactory {

    /**
     * The streams are read one after another in list order, forming a single body.
     */
    HttpRequest.BodyPublisher requestOfInputStreams(List<? extends InputStream> streams);

    HttpRequest.BodyPublisher requestFromPublisher(Flow.Publisher<? extends ByteBuffer> contentPublisher);

    /**
     * contentLength states the exact byte count the publisher will supply.
     */
    HttpRequest.BodyPublisher requestFromPublisher(Flow.Publisher<? extends ByteBuffer> contentPublisher, long contentLength);

    HttpRequest.BodyPublisher requestOfString(String body);

    HttpRequest.BodyPublisher requestOfString(String body, Charset charset);

    /**
     * The supplier is called to obtain the stream each time the body is published.
     */
    HttpRequest.BodyPublisher requestOfInputStream(Supplier<? extends InputStream> streamSupplier);

    HttpRequest.BodyPublisher requestOfByteArray(byte[] buf);

    HttpRequest.BodyPublisher requestOfByteArray(byte[] buf, int offset, int length);

    HttpRequest.BodyPublisher requestOfFile(Path path) throws FileNotFoundException;

    HttpRequest.BodyPublisher requestOfByteArrays(Iterable<byte[]> iter);

    HttpRequest.BodyPublisher requestNoBody();

    /**
     * The variants without a finisher yield a Void body; with a finisher, it is applied to the
     * subscriber to produce the response body.
     */
    HttpResponse.BodyHandler<Void> responseFromSubscriber(Flow.Subscriber<? super List<ByteBuffer>> subscriber);

    <S extends Flow.Subscriber<? super List<ByteBuffer>>, T> HttpResponse.BodyHandler<T> responseFromSubscriber(S subscriber, Function<? super S, ? extends T> finisher);

    HttpResponse.BodyHandler<Void> responseFromLineSubscriber(Flow.Subscriber<? super String> subscriber);

    <S extends Flow.Subscriber<? super String>, T> HttpResponse.BodyHandler<T> responseFromLineSubscriber(
            S subscriber, Function<? super S, ? extends T> finisher, String lineSeparator);

    /**
     * responseDiscarding gives a null body and responseReplacing the given value; both ignore the
     * received bytes.
     */
    HttpResponse.BodyHandler<Void> responseDiscarding();

    <U> HttpResponse.BodyHandler<U> responseReplacing(U value);

    HttpResponse.BodyHandler<String> responseOfString(Charset charset);

    HttpResponse.BodyHandler<Path> responseOfFile(Path file, OpenOption... openOptions);

    HttpResponse.BodyHandler<Path> responseOfFile(Path file);

    HttpResponse.BodyHandler<Path> responseOfFileDownload(Path directory, OpenOption... openOptions);

    HttpResponse.BodyHandler<InputStream> responseOfInputStream();

    HttpResponse.BodyHandler<Stream<String>> responseOfLines();

    HttpResponse.BodyHandler<Void> responseOfByteArrayConsumer(Consumer<Optional<byte[]>> consumer);

    HttpResponse.BodyHandler<byte[]> responseOfByteArray();

    HttpResponse.BodyHandler<String> responseOfString();

    /**
     * The body arrives as a publisher that the caller must subscribe to.
     */
    HttpResponse.BodyHandler<Flow.Publisher<List<ByteBuffer>>> responseOfPublisher();

    <T> HttpResponse.BodyHandler<T> responseBuffering(HttpResponse.BodyHandler<T> responseBodyHandler, int bufferSize);

}
