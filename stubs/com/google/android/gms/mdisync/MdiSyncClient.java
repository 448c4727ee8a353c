// Stand-in for Play services' MDI sync module (its profile sync), which is not rebuilt. The
// profile of an account comes from the device's AccountManager: its email, a name taken from the
// email, an id and fingerprint derived from them, and a photo only where one was uploaded through
// updatePersonPhotoMe. Each sync or update writes the profile file of the account (and the photo
// files, one per resolution) in Play services' storage, signals the proto data stores that read
// the file, and broadcasts the profile change. Every call runs on the caller's thread and fails
// with an ApiException where Play services would refuse it.
package com.google.android.gms.mdisync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.mobstore.GmsClientBackend;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse;
import com.google.android.libraries.mdi.sync.profile.internal.common.BroadcastUtil;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidUri;
import com.google.android.libraries.storage.file.openers.ReadStreamOpener;
import com.google.android.libraries.storage.file.openers.WriteStreamOpener;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.common.collect.ImmutableList;
import com.google.common.hash.Hashing;
import com.google.common.util.concurrent.SettableFuture;
import com.google.internal.people.v2.GetPeopleResponse;
import com.google.internal.people.v2.PersonResponse;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonPhotoResponse;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.internal.people.v2.UpdatePersonResponse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

public class MdiSyncClient {
  /** The status of an update made on an out of date profile. */
  public static final int STATUS_FINGERPRINT_MISMATCH = 38006;

  private static final String GMS_PACKAGE = "com.google.android.gms";
  /** Play services' internal broadcasts reach only the receivers that hold this permission. */
  private static final String INTERNAL_BROADCAST_PERMISSION =
      "com.google.android.gms.permission.INTERNAL_BROADCAST";
  private static final String SIGNAL_ACTION =
      "com.google.android.libraries.storage.protostore.MULTI_APP";
  /** The edge lengths of the photo's resolutions: tiny, small, medium, large and thumbnail. */
  private static final int[] PHOTO_SIZES = {32, 48, 64, 120, 96};
  private static final MergedPerson.FieldMetadata PRIMARY =
      MergedPerson.FieldMetadata.newBuilder().setPrimary(true).build();

  private final Context context;
  private final Account account;
  private final SynchronousFileStorage storage;

  MdiSyncClient(Context context, Account account) {
    this.context = context;
    this.account = account;
    this.storage = new SynchronousFileStorage(ImmutableList.of(new GmsClientBackend(context)));
  }

  /** Syncs the profile into its file: written the first time, kept afterwards. */
  public Task<Void> syncProfile(String clientInstanceId) {
    TaskCompletionSource<Void> result = new TaskCompletionSource<>();
    try {
      readOrSync();
      result.setResult(null);
    } catch (Exception e) {
      result.setException(e);
    }
    return result.getTask();
  }

  /**
   * Applies the request's field mask ("person.name", "person.photo") to the profile. Refused with
   * STATUS_FINGERPRINT_MISMATCH when the request's fingerprint is not the profile's.
   */
  public Task<UpdatePersonResponse> updatePersonMe(UpdatePersonRequest request) {
    TaskCompletionSource<UpdatePersonResponse> result = new TaskCompletionSource<>();
    try {
      StoredGetPeopleResponse stored = readOrSync();
      MergedPerson.Person current = person(stored);
      if (!current.getFingerprint().equals(request.getPerson().getFingerprint())) {
        throw new ApiException(
            new Status(STATUS_FINGERPRINT_MISMATCH, "The profile changed since it was read"));
      }
      MergedPerson.Person.Builder updated = current.toBuilder();
      StoredGetPeopleResponse.Builder newStored = stored.toBuilder();
      boolean photoChanged = false;
      for (String path : request.getFieldMask().getPathsList()) {
        if (path.equals("person.name")) {
          updated.clearName().addAllName(request.getPerson().getNameList());
        } else if (path.equals("person.photo")) {
          updated.clearPhoto().addAllPhoto(request.getPerson().getPhotoList());
          if (updated.getPhotoCount() == 0) {
            newStored.clearPhotoUris();
          }
          photoChanged = true;
        } else {
          throw new ApiException(
              new Status(CommonStatusCodes.DEVELOPER_ERROR, "Field can't be updated: " + path));
        }
      }
      MergedPerson.Person person = withFingerprint(updated);
      write(newStored.setGetPeopleResponse(response(person)).build(), photoChanged);
      result.setResult(
          request.getSkipPostMutateGet()
              ? UpdatePersonResponse.getDefaultInstance()
              : UpdatePersonResponse.newBuilder().setPerson(person).build());
    } catch (Exception e) {
      result.setException(e);
    }
    return result.getTask();
  }

