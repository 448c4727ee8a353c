package com.google.android.libraries.storage.protostore;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The interface for a service which is able to signal data mutations to other clients.
 *
 * <p>This is used for coordinating mutation signalling across multiple clients/apps, in the case of
 * a multi-proc data store.
 */
public interface SignalService {

  /** Publishes a signal on the given channel. */
  ListenableFuture<Void> publish(ListenableFuture<Uri> channelFuture, LibraryRestricted marker);

  /** Subscribes to a signal on the given channel. */
  ListenableFuture<Void> subscribe(
      ListenableFuture<Uri> channelFuture, Runnable callback, LibraryRestricted marker);
}
