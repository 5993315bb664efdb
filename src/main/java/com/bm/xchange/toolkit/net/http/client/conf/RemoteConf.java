/*
 * Describes a remote endpoint: scheme, host, and connect and read timeouts.
 */
package com.bm.xchange.toolkit.net.http.client.conf;

import java.time.Duration;

public interface RemoteConf {

    String getScheme();

    String getHost();

    Duration getConnectTimeout();

    Duration getReadTimeout();

}
