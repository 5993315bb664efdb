/*
 * Immutable holder of a remote endpoint's scheme, host and timeouts, fixed at construction.
 */
package com.bm.xchange.toolkit.net.http.client.conf;

import java.time.Duration;
import java.util.Objects;

public class RemoteConfImpl implements RemoteConf {

    private final String scheme;

    private final String host;

    private final Duration connectTimeout;

    private final Duration readTimeout;

    /**
     * Each argument must be non-null, else NullPointerException is thrown here rather than on
     * later use; values are otherwise unchecked, so empty strings or zero or negative durations
     * are accepted.
     */
    public RemoteConfImpl(String scheme, String host, Duration connectTimeout, Duration readTimeout) {
        this.scheme = Objects.requireNonNull(scheme);
        this.host = Objects.requireNonNull(host);
        this.connectTimeout = Objects.requireNonNull(connectTimeout);
        this.readTimeout = Objects.requireNonNull(readTimeout);
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public Duration getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public Duration getReadTimeout() {
        return readTimeout;
    }

}
