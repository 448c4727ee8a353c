package com.google.android.libraries.storage.protostore;

import com.google.protobuf.MessageLite;

/** Changes the data of a data store once, after its first read. */
public interface ProtoDataMigration<T extends MessageLite> {

  /** Returns the migrated data, or {@code data} itself when there is nothing to migrate. */
  T migrate(T data);
}
