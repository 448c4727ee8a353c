package com.google.android.libraries.storage.protostore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Flag;
import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Snapshot;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidFileBackend;
import com.google.android.libraries.storage.file.backends.AndroidUri;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtoDataStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Uri uri =
      AndroidUri.builder(context).setModule("test").setRelativePath("store/data.pb").build();

  private ProtoDataStoreFactory newFactory() {
    return new ProtoDataStoreFactoryBuilder()
        .setExecutor(MoreExecutors.directExecutor())
        .setStorage(
            new SynchronousFileStorage(
                ImmutableList.of(AndroidFileBackend.builder(context).build())))
        .addFactory(SignallingProtoDataStore.factory())
        .build();
  }

  private ProtoDataStoreConfig.Builder<Snapshot> config() {
    return ProtoDataStoreConfig.<Snapshot>builder()
        .setUri(uri)
        .setSchema(Snapshot.getDefaultInstance());
  }

  private static Snapshot withToken(Snapshot snapshot, String token) {
    return snapshot.toBuilder().setSnapshotToken(token).build();
  }

  @Test
  public void readsDefault_updatesFile_andANewStoreReadsIt() throws Exception {
    ProtoDataStore<Snapshot> store = newFactory().getOrCreate(config().build());
    assertEquals(Snapshot.getDefaultInstance(), store.getData().get());

    store.updateData(s -> withToken(s, "one"), MoreExecutors.directExecutor()).get();

    assertEquals("one", store.getData().get().getSnapshotToken());
    assertEquals(
        "one", newFactory().getOrCreate(config().build()).getData().get().getSnapshotToken());
    assertTrue(new File(context.getFilesDir(), "files/test/shared/store/data.pb").isFile());
  }

  @Test
  public void failures_leaveTheDataAsItWas_andTheHandlerDecidesOnUnreadableFiles()
      throws Exception {
    ProtoDataStore<Snapshot> store = newFactory().getOrCreate(config().build());
    store.updateData(s -> withToken(s, "kept"), MoreExecutors.directExecutor()).get();

    ListenableFuture<Void> failed =
        store.updateData(
            s -> {
              throw new IllegalStateException("transform failed");
            },
            MoreExecutors.directExecutor());
    ExecutionException e = assertThrows(ExecutionException.class, failed::get);
    assertTrue(e.getCause() instanceof IllegalStateException);
    assertEquals("kept", store.getData().get().getSnapshotToken());
    assertEquals(
        "kept", newFactory().getOrCreate(config().build()).getData().get().getSnapshotToken());

    File file = new File(context.getFilesDir(), "files/test/shared/store/data.pb");
    Files.write(file.toPath(), new byte[] {10, 50, 1});
    ExecutionException unreadable =
        assertThrows(
            ExecutionException.class,
            () -> newFactory().getOrCreate(config().build()).getData().get());
    assertTrue(unreadable.getCause() instanceof IOException);

    ProtoDataStore<Snapshot> handled =
        newFactory()
            .getOrCreate(config().setHandler(ex -> withToken(Snapshot.getDefaultInstance(), "reset")).build());
    assertEquals("reset", handled.getData().get().getSnapshotToken());
  }

  @Test
  public void concurrentUpdates_eachSeeThePreviousOne() throws Exception {
    ExecutorService pool = Executors.newFixedThreadPool(4);
    ProtoDataStore<Snapshot> store =
        new ProtoDataStoreFactoryBuilder()
            .setExecutor(pool)
            .setStorage(
                new SynchronousFileStorage(
                    ImmutableList.of(AndroidFileBackend.builder(context).build())))
            .build()
            .getOrCreate(config().build());
    List<ListenableFuture<Void>> updates = new ArrayList<>();
    for (int i = 0; i < 20; i++) {
      String name = "flag" + i;
      updates.add(
          store.updateData(
              s -> s.toBuilder().addFlags(Flag.newBuilder().setName(name)).build(), pool));
    }
    Futures.allAsList(updates).get(10, TimeUnit.SECONDS);
    pool.shutdown();

    assertEquals(20, store.getData().get().getFlagsCount());
  }

  @Test
  public void migrations_runOnceInOrder_andTheirResultIsStored() throws Exception {
    AtomicInteger runs = new AtomicInteger();
    ProtoDataStore<Snapshot> store =
        newFactory()
            .getOrCreate(
                config()
                    .addMigration(
                        s -> {
                          runs.incrementAndGet();
                          return withToken(s, s.getSnapshotToken() + "a");
                        })
                    .addMigration(s -> withToken(s, s.getSnapshotToken() + "b"))
                    .build());

    assertEquals("ab", store.getData().get().getSnapshotToken());
    store.updateData(s -> withToken(s, s.getSnapshotToken() + "c"), MoreExecutors.directExecutor())
        .get();
    assertEquals("abc", store.getData().get().getSnapshotToken());
    assertEquals(1, runs.get());
    assertEquals(
        "abc", newFactory().getOrCreate(config().build()).getData().get().getSnapshotToken());
  }

  @Test
  public void signallingStore_publishesUpdates_andSubscribersReread() throws Exception {
    List<String> delivered = new ArrayList<>();
    MultiAppIntentSignalService signalService =
        MultiAppIntentSignalService.builder()
            .setContext(context)
            .setTargetPackageFetcher(
                channel -> Futures.immediateFuture(ImmutableSet.of(context.getPackageName())))
            .setTimeoutExecutor(
                MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor()))
            .setLogger(
                new Logger() {
                  @Override
                  public void logIntentDelivery(int count, long time, TimeUnit unit) {
                    delivered.add("delivered to " + count);
                  }

                  @Override
                  public void logIntentDeliveryTimeout(
                      int count, Set<String> pending, long timeout, TimeUnit unit) {
                    delivered.add("timed out: " + pending);
                  }
                })
            .build();
    ProtoDataStore<Snapshot> writer =
        newFactory()
            .getOrCreate(config().setVariantConfig(SignallingConfig.newInstance(signalService)).build());
    ProtoDataStore<Snapshot> reader =
        newFactory()
            .getOrCreate(config().setVariantConfig(SignallingConfig.newInstance(signalService)).build());
    assertEquals("", reader.getData().get().getSnapshotToken());

    ListenableFuture<Void> update =
        writer.updateData(s -> withToken(s, "new"), MoreExecutors.directExecutor());
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(update.isDone());
    update.get();
    assertEquals(List.of("delivered to 1"), delivered);
    assertEquals("new", reader.getData().get().getSnapshotToken());
  }
}
