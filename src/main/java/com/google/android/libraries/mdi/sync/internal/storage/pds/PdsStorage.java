/*
 * Implements Storage by returning the wrapped ProtoDataStore's getData future, so what is read
 * when nothing is stored, and how failures surface, depend on that store.
 */
package com.google.android.libraries.mdi.sync.internal.storage.pds;

import com.google.android.libraries.mdi.sync.internal.storage.Storage;
import com.google.android.libraries.storage.protostore.ProtoDataStore;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;

/** A {@link Storage} kept in a proto data store. */
public final class PdsStorage<T extends MessageLite> implements Storage<T> {

  private final ProtoDataStore<T> dataStore;

  public PdsStorage(ProtoDataStore<T> dataStore) {
    this.dataStore = dataStore;
  }

  @Override
  public ListenableFuture<T> read() {
    return dataStore.getData();
  }
}
