/*
 * Tests ProtoDataStoreFlagStore, which serves one package's flag values from a snapshot kept in a
 * proto data store and filled from Phenotype. A flag already read in this process keeps its value
 * when an update arrives, the process is killed, and a new process sees the new value. When a
 * store is created, a missing or stale snapshot is fetched again. An update that touches only
 * flags not yet read applies at once. newStore stands for a new process of the app, and
 * storedSnapshot reads the persisted snapshot directly.
 */
package com.google.android.libraries.phenotype.client.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Process;

import com.google.android.gms.phenotype.Phenotype;
import com.google.android.libraries.phenotype.client.PhenotypeContext;
import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Flag;
import com.google.android.libraries.phenotype.client.stable.SnapshotProto.Snapshot;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ProtoDataStoreFlagStoreTest {
  private static final String PACKAGE = "com.example.flags";
  private final Context app = RuntimeEnvironment.getApplication();
  private final Phenotype phenotype = Phenotype.getInstance(app);

  /** The flag store as a new process of the app makes it. */
  private ProtoDataStoreFlagStore newStore() {
    return new ProtoDataStoreFlagStore(
        new PhenotypeContext(app, MoreExecutors.directExecutor()), PACKAGE, false);
  }

  private Snapshot storedSnapshot() throws Exception {
    return SnapshotHandler.getSnapshotStore(
            new PhenotypeContext(app, MoreExecutors.directExecutor()), PACKAGE)
        .getData()
        .get();
  }

  @Test
  public void readsTheStoredFlags_andAnUpdateOfAReadFlagWaitsForTheNextProcess() throws Exception {
    // The integer 5 set here is read back as 5L below, so whole-number flags come back as longs.
    phenotype.setConfiguration(PACKAGE, "", Map.of("enabled", true, "limit", 5));
    assertEquals(true, newStore().get("enabled"));

    ProtoDataStoreFlagStore store = newStore();
    assertEquals(true, store.get("enabled"));
    assertEquals(5L, store.get("limit"));

    phenotype.setConfiguration(PACKAGE, "", Map.of("enabled", false, "limit", 5));
    // The update changes enabled, which this store has already read, so the store keeps returning
    // true and kills its own process; a new store then reads false.
    store.handleFlagUpdates();

    assertEquals(true, store.get("enabled"));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    assertEquals(false, newStore().get("enabled"));
  }

  @Test
  public void missingAndStaleSnapshots_areFetched_andUpdatesOfUnreadFlagsApplyAtOnce()
      throws Exception {
    // With no configuration, a read returns null, and the stored snapshot has an empty token.
    ProtoDataStoreFlagStore empty = newStore();
    assertNull(empty.get("a"));
    assertEquals("", storedSnapshot().getSnapshotToken());

    // Seeds the store with a snapshot whose token is "stale" and where a = 1, so creating a store
    // must replace it with the current configuration: a = 2, and a token ending in ":1".
    SnapshotHandler.updateStoredSnapshot(
            new PhenotypeContext(app, MoreExecutors.directExecutor()),
            PACKAGE,
            Snapshot.newBuilder()
                .setSnapshotToken("stale")
                .addFlags(Flag.newBuilder().setName("a").setLongValue(1))
                .build())
        .get();
    phenotype.setConfiguration(PACKAGE, "", Map.of("a", 2, "b", "x"));
    ProtoDataStoreFlagStore store = newStore();
    assertEquals(2L, store.get("a"));
    assertEquals(PACKAGE + ":1", storedSnapshot().getSnapshotToken());

    // Only b changes, and this store has never read b, so the new value applies immediately and
    // the process is not killed.
    phenotype.setConfiguration(PACKAGE, "", Map.of("a", 2, "b", "y"));
    store.handleFlagUpdates();
    assertEquals("y", store.get("b"));
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));
  }
}
