// Stand-in for Firebase Performance's HttpMetric (remote service): times the request and logs it on stop; nothing is sent.
package com.google.firebase.perf.metrics;

import android.util.Log;
import java.net.URL;

public class HttpMetric {
    private final URL url;
    private final String method;
    private long requestSize, responseSize, startNanos;
    private int code;
    private String contentType;

    public HttpMetric(URL url, String method) { this.url = url; this.method = method; }

    public void setRequestPayloadSize(long bytes) { requestSize = bytes; }
    public void setHttpResponseCode(int code) { this.code = code; }
    public void setResponseContentType(String contentType) { this.contentType = contentType; }
    public void setResponsePayloadSize(long bytes) { responseSize = bytes; }
    public void start() { startNanos = System.nanoTime(); }

    public void stop() {
        // Duration prints as truncated whole ms (35,900,000 ns gives 35); Firebase would upload
        // the metric instead.
        Log.d("FirebasePerformance", method + " " + url + " -> " + code + " " + contentType + ", sent " + requestSize
                + " B, received " + responseSize + " B in " + (System.nanoTime() - startNanos) / 1000000 + " ms");
    }
}
