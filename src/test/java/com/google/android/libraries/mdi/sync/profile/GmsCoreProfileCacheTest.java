/*
 * Tests the profile cache that GmsCoreProfileCacheFactoryBuilder makes for one device account. The
 * cache is wired to file storage with a Play services remote backend and a signalling proto data
 * store. Every call returns a ListenableFuture, which is awaited for at most ten seconds, so a
 * hung call fails instead of blocking. Failures arrive as an ExecutionException around the cache's
 * exception. Each test chains calls on one cache: it reads the profile, updates it against its
 * fingerprint, or uploads, opens and deletes a photo, then checks later reads.
 */
package com.google.android.libraries.mdi.sync.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.mdi.sync.profile.exceptions.OutOfSyncException;
import com.google.android.libraries.mdi.sync.profile.exceptions.PhotoOptionsNotSatisfiedException;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidFileBackend;
import com.google.android.gms.mobstore.GmsClientBackend;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactoryBuilder;
import com.google.android.libraries.storage.protostore.SignallingProtoDataStore;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.internal.people.v2.GetPeopleResponse;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.protobuf.FieldMask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsCoreProfileCacheTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final Account account = new Account("ann@example.com", "com.google");

  @After
  public void tearDown() {
    // shutdownNow also interrupts work still running, so no thread carries over into the next
    // test.
    executor.shutdownNow();
  }

  /** A cache built as the owners provider builds it. */
  private ProfileCache newCache() {
    shadowOf(AccountManager.get(context)).addAccount(account);
    // One Android file backend whose remote side is the Play services client backend; the same
    // storage feeds both the cache and the proto store.
    SynchronousFileStorage storage =
        new SynchronousFileStorage(
            ImmutableList.of(
                AndroidFileBackend.builder(context)
                    .setRemoteBackend(new GmsClientBackend(context))
                    .build()));
    return new GmsCoreProfileCacheFactoryBuilder()
        .setApplicationContext(context)
        .setProfileSyncIoExecutor(executor)
        .setSynchronousFileStorage(storage)
        .setProtoDataStoreFactory(
            new ProtoDataStoreFactoryBuilder()
                .setExecutor(executor)
                .setStorage(storage)
                .addFactory(SignallingProtoDataStore.factory())
                .build())
        .setClientInstanceId("test")
        .build()
        .getOrCreate(account);
  }

  /**
   * A timeout throws TimeoutException, and a failed future throws ExecutionException carrying the
   * cache's exception as its cause.
   */
  private static <T> T get(ListenableFuture<T> future) throws Exception {
    return future.get(10, TimeUnit.SECONDS);
  }

  private static MergedPerson.Person person(GetPeopleResponse response) {
    return response.getPersonResponse(0).getPerson();
  }

  /**
   * The mask limits the update to person.name, and the fingerprint names the version the change is
   * based on; the tests show an outdated one is refused.
   */
  private static UpdatePersonRequest nameUpdate(String fingerprint, String displayName) {
    return UpdatePersonRequest.newBuilder()
        .setFieldMask(FieldMask.newBuilder().addPaths("person.name"))
        .setPersonId("me")
        .setPerson(
            MergedPerson.Person.newBuilder()
                .setFingerprint(fingerprint)
                .addName(MergedPerson.Name.newBuilder().setDisplayName(displayName)))
        .build();
  }

  /**
   * Encodes a transparent size-by-size bitmap as PNG; the quality of 100 is ignored for PNG, which
   * is lossless.
   */
  private static byte[] png(int size) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  private static int width(InputStream photo) throws Exception {
    // Closes the stream the cache handed out even if decoding fails. decodeStream returns null for
    // data it cannot decode, which then surfaces here as a NullPointerException.
    try (InputStream in = photo) {
      return BitmapFactory.decodeStream(in).getWidth();
    }
  }

  @Test
  public void getCachedPeopleMeOrSync_isAbsentAndSyncs_thenGetPeopleMeAnswersTheAccount()
      throws Exception {
    ProfileCache cache = newCache();

    // The first call finds nothing cached and answers empty while starting a sync; the second
    // finds the synced profile.
    assertFalse(get(cache.getCachedPeopleMeOrSync()).isPresent());
    Optional<GetPeopleResponse> synced = get(cache.getCachedPeopleMeOrSync());

    assertTrue(synced.isPresent());
    MergedPerson.Person person = person(get(cache.getPeopleMe()));
    // The expected display name is the part of the account name before the @.
    assertEquals("ann", person.getName(0).getDisplayName());
    assertEquals("ann@example.com", person.getEmail(0).getValue());
    assertEquals(person, person(synced.get()));
  }

  @Test
  public void updatePersonMe_changesTheProfile_andAStaleFingerprintIsOutOfSync() throws Exception {
    ProfileCache cache = newCache();
    String fingerprint = person(get(cache.getPeopleMe())).getFingerprint();

    get(cache.updatePersonMe(nameUpdate(fingerprint, "Ann Smith")));

    MergedPerson.Person updated = person(get(cache.getPeopleMe()));
    assertEquals("Ann Smith", updated.getName(0).getDisplayName());
    // Reusing the fingerprint from before the first update makes this request stale.
    ExecutionException stale =
        assertThrows(
            ExecutionException.class, () -> get(cache.updatePersonMe(nameUpdate(fingerprint, "x"))));
    assertTrue(stale.getCause() instanceof OutOfSyncException);
    // The OutOfSyncException wraps the service's ApiException, which carries status 38006.
    assertEquals(38006, ((ApiException) stale.getCause().getCause()).getStatusCode());
    // The refused update left the profile as it was after the first update.
    assertEquals(updated, person(get(cache.getPeopleMe())));
  }

  @Test
  public void updateErrorsOtherThanOutOfSync_reachTheCallerAsTheyAre() throws Exception {
    ProfileCache cache = newCache();
    String fingerprint = person(get(cache.getPeopleMe())).getFingerprint();
    // Same request with the mask switched to person.email, which the update refuses.
    UpdatePersonRequest emailUpdate =
        nameUpdate(fingerprint, "x").toBuilder()
            .setFieldMask(FieldMask.newBuilder().addPaths("person.email"))
            .build();

    ExecutionException refused =
        assertThrows(ExecutionException.class, () -> get(cache.updatePersonMe(emailUpdate)));

    // Unlike the stale case, this refusal is not wrapped: the ApiException is the direct cause of
    // the ExecutionException.
    assertTrue(refused.getCause() instanceof ApiException);
  }

  @Test
  public void photos_uploadOpenBySize_andDeleteLeavesNoneThatSatisfiesTheOptions()
      throws Exception {
    ProfileCache cache = newCache();
    // Options created with false do not accept a default photo, so here only an uploaded one
    // satisfies them.
    ProfileCache.PhotoOptions ownPhotoOnly = ProfileCache.PhotoOptions.create(false);

    // Uploading returns the new photo's URL, which the profile then lists as its first photo.
    String url =
        get(cache.updatePersonPhotoMe(png(200), UpdatePersonPhotoRequest.PhotoFormat.PNG))
            .getPhotoUrl();

    assertEquals(url, person(get(cache.getPeopleMe())).getPhoto(0).getUrl());
    // The size index picks the served width for a 200-pixel upload: 0 gives 32, 1 gives 48 and 3
    // gives 120 pixels.
    assertEquals(32, width(get(cache.getPersonPhotoMe(ownPhotoOnly, 0))));
    assertEquals(120, width(get(cache.getPersonPhotoMe(ownPhotoOnly, 3))));
    assertEquals(48, width(get(cache.getCachedPersonPhotoMeOrSync(ownPhotoOnly, 1)).get()));
    // Index 5 is outside the accepted sizes and fails with IllegalArgumentException.
    ExecutionException badSize =
        assertThrows(ExecutionException.class, () -> get(cache.getPersonPhotoMe(ownPhotoOnly, 5)));
    assertTrue(badSize.getCause() instanceof IllegalArgumentException);

    assertEquals("", get(cache.deletePersonPhotoMe()).getPhotoUrl());

    // After the delete, a direct read fails with PhotoOptionsNotSatisfiedException, while the
    // cached read just answers empty.
    ExecutionException deleted =
        assertThrows(ExecutionException.class, () -> get(cache.getPersonPhotoMe(ownPhotoOnly, 0)));
    assertTrue(deleted.getCause() instanceof PhotoOptionsNotSatisfiedException);
    assertFalse(get(cache.getCachedPersonPhotoMeOrSync(ownPhotoOnly, 0)).isPresent());
  }

  @Test
  public void aDefaultPhoto_satisfiesOnlyOptionsThatAllowIt() throws Exception {
    // Uploads a 64-pixel photo, then rewrites the profile with that photo flagged as default
    // through an update masked to person.photo.
    ProfileCache cache = newCache();
    get(cache.updatePersonPhotoMe(png(64), UpdatePersonPhotoRequest.PhotoFormat.PNG));
    MergedPerson.Person person = person(get(cache.getPeopleMe()));
    get(
        cache.updatePersonMe(
            UpdatePersonRequest.newBuilder()
                .setFieldMask(FieldMask.newBuilder().addPaths("person.photo"))
                .setPerson(
                    person.toBuilder()
                        .setPhoto(0, person.getPhoto(0).toBuilder().setIsDefault(true)))
                .build()));

    // Options created with false refuse the now-default photo; options created with true accept it
    // and serve the 64-pixel upload at index 2.
    ExecutionException refused =
        assertThrows(
            ExecutionException.class,
            () -> get(cache.getPersonPhotoMe(ProfileCache.PhotoOptions.create(false), 2)));
    assertTrue(refused.getCause() instanceof PhotoOptionsNotSatisfiedException);
    assertEquals(
        64, width(get(cache.getPersonPhotoMe(ProfileCache.PhotoOptions.create(true), 2))));
  }
}
