package com.google.android.libraries.storage.protostore;

import android.net.Uri;

import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.protobuf.MessageLite;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Creates the {@link ProtoDataStore}s, one per URI, with the variant factories it was built with.
 * Built by {@link ProtoDataStoreFactoryBuilder}.
 */
public final class ProtoDataStoreFactory {
  private final Executor executor;
  private final SynchronousFileStorage storage;
  private final ImmutableMap<Class<?>, XDataStoreVariant.Factory> factories;
  private final Logger logger;
  private final Map<Uri, ProtoDataStore<?>> stores = new HashMap<>();

  ProtoDataStoreFactory(
      Executor executor,
      SynchronousFileStorage storage,
      ImmutableMap<Class<?>, XDataStoreVariant.Factory> factories,
      Logger logger) {
    this.executor = executor;
    this.storage = storage;
    this.factories = factories;
    this.logger = logger;
  }

  /** Returns the store of {@code config}'s URI, creating it from {@code config} the first time. */
  @SuppressWarnings("unchecked")
  public <T extends MessageLite> ProtoDataStore<T> getOrCreate(
      ProtoDataStoreConfig<? super T> config) {
    ProtoDataStoreConfig<T> typedConfig = (ProtoDataStoreConfig<T>) (ProtoDataStoreConfig<?>) config;
    synchronized (stores) {
      ProtoDataStore<?> store = stores.get(config.uri());
      if (store == null) {
        XDataStoreVariant.Factory factory = factories.get(config.variantConfig().getClass());
        if (factory == null) {
          throw new IllegalArgumentException(
              "No factory for " + config.variantConfig().getClass().getName());
        }
        store =
            new ProtoDataStore<>(
                factory.create(typedConfig, storage, executor),
                logger,
                Futures.immediateFuture(config.uri().toString()),
                config.updateSequencingBugFix());
        stores.put(config.uri(), store);
      }
      return (ProtoDataStore<T>) store;
    }
  }
}
