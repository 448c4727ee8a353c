package com.google.android.libraries.mdi.sync.internal.storage;

import com.google.common.util.concurrent.ListenableFuture;

/** Where a synced message is kept. */
public interface Storage<T> {

  /** Reads the stored message; its default instance when nothing is stored. */
  ListenableFuture<T> read();
}
