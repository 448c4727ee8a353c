/*
 * A checked exception that only wraps the cause of the refused update and adds no message of its
 * own.
 */
package com.google.android.libraries.mdi.sync.profile.exceptions;

/**
 * An update was refused because the cached profile was out of date. The cache has been synced
 * since, so the caller may read it again and retry.
 */
public final class OutOfSyncException extends Exception {

  public OutOfSyncException(Throwable cause) {
    super(cause);
  }
}
