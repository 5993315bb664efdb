/*
 * Implements each factory method by a direct call to the matching HttpRequest.BodyPublishers or
 * HttpResponse.BodyHandlers method and holds no state, so one instance can be shared; only
 * requestOfInputStreams adds logic, joining several streams into one before delegating.
 */
package com.bm.xchange.toolkit.net.http.client.flow;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Flow;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class HttpFlowFactoryImpl implements HttpFlowFactory {

    @Override
    public HttpRequest.BodyPublisher requestOfInputStreams(List<? extends InputStream> streams) {
        // The supplier wraps the list in a new SequenceInputStream each time it is called, reading
        // each stream to its end before the next; an empty list gives an empty body.
        return requestOfInputStream(() -> new SequenceInputStream(Collections.enumeration(streams)));
    }

    @Override
    public HttpRequest.BodyPublisher requestFromPublisher(Flow.Publisher<? extends ByteBuffer> contentPublisher) {
        return HttpRequest.BodyPublishers.fromPublisher(contentPublisher);
    }

    @Override
    public HttpRequest.BodyPublisher requestFromPublisher(Flow.Publisher<? extends ByteBuffer> contentPublisher, long contentLength) {
        // The JDK rejects a contentLength that is not positive with IllegalArgumentException.
        return HttpRequest.BodyPublishers.fromPublisher(contentPublisher, contentLength);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfString(String body) {
        // Without a charset the string is encoded as UTF-8.
        return HttpRequest.BodyPublishers.ofString(body);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfString(String body, Charset charset) {
        return HttpRequest.BodyPublishers.ofString(body, charset);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfInputStream(Supplier<? extends InputStream> streamSupplier) {
        return HttpRequest.BodyPublishers.ofInputStream(streamSupplier);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfByteArray(byte[] buf) {
        return HttpRequest.BodyPublishers.ofByteArray(buf);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfByteArray(byte[] buf, int offset, int length) {
        // Publishes only length bytes starting at offset; a range outside buf throws
        // IndexOutOfBoundsException.
        return HttpRequest.BodyPublishers.ofByteArray(buf, offset, length);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfFile(Path path) throws FileNotFoundException {
        // The file is checked here, so a missing file fails with FileNotFoundException at once
        // rather than when sending.
        return HttpRequest.BodyPublishers.ofFile(path);
    }

    @Override
    public HttpRequest.BodyPublisher requestOfByteArrays(Iterable<byte[]> iter) {
        return HttpRequest.BodyPublishers.ofByteArrays(iter);
    }

    @Override
    public HttpRequest.BodyPublisher requestNoBody() {
        // Publishes a zero-length body.
        return HttpRequest.BodyPublishers.noBody();
    }

    @Override
    public HttpResponse.BodyHandler<Void> responseFromSubscriber(Flow.Subscriber<? super List<ByteBuffer>> subscriber) {
        return HttpResponse.BodyHandlers.fromSubscriber(subscriber);
    }

    @Override
    public <S extends Flow.Subscriber<? super List<ByteBuffer>>, T> HttpResponse.BodyHandler<T> responseFromSubscriber(S subscriber, Function<? super S, ? extends T> finisher) {
        // After the subscriber completes, finisher is applied to it to produce the response body
        // value.
        return HttpResponse.BodyHandlers.fromSubscriber(subscriber, finisher);
    }

    @Override
    public HttpResponse.BodyHandler<Void> responseFromLineSubscriber(Flow.Subscriber<? super String> subscriber) {
        return HttpResponse.BodyHandlers.fromLineSubscriber(subscriber);
    }

    @Override
    public <S extends Flow.Subscriber<? super String>, T> HttpResponse.BodyHandler<T> responseFromLineSubscriber(S subscriber, Function<? super S, ? extends T> finisher, String lineSeparator) {
        // A null lineSeparator splits lines on a newline, a carriage return or both together.
        return HttpResponse.BodyHandlers.fromLineSubscriber(subscriber, finisher, lineSeparator);
    }

    @Override
    public HttpResponse.BodyHandler<Void> responseDiscarding() {
        // The response body is null and the received bytes are thrown away.
        return HttpResponse.BodyHandlers.discarding();
    }

    @Override
    public <U> HttpResponse.BodyHandler<U> responseReplacing(U value) {
        // The response body is always value, whatever the server sends.
        return HttpResponse.BodyHandlers.replacing(value);
    }

    @Override
    public HttpResponse.BodyHandler<String> responseOfString(Charset charset) {
        // Decodes with the given charset; responseOfString without arguments instead takes the
        // charset from the Content-Type header, falling back to UTF-8.
        return HttpResponse.BodyHandlers.ofString(charset);
    }

    @Override
    public HttpResponse.BodyHandler<Path> responseOfFile(Path file, OpenOption... openOptions) {
        return HttpResponse.BodyHandlers.ofFile(file, openOptions);
    }

    @Override
    public HttpResponse.BodyHandler<Path> responseOfFile(Path file) {
        // Opens the file with CREATE and WRITE, the JDK default.
        return HttpResponse.BodyHandlers.ofFile(file);
    }

    @Override
    public HttpResponse.BodyHandler<Path> responseOfFileDownload(Path directory, OpenOption... openOptions) {
        // The file name is taken from the response's Content-Disposition header and placed in
        // directory.
        return HttpResponse.BodyHandlers.ofFileDownload(directory, openOptions);
    }

    @Override
    public HttpResponse.BodyHandler<InputStream> responseOfInputStream() {
        // The body is read from the stream as it arrives, so the caller should read it fully or
        // close it.
        return HttpResponse.BodyHandlers.ofInputStream();
    }

    @Override
    public HttpResponse.BodyHandler<Stream<String>> responseOfLines() {
        return HttpResponse.BodyHandlers.ofLines();
    }

    @Override
    public HttpResponse.BodyHandler<Void> responseOfByteArrayConsumer(Consumer<Optional<byte[]>> consumer) {
        // The consumer receives each chunk, then Optional.empty() once the body is complete.
        return HttpResponse.BodyHandlers.ofByteArrayConsumer(consumer);
    }

    @Override
    public HttpResponse.BodyHandler<byte[]> responseOfByteArray() {
        return HttpResponse.BodyHandlers.ofByteArray();
    }

    @Override
    public HttpResponse.BodyHandler<String> responseOfString() {
        return HttpResponse.BodyHandlers.ofString();
    }

    @Override
    public HttpResponse.BodyHandler<Flow.Publisher<List<ByteBuffer>>> responseOfPublisher() {
        return HttpResponse.BodyHandlers.ofPublisher();
    }

    @Override
    public <T> HttpResponse.BodyHandler<T> responseBuffering(HttpResponse.BodyHandler<T> downstreamHandler, int bufferSize) {
        // Data reaches the downstream handler's subscriber in chunks of bufferSize bytes, except
        // possibly the last; a size that is not positive throws IllegalArgumentException.
        return HttpResponse.BodyHandlers.buffering(downstreamHandler, bufferSize);
    }

}
