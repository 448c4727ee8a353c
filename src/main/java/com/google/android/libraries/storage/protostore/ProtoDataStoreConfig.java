package com.google.android.libraries.storage.protostore;

import android.net.Uri;

import com.google.android.libraries.storage.protostore.handlers.NoOpIOExceptionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

/** A configuration for an {@link ProtoDataStore}. */
@AutoValue
public abstract class ProtoDataStoreConfig<T extends MessageLite> {

  /**
   * Package-private, so the generated AutoValue class is the only subclass.
   */
  ProtoDataStoreConfig() {}

  /** Returns a {@link Builder}. */
  public static <T extends MessageLite> Builder<T> builder() {
    // Uri and schema have no default and must be set before build. Migrations default to an empty
    // list. The update sequencing fix is off unless enabled.
    return new AutoValue_ProtoDataStoreConfig.Builder<T>()
        .setVariantConfig(SingleProcConfig.getInstance())
        .setHandler(NoOpIOExceptionHandler.getInstance())
        .setUpdateSequencingBugFix(false)
        .setExtensionRegistry(ExtensionRegistryLite.getEmptyRegistry());
  }

  /** Returns the {@link Uri} used to create the data store. */
  public abstract Uri uri();

  /** Returns the {@link VariantConfig} for this data store. */
  public abstract VariantConfig<T> variantConfig();

  /** Returns a schema for the data type being stored. */
  public abstract T schema();

  /** Returns the {@link ExtensionRegistryLite} for this store. */
  public abstract ExtensionRegistryLite extensionRegistry();

  /** Returns the {@link IOExceptionHandler} for the data store. */
  public abstract IOExceptionHandler<T> handler();

  /**
   * Returns the migrations to apply to data after a read, in the order they were registered.
   */
  public abstract ImmutableList<ProtoDataMigration<T>> migrations();

  /** Determines whether to use the write sequencing bug fix in the data store. */
  public abstract boolean updateSequencingBugFix();

  /** The {@link ProtoDataStoreConfig} builder. */
  @AutoValue.Builder
  public abstract static class Builder<T extends MessageLite> {

    Builder() {}

    /** Sets the {@link Uri} used to create the data store. */
    public abstract Builder<T> setUri(Uri uri);

    /** Sets the {@link VariantConfig} for this DataStore. */
    public abstract Builder<T> setVariantConfig(VariantConfig<T> variantConfig);

    /**
     * Registers an immutable instance of the data type being read. Typically, this is the
     * default instance of a specific proto type, as returned by {@code getDefaultInstance()}.
     */
    public abstract Builder<T> setSchema(T schema);

    /** Optionally sets the {@link ExtensionRegistryLite} for this store. */
    public abstract Builder<T> setExtensionRegistry(ExtensionRegistryLite extensionRegistry);

    /** Optionally sets the {@link IOExceptionHandler} for this data store. */
    public abstract Builder<T> setHandler(IOExceptionHandler<T> handler);

    /**
     * Collects migrations in insertion order. If none are added, migrations() returns an empty
     * list.
     */
    abstract ImmutableList.Builder<ProtoDataMigration<T>> migrationsBuilder();

    /**
     * Adds a migration to apply to data after a read. Multiple migrations can be registered, in
     * which case they will be applied in the order they are registered.
     */
    public final Builder<T> addMigration(ProtoDataMigration<T> migration) {
      // Order of calls is the order migrations run after a read. A null migration is rejected by
      // the immutable list.
      this.migrationsBuilder().add(migration);
      return this;
    }

    /**
     * Overrides the false default set in builder().
     */
    public abstract Builder<T> setUpdateSequencingBugFix(boolean updateSequencingBugFix);

    /** Builds a new {@link ProtoDataStoreConfig}. */
    public abstract ProtoDataStoreConfig<T> build();
  }
}
