/*
 * Supplies executors for plugin callbacks; uiThreadExecutor posts each task through a main-looper
 * Handler, so it runs later on the UI thread.
 */
package com.google.android.flutter.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executors for the Flutter plugins' callbacks. */
public final class Executors {
  private Executors() {}

  /** Runs each task on the main (UI) thread. */
  public static Executor uiThreadExecutor() {
    Handler handler = new Handler(Looper.getMainLooper());
    return handler::post;
  }
}
