// Stand-in for the document-reader SDK's executors: one background thread and the main thread.
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

abstract class ApplicationExecutors {
    protected volatile boolean isInProcess;
    private final Executor background = Executors.newSingleThreadExecutor();

    boolean isInProcess() { return isInProcess; }
    Executor getBackground() { return background; }
    Executor getMainThread() { return r -> new Handler(Looper.getMainLooper()).post(r); }
}
