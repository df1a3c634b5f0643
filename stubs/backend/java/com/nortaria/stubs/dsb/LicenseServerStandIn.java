package com.nortaria.stubs.dsb;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the security library's licence server (net.teldalix.dsb). It holds no licence, so
 * it refuses every request with 404 "License not found". It runs on 127.0.0.1 at a free port; the
 * library reaches it through the dsb.server.url system property (see url()).
 */
public class LicenseServerStandIn {
    private final MockWebServer server = new MockWebServer();

    public LicenseServerStandIn start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404).setBody("{\"error\":\"License not found\"}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /**
     * The value for the dsb.server.url system property.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /**
     * The path of the oldest request not yet taken, or null when none came.
     */
    public String takeRequestPath() throws InterruptedException {
        RecordedRequest request = server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS);
        return request == null ? null : request.getPath();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
