/*
 * Builds owners from Play services' People API. The People graph's owner list is joined with the
 * device's Google accounts from GoogleAuth, and avatars come straight from the images client. Play
 * services Tasks are bridged into ListenableFutures by toFuture. Owner-change listeners are
 * adapted one-to-one onto the notifications client, and a map remembers each adapter so it can be
 * removed later. Cached loads run the same calls as fresh ones.
 */
package com.google.android.libraries.onegoogle.owners.menagerie;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.people.GraphClient;
import com.google.android.gms.people.ImagesClient;
import com.google.android.gms.people.NotificationsClient;
import com.google.android.gms.people.Owner;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.onegoogle.owners.AvatarSizeConverter;
import com.google.android.libraries.onegoogle.owners.GoogleAuth;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Owners from Play services' People API: one per Google account on the device that the People
 * graph knows, with its profile; avatars from the People images.
 */
public final class MenagerieGoogleOwnersProvider implements GoogleOwnersProvider {

  /** The first Play services version whose People API serves owners. */
  private static final int MIN_GMSCORE_VERSION = 11000000;

  private final Context context;
  private final GraphClient graphClient;
  private final NotificationsClient notificationsClient;
  private final ImagesClient imagesClient;
  private final GoogleAuth googleAuth;
  private final GoogleApiAvailability googleApiAvailability;
  /**
   * Maps each caller listener to the adapter given to the notifications client, because removal
   * needs that same adapter object.
   */
  private final Map<OnOwnersChangedListener, NotificationsClient.OnOwnersChangedListener>
      registeredListeners = new HashMap<>();

  public MenagerieGoogleOwnersProvider(
      Context context,
      GraphClient graphClient,
      NotificationsClient notificationsClient,
      ImagesClient imagesClient,
      GoogleAuth googleAuth,
      ExecutorService backgroundExecutor,
      GoogleApiAvailability googleApiAvailability) {
    this.context = context;
    this.graphClient = graphClient;
    this.notificationsClient = notificationsClient;
    this.imagesClient = imagesClient;
    this.googleAuth = googleAuth;
    this.googleApiAvailability = googleApiAvailability;
  }

  @Override
  public synchronized void addOnOwnersChangedListener(OnOwnersChangedListener observer) {
    NotificationsClient.OnOwnersChangedListener listener = observer::onOwnersChanged;
    registeredListeners.put(observer, listener);
    notificationsClient.addOnOwnersChangedListener(listener);
  }

  @Override
  public synchronized void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {
    NotificationsClient.OnOwnersChangedListener listener = registeredListeners.remove(observer);
    // An observer that was never added, or was already removed, is ignored.
    if (listener != null) {
      notificationsClient.removeOnOwnersChangedListener(listener);
    }
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    // Without Play services at or above MIN_GMSCORE_VERSION, the load fails at once with
    // IllegalStateException and queries neither the accounts nor the graph.
    if (googleApiAvailability.isGooglePlayServicesAvailable(context, MIN_GMSCORE_VERSION)
        != ConnectionResult.SUCCESS) {
      return Futures.immediateFailedFuture(
          new IllegalStateException("Play services can't serve the People API"));
    }
    // Both queries start together. whenAllSucceed runs the join only if both succeed, so either
    // failure fails the load.
    ListenableFuture<ImmutableList<Account>> accounts = googleAuth.getAccounts();
    ListenableFuture<List<Owner>> graphOwners = toFuture(graphClient.loadOwners());
    return Futures.whenAllSucceed(accounts, graphOwners)
        .call(
            () -> {
              ImmutableList.Builder<GoogleOwner> owners = ImmutableList.builder();
              // Device accounts set the order and the graph filters them. An account the graph
              // lacks yields no owner, and a graph owner without a device account is dropped; for
              // example, accounts [a, b] with graph owners [b, c] give [b].
              for (Account account : Futures.getDone(accounts)) {
                for (Owner owner : Futures.getDone(graphOwners)) {
                  if (owner.getAccountName().equals(account.name)) {
                    owners.add(toGoogleOwner(owner));
                  }
                }
              }
              return owners.build();
            },
            directExecutor());
  }

  /** The People graph keeps the owners, so a cached load is a load. */
  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return loadOwners();
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    // Loads every owner and picks the one whose account name matches exactly. No match throws
    // IllegalArgumentException inside the transform, which fails the future.
    return Futures.transform(
        loadOwners(),
        owners -> {
          for (GoogleOwner owner : owners) {
            if (owner.accountName().equals(accountName)) {
              return owner;
            }
          }
          throw new IllegalArgumentException("No Google account " + accountName + " on the device");
        },
        directExecutor());
  }

  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
    // The size goes through AvatarSizeConverter into the People API's size, and the Task's bitmap
    // is returned as it is.
    return toFuture(
        imagesClient.loadOwnerAvatar(accountName, AvatarSizeConverter.getAvatarSize(size)));
  }

  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String accountName, AvatarSize size) {
    return loadOwnerAvatar(accountName, size);
  }

  private static GoogleOwner toGoogleOwner(Owner owner) {
    // Empty text fields become null, but the avatar URL is passed through unchanged.
    return GoogleOwner.newBuilder()
        .setAccountName(owner.getAccountName())
        .setDisplayName(Strings.emptyToNull(owner.getDisplayName()))
        .setGivenName(Strings.emptyToNull(owner.getGivenName()))
        .setFamilyName(Strings.emptyToNull(owner.getFamilyName()))
        .setObfuscatedGaiaId(Strings.emptyToNull(owner.getGaiaId()))
        .setAvatarUrl(owner.getAvatarUrl())
        .build();
  }

  private static <T> ListenableFuture<T> toFuture(Task<T> task) {
    // The future is set by the Task's success listener or failed by its failure listener.
    // Listeners added without an executor run on the main thread.
    SettableFuture<T> future = SettableFuture.create();
    task.addOnSuccessListener(future::set).addOnFailureListener(future::setException);
    return future;
  }
}
