/*
 * Collects the executor, file storage and variant factories; build hands them to a new
 * ProtoDataStoreFactory with NoOpLogger.INSTANCE as its logger.
 */
package com.google.android.libraries.storage.protostore;

import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.protostore.loggers.NoOpLogger;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Builds a {@link ProtoDataStoreFactory}. It builds single-process stores; each factory added
 * lets it build one more variant.
 */
public final class ProtoDataStoreFactoryBuilder {
  private Executor executor;
  private SynchronousFileStorage storage;
  /**
   * Keyed by each factory's config class, so adding a second factory for the same class replaces
   * the first one.
   */
  private final Map<Class<?>, XDataStoreVariant.Factory> factories = new LinkedHashMap<>();

  public ProtoDataStoreFactoryBuilder() {
    // Every builder starts with SINGLE_PROC_FACTORY registered; addFactory with the same config
    // class would replace it.
    addFactory(XDataStoreVariant.SINGLE_PROC_FACTORY);
  }

  /** Sets the {@link Executor} on which the stores read and write their files. */
  public ProtoDataStoreFactoryBuilder setExecutor(Executor executor) {
    this.executor = executor;
    return this;
  }

  /** Sets the {@link SynchronousFileStorage} that holds the stores' files. */
  public ProtoDataStoreFactoryBuilder setStorage(SynchronousFileStorage storage) {
    this.storage = storage;
    return this;
  }

  /** Adds the factory of a variant, such as {@link SignallingProtoDataStore#factory()}. */
  public ProtoDataStoreFactoryBuilder addFactory(XDataStoreVariant.Factory factory) {
    factories.put(factory.configClass(), factory);
    return this;
  }

  public ProtoDataStoreFactory build() {
    // copyOf takes a snapshot, so factories added after build do not reach the factory built here.
    return new ProtoDataStoreFactory(
        executor, storage, ImmutableMap.copyOf(factories), NoOpLogger.INSTANCE);
  }
}