  /** Makes the request's image the profile photo, stored at each resolution. */
  public Task<UpdatePersonPhotoResponse> updatePersonPhotoMe(UpdatePersonPhotoRequest request) {
    TaskCompletionSource<UpdatePersonPhotoResponse> result = new TaskCompletionSource<>();
    try {
      StoredGetPeopleResponse stored = readOrSync();
      byte[] bytes = request.getPhotoBytes().toByteArray();
      Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      if (photo == null) {
        throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Not an image"));
      }
      String[] uris = new String[PHOTO_SIZES.length];
      for (int i = 0; i < PHOTO_SIZES.length; i++) {
        Uri uri = fileUri("profilesync/public/photo_" + PHOTO_SIZES[i] + ".png");
        try (OutputStream out = storage.open(uri, WriteStreamOpener.create())) {
          Bitmap.createScaledBitmap(photo, PHOTO_SIZES[i], PHOTO_SIZES[i], true)
              .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uris[i] = uri.toString();
      }
      String url = uris[3];
      MergedPerson.Person person =
          withFingerprint(
              person(stored).toBuilder()
                  .clearPhoto()
                  .addPhoto(
                      MergedPerson.Photo.newBuilder()
                          .setMetadata(PRIMARY)
                          .setUrl(url)
                          .setIsDefault(false)));
      write(
          stored.toBuilder()
              .setGetPeopleResponse(response(person))
              .setPhotoUris(
                  StoredGetPeopleResponse.PhotoUris.newBuilder()
                      .setTinyPhotoUri(uris[0])
                      .setSmallPhotoUri(uris[1])
                      .setMediumPhotoUri(uris[2])
                      .setLargePhotoUri(uris[3])
                      .setThumbnailPhotoUri(uris[4]))
              .build(),
          true);
      result.setResult(
          request.getOmitPhotoUrlFromResponse()
              ? UpdatePersonPhotoResponse.getDefaultInstance()
              : UpdatePersonPhotoResponse.newBuilder().setPhotoUrl(url).build());
    } catch (Exception e) {
      result.setException(e);
    }
    return result.getTask();
  }

  /** The profile as Play services' other stand-ins (People) read it, synced first if needed. */
  public StoredGetPeopleResponse readProfile() throws Exception {
    return readOrSync();
  }

  /** The stored profile; first synced from the device's account when there is none. */
  private StoredGetPeopleResponse readOrSync() throws Exception {
    boolean onDevice = false;
    for (Account deviceAccount : AccountManager.get(context).getAccountsByType(account.type)) {
      onDevice |= deviceAccount.equals(account);
    }
    if (!onDevice) {
      throw new ApiException(
          new Status(CommonStatusCodes.DEVELOPER_ERROR, "Account not on the device"));
    }
    try (InputStream in = storage.open(profileUri(), ReadStreamOpener.create())) {
      return StoredGetPeopleResponse.parseFrom(in);
    } catch (FileNotFoundException e) {
      String email = account.name;
      String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
      MergedPerson.Person person =
          withFingerprint(
              MergedPerson.Person.newBuilder()
                  .setPersonId(
                      Long.toUnsignedString(
                          Hashing.sha256().hashString(email, StandardCharsets.UTF_8).asLong()))
                  .addName(
                      MergedPerson.Name.newBuilder()
                          .setMetadata(PRIMARY)
                          .setDisplayName(name)
                          .setGivenName(name))
                  .addEmail(
                      MergedPerson.Email.newBuilder().setMetadata(PRIMARY).setValue(email)));
      StoredGetPeopleResponse stored =
          StoredGetPeopleResponse.newBuilder().setGetPeopleResponse(response(person)).build();
      write(stored, false);
      return stored;
    }
  }

  private static MergedPerson.Person person(StoredGetPeopleResponse stored) {
    return stored.getGetPeopleResponse().getPersonResponse(0).getPerson();
  }

  private static GetPeopleResponse response(MergedPerson.Person person) {
    return GetPeopleResponse.newBuilder()
        .addPersonResponse(PersonResponse.newBuilder().setPersonId("me").setPerson(person))
        .build();
  }

  /** The person with the fingerprint of its content. */
  private static MergedPerson.Person withFingerprint(MergedPerson.Person.Builder person) {
    byte[] content = person.clearFingerprint().build().toByteArray();
    return person
        .setFingerprint(Hashing.sha256().hashBytes(content).toString().substring(0, 16))
        .build();
  }

  /**
   * Writes the profile file, waits until the data stores that read it have heard the signal, and
   * broadcasts the change.
   */
  private void write(StoredGetPeopleResponse stored, boolean photoChanged) throws Exception {
    Uri uri = profileUri();
    try (OutputStream out = storage.open(uri, WriteStreamOpener.create())) {
      stored.writeTo(out);
    }
    SettableFuture<Void> delivered = SettableFuture.create();
    HandlerThread signalThread = new HandlerThread("MdiSync-Signal");
    signalThread.start();
    context.sendOrderedBroadcast(
        new Intent(SIGNAL_ACTION, uri).setPackage(context.getPackageName()),
        INTERNAL_BROADCAST_PERMISSION,
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            delivered.set(null);
          }
        },
        new Handler(signalThread.getLooper()),
        Activity.RESULT_OK,
        null,
        null);
    try {
      delivered.get();
    } catch (ExecutionException e) {
      throw new IOException(e);
    } finally {
      signalThread.quitSafely();
    }
    BroadcastUtil.sendProfileInfoUpdatedBroadcast(context);
    if (photoChanged) {
      BroadcastUtil.sendProfilePhotoUpdatedBroadcast(context);
    }
  }

  private Uri profileUri() {
    return fileUri("profilesync/public/profile_info.pb");
  }

  private Uri fileUri(String relativePath) {
    return AndroidUri.builder(context)
        .setPackage(GMS_PACKAGE)
        .setManagedLocation()
        .setModule("mdisync")
        .setAccount(account)
        .setRelativePath(relativePath)
        .build();
  }
}
