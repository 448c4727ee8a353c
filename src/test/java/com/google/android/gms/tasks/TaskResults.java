/*
 * resultOf relies on listeners firing during the add call when the task has already finished: a
 * recorded failure is rethrown first, and otherwise exactly one result must have arrived, or the
 * assertion reports the task as not complete.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

/** Reads a completed task: its result, or the exception it failed with, thrown. */
public final class TaskResults {
  private TaskResults() {}

  public static <T> T resultOf(Task<T> task) throws Exception {
    List<T> results = new ArrayList<>();
    List<Exception> failures = new ArrayList<>();
    task.addOnSuccessListener(results::add).addOnFailureListener(failures::add);
    if (!failures.isEmpty()) {
      throw failures.get(0);
    }
    assertTrue("task not complete", results.size() == 1);
    return results.get(0);
  }
}
