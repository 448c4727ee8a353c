/*
 * Moves flag snapshots between three forms: getLatestSnapshot fetches a configuration from
 * Phenotype and converts it with toSnapshot, updateStoredSnapshot writes that Snapshot to the
 * package's proto data store, and snapshotToMap turns a stored Snapshot into a name-to-value map.
 * Each PhenotypeContext gets one ProtoDataStoreFactory, so all packages of a context share its
 * executor and file storage.
 */
package com.google.android.libraries.phenotype.client.stable;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import com.google.android.gms.phenotype.Phenotype;
import com.google.android.libraries.phenotype.client.PhenotypeContext;
import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Flag;
import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Snapshot;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidFileBackend;
import com.google.android.libraries.storage.file.backends.AndroidUri;
import com.google.android.libraries.storage.protostore.ProtoDataStore;
import com.google.android.libraries.storage.protostore.ProtoDataStoreConfig;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactory;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactoryBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.ByteString;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the flag snapshot of each configuration package in a proto data store (module
 * "phenotype", file {@code <package>.pb}) and fetches the latest one from Phenotype.
 */
final class SnapshotHandler {
  /**
   * WeakHashMap keys by context, so an entry goes once its context is no longer reachable
   * elsewhere; the map is not thread-safe, hence the synchronized block around it.
   */
  private static final Map<PhenotypeContext, ProtoDataStoreFactory> FACTORIES =
      new WeakHashMap<>();

  static ProtoDataStore<Snapshot> getSnapshotStore(
      PhenotypeContext context, String configPackage) {
    ProtoDataStoreFactory factory;
    synchronized (FACTORIES) {
      factory =
          FACTORIES.computeIfAbsent(
              context,
              c ->
                  new ProtoDataStoreFactoryBuilder()
                      .setExecutor(c.getExecutor())
                      .setStorage(
                          new SynchronousFileStorage(
                              ImmutableList.of(AndroidFileBackend.builder(c.getContext()).build())))
                      .build());
    }
    // getOrCreate keeps one store per URI, so repeated calls for the same package return the same
    // store; e.g. package "x" maps to module phenotype, file x.pb.
    return factory.getOrCreate(
        ProtoDataStoreConfig.<Snapshot>builder()
            .setUri(
                AndroidUri.builder(context.getContext())
                    .setModule("phenotype")
                    .setRelativePath(configPackage + ".pb")
                    .build())
            .setSchema(Snapshot.getDefaultInstance())
            .build());
  }

  /** The flags by name: Long, Boolean, Double, String or byte[]. */
  static Map<String, Object> snapshotToMap(Snapshot snapshot) {
    ImmutableMap.Builder<String, Object> flags = ImmutableMap.builder();
    for (Flag flag : snapshot.getFlagsList()) {
      // A flag with no value set falls to default and is left out of the map.
      switch (flag.getValueCase()) {
        case LONG_VALUE:
          flags.put(flag.getName(), flag.getLongValue());
          break;
        case BOOL_VALUE:
          flags.put(flag.getName(), flag.getBoolValue());
          break;
        case DOUBLE_VALUE:
          flags.put(flag.getName(), flag.getDoubleValue());
          break;
        case STRING_VALUE:
          flags.put(flag.getName(), flag.getStringValue());
          break;
        case BYTES_VALUE:
          flags.put(flag.getName(), flag.getBytesValue().toByteArray());
          break;
        default:
          break;
      }
    }
    // buildKeepingLast lets a name that appears twice keep its last value instead of throwing on
    // the duplicate key.
    return flags.buildKeepingLast();
  }

  /** Fetches the current configuration of the package for the account from Phenotype. */
  static ListenableFuture<Snapshot> getLatestSnapshot(
      PhenotypeContext context, String configPackage, String account) {
    SettableFuture<Snapshot> snapshot = SettableFuture.create();
    // The future completes only from these listeners: success sets the converted snapshot, failure
    // passes the exception on unchanged.
    Phenotype.getInstance(context.getContext())
        .getConfigurationSnapshot(configPackage, account)
        .addOnSuccessListener(configuration -> snapshot.set(toSnapshot(configuration)))
        .addOnFailureListener(snapshot::setException);
    return snapshot;
  }

  /** Replaces the stored snapshot of the package. */
  static ListenableFuture<Void> updateStoredSnapshot(
      PhenotypeContext context, String configPackage, Snapshot snapshot) {
    // The transform ignores the stored value, so the write is a full replacement; directExecutor
    // runs it on whichever thread completes the store's current data.
    return getSnapshotStore(context, configPackage)
        .updateData(stored -> snapshot, directExecutor());
  }

  private static Snapshot toSnapshot(Phenotype.Configuration configuration) {
    Snapshot.Builder snapshot =
        Snapshot.newBuilder().setSnapshotToken(configuration.getSnapshotToken());
    for (Map.Entry<String, Object> entry : configuration.getFlags().entrySet()) {
      Flag.Builder flag = Flag.newBuilder().setName(entry.getKey());
      Object value = entry.getValue();
      // Boolean is tested first and Double before Number so doubles keep their type; any other
      // Number, such as an Integer, is stored through longValue().
      if (value instanceof Boolean) {
        flag.setBoolValue((Boolean) value);
      } else if (value instanceof Double) {
        flag.setDoubleValue((Double) value);
      } else if (value instanceof Number) {
        flag.setLongValue(((Number) value).longValue());
      } else if (value instanceof String) {
        flag.setStringValue((String) value);
      } else if (value instanceof byte[]) {
        flag.setBytesValue(ByteString.copyFrom((byte[]) value));
      }
      // A value of none of these types still adds a flag carrying only its name, which
      // snapshotToMap later drops.
      snapshot.addFlags(flag);
    }
    return snapshot.build();
  }

  private SnapshotHandler() {}
}
