package com.google.android.libraries.onegoogle.owners.mdi;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.libraries.mdi.sync.profile.ProfileCache;
import com.google.android.libraries.mdi.sync.profile.ProfileCacheFactory;
import com.google.android.libraries.mdi.sync.profile.exceptions.PhotoOptionsNotSatisfiedException;
import com.google.android.libraries.mdi.sync.profile.util.PhotoUtil;
import com.google.android.libraries.onegoogle.logger.OneGoogleStreamz;
import com.google.android.libraries.onegoogle.owners.AvatarSizeConverter;
import com.google.android.libraries.onegoogle.owners.GoogleAuth;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.internal.people.v2.GetPeopleResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Owners from the MDI profile cache: one per Google account on the device, with the profile that
 * Play services synced for it. Listeners hear of added or removed accounts and of profile changes.
 */
public final class MdiGoogleOwnersProvider implements GoogleOwnersProvider {

  private final ProfileCacheFactory profileCacheFactory;
  private final GoogleAuth googleAuth;
  private final AccountListChangedNotifier accountListChangedNotifier;
  private final Set<OnOwnersChangedListener> listeners = new CopyOnWriteArraySet<>();
  private final ProfileCache.Listener profileListener =
      new ProfileCache.Listener() {
        @Override
        public void onInfoChanged() {
          notifyListeners();
        }

        @Override
        public void onPhotoChanged() {
          notifyListeners();
        }
      };

  public MdiGoogleOwnersProvider(
      Context context,
      ProfileCacheFactory profileCacheFactory,
      GoogleAuth googleAuth,
      OneGoogleStreamz oneGoogleStreamz,
      AccountListChangedNotifierFactory accountListChangedNotifierFactory) {
    this.profileCacheFactory = profileCacheFactory;
    this.googleAuth = googleAuth;
    this.accountListChangedNotifier =
        accountListChangedNotifierFactory.create(context, this::notifyListeners);
  }

  @Override
  public synchronized void addOnOwnersChangedListener(OnOwnersChangedListener observer) {
    if (listeners.isEmpty()) {
      accountListChangedNotifier.start();
    }
    listeners.add(observer);
  }

  @Override
  public synchronized void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {
    if (listeners.remove(observer) && listeners.isEmpty()) {
      accountListChangedNotifier.stop();
    }
  }

  private void notifyListeners() {
    for (OnOwnersChangedListener listener : listeners) {
      listener.onOwnersChanged();
    }
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    return loadAll(/* cached= */ false);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return loadAll(/* cached= */ true);
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    return Futures.transformAsync(
        googleAuth.getAccounts(),
        accounts -> {
          for (Account account : accounts) {
            if (account.name.equals(accountName)) {
              return loadOwner(account, /* cached= */ false);
            }
          }
          return Futures.immediateFailedFuture(
              new IllegalArgumentException("No Google account " + accountName + " on the device"));
        },
        directExecutor());
  }

  /**
   * One owner per account, in the device's order. A cached load answers an owner with the account
   * name alone where nothing is synced yet (the cache starts the sync).
   */
  private ListenableFuture<ImmutableList<GoogleOwner>> loadAll(boolean cached) {
    return Futures.transformAsync(
        googleAuth.getAccounts(),
        accounts -> {
          List<ListenableFuture<GoogleOwner>> owners = new ArrayList<>();
          for (Account account : accounts) {
            owners.add(loadOwner(account, cached));
          }
          return Futures.transform(
              Futures.allAsList(owners), ImmutableList::copyOf, directExecutor());
        },
        directExecutor());
  }

  private ListenableFuture<GoogleOwner> loadOwner(Account account, boolean cached) {
    ProfileCache profileCache = profileCacheFactory.getOrCreate(account);
    profileCache.addListener(profileListener, directExecutor());
    ListenableFuture<Optional<GetPeopleResponse>> profile =
        cached
            ? profileCache.getCachedPeopleMeOrSync()
            : Futures.transform(profileCache.getPeopleMe(), Optional::of, directExecutor());
    return Futures.transform(profile, p -> toOwner(account, p), directExecutor());
  }

  private static GoogleOwner toOwner(Account account, Optional<GetPeopleResponse> profile) {
    GoogleOwner.Builder owner = GoogleOwner.newBuilder().setAccountName(account.name);
    if (!profile.isPresent() || profile.get().getPersonResponseCount() == 0) {
      return owner.build();
    }
    MergedPerson.Person person = profile.get().getPersonResponse(0).getPerson();
    owner.setObfuscatedGaiaId(Strings.emptyToNull(person.getPersonId()));
    if (person.getNameCount() > 0) {
      MergedPerson.Name name = person.getName(0);
      for (MergedPerson.Name candidate : person.getNameList()) {
        if (candidate.getMetadata().getPrimary()) {
          name = candidate;
          break;
        }
      }
      owner
          .setDisplayName(Strings.emptyToNull(name.getDisplayName()))
          .setGivenName(Strings.emptyToNull(name.getGivenName()))
          .setFamilyName(Strings.emptyToNull(name.getFamilyName()));
    }
    MergedPerson.Photo photo = PhotoUtil.getPrimaryPhoto(profile.get());
    if (photo != null && !photo.getIsDefault()) {
      owner.setAvatarUrl(photo.getUrl());
    }
    return owner.build();
  }

  /** The profile photo at the size's resolution; null when the account has no photo of its own. */
  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
    ListenableFuture<Bitmap> avatar =
        Futures.transform(
            profileCache(accountName)
                .getPersonPhotoMe(
                    ProfileCache.PhotoOptions.create(/* allowDefaultImage= */ false),
                    AvatarSizeConverter.getAvatarSize(size)),
            MdiGoogleOwnersProvider::decode,
            directExecutor());
    return Futures.catching(
        avatar, PhotoOptionsNotSatisfiedException.class, unused -> null, directExecutor());
  }

  /** The cached profile photo; null when none is cached (the cache starts a sync). */
  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String accountName, AvatarSize size) {
    ListenableFuture<Bitmap> avatar =
        Futures.transform(
            profileCache(accountName)
                .getCachedPersonPhotoMeOrSync(
                    ProfileCache.PhotoOptions.create(/* allowDefaultImage= */ false),
                    AvatarSizeConverter.getAvatarSize(size)),
            photo -> photo.isPresent() ? decode(photo.get()) : null,
            directExecutor());
    return Futures.catching(
        avatar, PhotoOptionsNotSatisfiedException.class, unused -> null, directExecutor());
  }

  private ProfileCache profileCache(String accountName) {
    return profileCacheFactory.getOrCreate(new Account(accountName, "com.google"));
  }

  private static Bitmap decode(InputStream photo) {
    try (InputStream in = photo) {
      return BitmapFactory.decodeStream(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
