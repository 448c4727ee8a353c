/*
 * Supplies the signalling variant: FACTORY reports SignallingConfig as its config class, so
 * ProtoDataStoreFactory picks it for such configs, and each Variant it creates takes the
 * SignalService from the config and uses the store's URI as the channel for publish and subscribe.
 */
package com.google.android.libraries.storage.protostore;

import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;

import java.util.concurrent.Executor;

/**
 * Data stores of {@link SignallingConfig}: each write is published on the channel of the store's
 * URI, and each signal heard on it makes the store read its file again.
 */
public final class SignallingProtoDataStore {

  /** The factory to add to a {@link ProtoDataStoreFactoryBuilder} for signalling stores. */
  public static XDataStoreVariant.Factory factory() {
    return FACTORY;
  }

  private static final XDataStoreVariant.Factory FACTORY =
      new XDataStoreVariant.Factory() {
        @Override
        public Class<?> configClass() {
          return SignallingConfig.class;
        }

        @Override
        public <T extends MessageLite> XDataStoreVariant<T> create(
            ProtoDataStoreConfig<T> config, SynchronousFileStorage storage, Executor executor) {
          return new Variant<>(config, storage, executor);
        }
      };

  private SignallingProtoDataStore() {}

  private static final class Variant<T extends MessageLite> extends XDataStoreVariant<T> {
    private final SignalService signalService;

    Variant(ProtoDataStoreConfig<T> config, SynchronousFileStorage storage, Executor executor) {
      super(config, storage, executor);
      // The cast relies on the factory being chosen by the config's class; a config of any other
      // variant class would throw ClassCastException here.
      this.signalService = ((SignallingConfig<T>) config.variantConfig()).signalService();
    }

    @Override
    ListenableFuture<Void> publish() {
      // LibraryRestricted.INSTANCE is passed on each call so the SignalService sees a caller from
      // this package.
      return signalService.publish(
          Futures.immediateFuture(config.uri()), LibraryRestricted.INSTANCE);
    }

    @Override
    void subscribe(Runnable onChange) {
      // The subscription's future is dropped, so a failed subscription is not reported to the
      // store.
      ListenableFuture<Void> unused =
          signalService.subscribe(
              Futures.immediateFuture(config.uri()), onChange, LibraryRestricted.INSTANCE);
    }
  }
}
