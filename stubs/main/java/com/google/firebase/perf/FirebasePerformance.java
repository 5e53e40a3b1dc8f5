// Stand-in for Firebase Performance Monitoring (remote service): metrics are measured locally and logged, nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import java.net.URL;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public HttpMetric newHttpMetric(URL url, String httpMethod) { return new HttpMetric(url, httpMethod); }
}
