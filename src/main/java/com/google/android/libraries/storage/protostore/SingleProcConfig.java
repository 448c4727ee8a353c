/*
 * A stateless marker for the single-process variant; since it holds nothing typed, one shared
 * instance is cast to every message type.
 */
package com.google.android.libraries.storage.protostore;

import com.google.protobuf.MessageLite;

/** The variant of a data store that only this process reads and writes. */
public final class SingleProcConfig<T extends MessageLite> implements VariantConfig<T> {
  private static final SingleProcConfig<MessageLite> INSTANCE = new SingleProcConfig<>();

  @SuppressWarnings("unchecked")
  public static <T extends MessageLite> SingleProcConfig<T> getInstance() {
    return (SingleProcConfig<T>) INSTANCE;
  }

  private SingleProcConfig() {}
}
