/*
 * Immutable ProtoDataStoreConfig holding the seven properties a data store is built from;
 * instances come only from the nested Builder's build, which first checks that every required
 * property has been set. Because the setters refuse null and build refuses unset values, every
 * field is non-null, which equals, hashCode and toString rely on without checks.
 */
package com.google.android.libraries.storage.protostore;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

final class AutoValue_ProtoDataStoreConfig<T extends MessageLite> extends ProtoDataStoreConfig<T> {

  private final Uri uri;
  private final VariantConfig<T> variantConfig;
  private final T schema;
  private final ExtensionRegistryLite extensionRegistry;
  private final IOExceptionHandler<T> handler;
  private final ImmutableList<ProtoDataMigration<T>> migrations;
  /**
   * Stored as a primitive; the builder's boxed copy is what lets build detect that it was never
   * set.
   */
  private final boolean updateSequencingBugFix;

  private AutoValue_ProtoDataStoreConfig(
      Uri uri,
      VariantConfig<T> variantConfig,
      T schema,
      ExtensionRegistryLite extensionRegistry,
      IOExceptionHandler<T> handler,
      ImmutableList<ProtoDataMigration<T>> migrations,
      boolean updateSequencingBugFix) {
    this.uri = uri;
    this.variantConfig = variantConfig;
    this.schema = schema;
    this.extensionRegistry = extensionRegistry;
    this.handler = handler;
    this.migrations = migrations;
    this.updateSequencingBugFix = updateSequencingBugFix;
  }

  @Override
  public Uri uri() {
    return uri;
  }

  @Override
  public VariantConfig<T> variantConfig() {
    return variantConfig;
  }

  @Override
  public T schema() {
    return schema;
  }

  @Override
  public ExtensionRegistryLite extensionRegistry() {
    return extensionRegistry;
  }

  @Override
  public IOExceptionHandler<T> handler() {
    return handler;
  }

  @Override
  public ImmutableList<ProtoDataMigration<T>> migrations() {
    return migrations;
  }

  @Override
  public boolean updateSequencingBugFix() {
    return updateSequencingBugFix;
  }

