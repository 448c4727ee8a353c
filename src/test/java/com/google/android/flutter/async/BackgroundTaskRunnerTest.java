/*
 * Checks that BackgroundTaskRunner runs a task on a single-thread background executor and delivers
 * either its result or its thrown exception to the matching callback on the main looper thread.
 * Callbacks write into AtomicReferences. The helper idles the Robolectric main looper until a
 * value appears, so that callbacks posted there get run.
 */
package com.google.android.flutter.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskRunnerTest {
  private final BackgroundTaskRunner runner =
      new BackgroundTaskRunner(
          MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));

  /**
   * Polls at most 500 times with 10 ms sleeps, about five seconds, and idles the main looper each
   * round. It returns null if nothing arrived, which then fails the caller's assertion.
   */
  private static <T> T awaitOnMainThread(AtomicReference<T> value) throws InterruptedException {
    for (int i = 0; value.get() == null && i < 500; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return value.get();
  }

  @Test
  public void successAndFailure_eachReachTheirCallbackOnTheMainThread() throws Exception {
    AtomicReference<String> success = new AtomicReference<>();
    AtomicReference<Thread> successThread = new AtomicReference<>();
    // The failure callback writes "failure ..." into the same reference, so a result sent down the
    // wrong path shows up as a mismatched string instead of a timeout.
    runner.runInBackground(
        () -> "done",
        value -> {
          successThread.set(Thread.currentThread());
          success.set(value);
        },
        error -> success.set("failure " + error));
    assertEquals("done", awaitOnMainThread(success));
    assertSame(Looper.getMainLooper().getThread(), successThread.get());

    AtomicReference<Throwable> failure = new AtomicReference<>();
    AtomicReference<Thread> failureThread = new AtomicReference<>();
    IllegalStateException thrown = new IllegalStateException("boom");
    // The success callback stores an AssertionError, so a misrouted result fails the assertSame
    // check instead of hanging.
    runner.runInBackground(
        () -> {
          throw thrown;
        },
        value -> failure.set(new AssertionError("success " + value)),
        error -> {
          failureThread.set(Thread.currentThread());
          failure.set(error);
        });
    assertSame(thrown, awaitOnMainThread(failure));
    assertSame(Looper.getMainLooper().getThread(), failureThread.get());
  }
}
