// Stand-in for Play services' People images client: an owner's profile photo at the resolution of
// a size code (0 tiny, 1 small, 2 medium, 3 large), from the photo files that the MDI sync
// stand-in keeps; null where the owner has uploaded no photo.
package com.google.android.gms.people;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.gms.mdisync.MdiSync;
import com.google.android.gms.mdisync.MdiSyncClientOptions;
import com.google.android.gms.mobstore.GmsClientBackend;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.openers.ReadStreamOpener;
import com.google.common.collect.ImmutableList;

import java.io.InputStream;

public class ImagesClient {
  private final Context context;

  ImagesClient(Context context) {
    this.context = context;
  }

  public Task<Bitmap> loadOwnerAvatar(String accountName, int avatarSize) {
    TaskCompletionSource<Bitmap> result = new TaskCompletionSource<>();
    try {
      StoredGetPeopleResponse.PhotoUris uris =
          MdiSync.getClient(context, MdiSyncClientOptions.create(new Account(accountName, "com.google")))
              .readProfile()
              .getPhotoUris();
      String[] bySize = {
        uris.getTinyPhotoUri(), uris.getSmallPhotoUri(), uris.getMediumPhotoUri(), uris.getLargePhotoUri()
      };
      if (avatarSize < 0 || avatarSize >= bySize.length) {
        throw new IllegalArgumentException("Unknown avatar size " + avatarSize);
      }
      if (bySize[avatarSize].isEmpty()) {
        result.setResult(null);
      } else {
        SynchronousFileStorage storage =
            new SynchronousFileStorage(ImmutableList.of(new GmsClientBackend(context)));
        try (InputStream in = storage.open(Uri.parse(bySize[avatarSize]), ReadStreamOpener.create())) {
          result.setResult(BitmapFactory.decodeStream(in));
        }
      }
    } catch (Exception e) {
      result.setException(e);
    }
    return result.getTask();
  }
}
