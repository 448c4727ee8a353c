package com.google.android.libraries.storage.protostore;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;

import javax.annotation.CheckReturnValue;

/**
 * A data store for {@link MessageLite} proto messages.
 *
 * @param <T> type of proto message being stored
 */
@CheckReturnValue
public final class ProtoDataStore<T extends MessageLite> extends XDataStore<T> {

  /**
   * Package-private, so stores are created only inside this package. All arguments go straight to
   * XDataStore.
   */
  ProtoDataStore(
      XDataStoreVariant<T> variant,
      Logger logger,
      ListenableFuture<String> dataStoreKeyFuture,
      boolean updateSequencingBugFix) {
    super(variant, logger, dataStoreKeyFuture, updateSequencingBugFix);
  }
}
