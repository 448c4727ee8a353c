/*
 * Carries the SignalService that a signalling store uses; its class is the key
 * SignallingProtoDataStore's factory registers under, and the package-private accessor keeps the
 * service readable only inside this package.
 */
package com.google.android.libraries.storage.protostore;

import com.google.protobuf.MessageLite;

/**
 * The variant of a data store that other apps share: each write is signalled to them through the
 * {@link SignalService}, and their signals make the store read its file again. Built by {@link
 * SignallingProtoDataStore#factory()}.
 */
public final class SignallingConfig<T extends MessageLite> implements VariantConfig<T> {
  private final SignalService signalService;

  public static <T extends MessageLite> SignallingConfig<T> newInstance(
      SignalService signalService) {
    return new SignallingConfig<>(signalService);
  }

  private SignallingConfig(SignalService signalService) {
    this.signalService = signalService;
  }

  SignalService signalService() {
    return signalService;
  }
}
