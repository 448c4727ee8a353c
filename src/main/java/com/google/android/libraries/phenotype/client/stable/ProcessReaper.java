/*
 * Kills the current process from a task queued on the given executor, so the kill happens whenever
 * that executor runs it.
 */
package com.google.android.libraries.phenotype.client.stable;

import android.os.Process;

import java.util.concurrent.Executor;

/** Ends the process, so that it starts again with the flags it could not take while running. */
final class ProcessReaper {

  static void scheduleReap(Executor executor) {
    executor.execute(() -> Process.killProcess(Process.myPid()));
  }

  private ProcessReaper() {}
}