  /**
   * Lists every property, including the schema message and the handler, through their own
   * toString.
   */
  @Override
  public String toString() {
    return "ProtoDataStoreConfig{"
        + "uri=" + uri + ", "
        + "variantConfig=" + variantConfig + ", "
        + "schema=" + schema + ", "
        + "extensionRegistry=" + extensionRegistry + ", "
        + "handler=" + handler + ", "
        + "migrations=" + migrations + ", "
        + "updateSequencingBugFix=" + updateSequencingBugFix
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut; otherwise all seven values must match.
    if (o == this) {
      return true;
    }
    // Matches any ProtoDataStoreConfig through its accessors, not only this class, so equality
    // holds with another implementation carrying equal values.
    if (o instanceof ProtoDataStoreConfig) {
      ProtoDataStoreConfig<?> that = (ProtoDataStoreConfig<?>) o;
      // migrations compare as lists, so the same migrations in another order are unequal.
      return this.uri.equals(that.uri())
          && this.variantConfig.equals(that.variantConfig())
          && this.schema.equals(that.schema())
          && this.extensionRegistry.equals(that.extensionRegistry())
          && this.handler.equals(that.handler())
          && this.migrations.equals(that.migrations())
          && this.updateSequencingBugFix == that.updateSequencingBugFix();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is folded in order by multiplying by 1000003 then XOR-ing its hash, so field
    // order matters; e.g. starting at 1, after uri h$ is 1000003 ^ uri.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uri.hashCode();
    h$ *= 1000003;
    h$ ^= variantConfig.hashCode();
    h$ *= 1000003;
    h$ ^= schema.hashCode();
    h$ *= 1000003;
    h$ ^= extensionRegistry.hashCode();
    h$ *= 1000003;
    h$ ^= handler.hashCode();
    h$ *= 1000003;
    h$ ^= migrations.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= updateSequencingBugFix ? 1231 : 1237;
    return h$;
  }

  static final class Builder<T extends MessageLite> extends ProtoDataStoreConfig.Builder<T> {
    private Uri uri;
    private VariantConfig<T> variantConfig;
    private T schema;
    private ExtensionRegistryLite extensionRegistry;
    private IOExceptionHandler<T> handler;
    /**
     * Created on first request by migrationsBuilder, so callers add migrations to it directly;
     * left null when none are added.
     */
    private ImmutableList.Builder<ProtoDataMigration<T>> migrationsBuilder$;
    /**
     * Boxed so that null means never set, which build reports as missing.
     */
    private Boolean updateSequencingBugFix;

    Builder() {}

    @Override
    public ProtoDataStoreConfig.Builder<T> setUri(Uri uri) {
      // Nulls are refused at once, naming the property, rather than later at build.
      if (uri == null) {
        throw new NullPointerException("Null uri");
      }
      this.uri = uri;
      return this;
    }

    @Override
    public ProtoDataStoreConfig.Builder<T> setVariantConfig(VariantConfig<T> variantConfig) {
      if (variantConfig == null) {
        throw new NullPointerException("Null variantConfig");
      }
      this.variantConfig = variantConfig;
      return this;
    }

    @Override
    public ProtoDataStoreConfig.Builder<T> setSchema(T schema) {
      if (schema == null) {
        throw new NullPointerException("Null schema");
      }
      this.schema = schema;
      return this;
    }

    @Override
    public ProtoDataStoreConfig.Builder<T> setExtensionRegistry(
        ExtensionRegistryLite extensionRegistry) {
      if (extensionRegistry == null) {
        throw new NullPointerException("Null extensionRegistry");
      }
      this.extensionRegistry = extensionRegistry;
      return this;
    }

    @Override
    public ProtoDataStoreConfig.Builder<T> setHandler(IOExceptionHandler<T> handler) {
      if (handler == null) {
        throw new NullPointerException("Null handler");
      }
      this.handler = handler;
      return this;
    }

    @Override
    ImmutableList.Builder<ProtoDataMigration<T>> migrationsBuilder() {
      // Every call returns the same builder, so migrations added through it accumulate in call
      // order.
      if (migrationsBuilder$ == null) {
        migrationsBuilder$ = ImmutableList.builder();
      }
      return migrationsBuilder$;
    }

    @Override
    public ProtoDataStoreConfig.Builder<T> setUpdateSequencingBugFix(
        boolean updateSequencingBugFix) {
      // Unlike the object setters there is nothing to reject; any call, true or false, counts as
      // set.
      this.updateSequencingBugFix = updateSequencingBugFix;
      return this;
    }

    @Override
    public ProtoDataStoreConfig<T> build() {
      // Collects every absent property before failing, e.g. with uri and handler unset the message
      // is "Missing required properties: uri handler".
      String missing = "";
      if (this.uri == null) {
        missing += " uri";
      }
      if (this.variantConfig == null) {
        missing += " variantConfig";
      }
      if (this.schema == null) {
        missing += " schema";
      }
      if (this.extensionRegistry == null) {
        missing += " extensionRegistry";
      }
      if (this.handler == null) {
        missing += " handler";
      }
      if (this.updateSequencingBugFix == null) {
        missing += " updateSequencingBugFix";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // migrations is optional: with no migrationsBuilder call the list is empty.
      ImmutableList<ProtoDataMigration<T>> migrations =
          migrationsBuilder$ != null ? migrationsBuilder$.build() : ImmutableList.of();
      // The config keeps the list built here, so later additions to the builder's list do not
      // change it.
      return new AutoValue_ProtoDataStoreConfig<T>(
          this.uri,
          this.variantConfig,
          this.schema,
          this.extensionRegistry,
          this.handler,
          migrations,
          this.updateSequencingBugFix);
    }
  }
}
