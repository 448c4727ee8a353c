package com.google.android.libraries.storage.protostore;

import com.google.protobuf.MessageLite;

/**
 * Chooses the variant of a data store. A {@link ProtoDataStoreFactory} builds the variant with the
 * {@link XDataStoreVariant.Factory} registered for the config's class.
 */
public interface VariantConfig<T extends MessageLite> {}
