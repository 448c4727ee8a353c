/*
 * Builds owners providers through GoogleOwnersProviderBuilder for each variant and checks what
 * they load from the shadowed AccountManager. Each provider yields one owner per device account,
 * named after the account, along with avatars, change listeners and a fallback when the profile
 * cache cannot be made. The tests check which delegate the lazy provider wraps by casting the
 * built provider to LazyGoogleOwnersProvider, so they rely on build returning that type. Futures
 * are awaited with a ten-second limit on a cached thread pool that is shut down after each test.
 * Listener callbacks are delivered by idling the main looper.
 */
package com.google.android.libraries.onegoogle.owners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.mdisync.MdiSync;
import com.google.android.gms.mdisync.MdiSyncClientOptions;
import com.google.android.libraries.onegoogle.owners.darklaunch.DarkLaunchOwnersProvider;
import com.google.android.libraries.onegoogle.owners.mdi.SafeMdiOwnersProvider;
import com.google.android.libraries.onegoogle.owners.streamz.StreamzLoggerOwnerProvider;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleOwnersProviderBuilderTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ExecutorService executor = Executors.newCachedThreadPool();

  @After
  public void tearDown() {
    executor.shutdownNow();
  }

  private void addAccount(String name) {
    shadowOf(AccountManager.get(context)).addAccount(new Account(name, "com.google"));
  }

  /**
   * Every provider gets the application context and the shared executor; tests add a variant or
   * overrides on top.
   */
  private GoogleOwnersProviderBuilder builder() {
    return new GoogleOwnersProviderBuilder().setContext(context).setBackgroundExecutor(executor);
  }

  private GoogleOwnersProvider build(GoogleOwnerProviderVariant variant) {
    return builder().setVariant(variant).build();
  }

  private static <T> T get(ListenableFuture<T> future) throws Exception {
    return future.get(10, TimeUnit.SECONDS);
  }

  /** A Play services too old for the profile cache. */
  private static final class OldGoogleApiAvailability extends GoogleApiAvailability {
    /**
     * Reports that Play services needs an update, whatever minimum version is asked for.
     */
    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
      return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
  }

  /**
   * Renders each owner as accountName=displayName in the provider's order, so order and names are
   * checked by one list equality.
   */
  private static ImmutableList<String> names(ImmutableList<GoogleOwner> owners) {
    ImmutableList.Builder<String> names = ImmutableList.builder();
    for (GoogleOwner owner : owners) {
      names.add(owner.accountName() + "=" + owner.displayName());
    }
    return names.build();
  }

  @Test
  public void mdiProvider_loadsOneOwnerPerDeviceAccount() throws Exception {
    addAccount("ann@example.com");
    addAccount("bob@example.com");
    GoogleOwnersProvider provider = build(GoogleOwnerProviderVariant.MDI);

    // Live and cached loads list both accounts in the same order, each display name being the part
    // of the account name before the @.
    assertEquals(
        ImmutableList.of("ann@example.com=ann", "bob@example.com=bob"),
        names(provider.loadOwners().get(10, TimeUnit.SECONDS)));
    assertEquals(
        ImmutableList.of("ann@example.com=ann", "bob@example.com=bob"),
        names(provider.loadCachedOwners().get(10, TimeUnit.SECONDS)));
    assertEquals("bob", provider.loadOwner("bob@example.com").get(10, TimeUnit.SECONDS).displayName());
  }

  @Test
  public void menagerieProvider_loadsOneOwnerPerDeviceAccount() throws Exception {
    addAccount("ann@example.com");
    GoogleOwnersProvider provider = build(GoogleOwnerProviderVariant.MENAGERIE);

    assertEquals(ImmutableList.of("ann@example.com=ann"), names(get(provider.loadOwners())));
    assertEquals(ImmutableList.of("ann@example.com=ann"), names(get(provider.loadCachedOwners())));
    // The menagerie path also fills the given name.
    assertEquals("ann", get(provider.loadOwner("ann@example.com")).givenName());
  }

  @Test
  public void variantChoice_flagDefaultIsMdi_menagerieWithoutProfileCache_andDarkLaunches() {
    // With no variant set, the builder picks MDI, whose delegate is SafeMdiOwnersProvider.
    assertTrue(
        ((LazyGoogleOwnersProvider) builder().build()).getDelegate()
            instanceof SafeMdiOwnersProvider);
    // MDI on an outdated Play services falls back to the menagerie path, seen as the same
    // StreamzLoggerOwnerProvider delegate that MENAGERIE gives.
    assertTrue(
        ((LazyGoogleOwnersProvider)
                    builder()
                        .setVariant(GoogleOwnerProviderVariant.MDI)
                        .setGoogleApiAvailability(new OldGoogleApiAvailability())
                        .build())
                .getDelegate()
            instanceof StreamzLoggerOwnerProvider);
    assertTrue(
        ((LazyGoogleOwnersProvider) build(GoogleOwnerProviderVariant.MENAGERIE)).getDelegate()
            instanceof StreamzLoggerOwnerProvider);
    // Dark-launch variants wrap a DarkLaunchOwnersProvider.
    assertTrue(
        ((LazyGoogleOwnersProvider) build(GoogleOwnerProviderVariant.DARK_LAUNCH_MDI))
                .getDelegate()
            instanceof DarkLaunchOwnersProvider);
  }

  @Test
  public void darkLaunch_servesItsModesProvider() throws Exception {
    addAccount("ann@example.com");

    // Each dark-launch variant serves owners from the provider of the mode in its name, and both
    // give the same single owner.
    assertEquals(
        ImmutableList.of("ann@example.com=ann"),
        names(get(build(GoogleOwnerProviderVariant.DARK_LAUNCH_MENAGERIE).loadOwners())));
    assertEquals(
        ImmutableList.of("ann@example.com=ann"),
        names(get(build(GoogleOwnerProviderVariant.DARK_LAUNCH_MDI).loadOwners())));
  }

  @Test
  public void mdiProvider_fallsBackToMenagerie_whenTheProfileCacheFails() throws Exception {
    addAccount("ann@example.com");
    // The profile cache factory throws for every account, so the MDI provider has to fall back to
    // menagerie to list owners.
    GoogleOwnersProvider provider =
        builder()
            .setVariant(GoogleOwnerProviderVariant.MDI)
            .setProfileCacheFactory(
                account -> {
                  throw new IllegalStateException("no profile cache");
                })
            .build();

    assertEquals(ImmutableList.of("ann@example.com=ann"), names(get(provider.loadOwners())));
    // With no photo uploaded, the avatar load completes with null instead of failing through the
    // throwing factory.
    assertNull(get(provider.loadOwnerAvatar("ann@example.com", GoogleOwnersProvider.AvatarSize.TINY)));
  }

  @Test
  public void listeners_hearAddedAndRemovedAccounts_untilRemoved() throws Exception {
    addAccount("ann@example.com");
    GoogleOwnersProvider provider = build(GoogleOwnerProviderVariant.MDI);
    List<String> heard = new ArrayList<>();
    GoogleOwnersProvider.OnOwnersChangedListener listener = () -> heard.add("changed");
    get(provider.loadOwners());
    // The first load and a drained main looper come before the listener is added, so the count
    // reflects only account changes made afterwards.
    shadowOf(Looper.getMainLooper()).idle();
    provider.addOnOwnersChangedListener(listener);

    addAccount("bob@example.com");
    shadowOf(Looper.getMainLooper()).idle();
    // Each added or removed account brings exactly one call, delivered on the main looper, hence
    // the idle before each check.
    assertEquals(1, heard.size());

    AccountManager.get(context)
        .removeAccountExplicitly(new Account("bob@example.com", "com.google"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, heard.size());

    // Once the listener is removed, a further account change is not heard and the count stays at
    // 2.
    provider.removeOnOwnersChangedListener(listener);
    addAccount("cy@example.com");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, heard.size());
  }

  @Test
  public void avatars_loadBySize_andAreNullWithoutAnUploadedPhoto() throws Exception {
    addAccount("ann@example.com");
    GoogleOwnersProvider provider = build(GoogleOwnerProviderVariant.MDI);
    // Before any upload, the avatar is null rather than an error.
    assertNull(get(provider.loadOwnerAvatar("ann@example.com", GoogleOwnersProvider.AvatarSize.TINY)));

    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, png);
    // The photo is uploaded through the MdiSync client directly, not through the provider, so the
    // provider must see a change made elsewhere.
    MdiSync.getClient(
            context, MdiSyncClientOptions.create(new Account("ann@example.com", "com.google")))
        .updatePersonPhotoMe(
            UpdatePersonPhotoRequest.newBuilder()
                .setPhotoBytes(ByteString.copyFrom(png.toByteArray()))
                .build());

    // From the 200-pixel upload, SMALL serves 48 pixels and LARGE, read through the cached path,
    // serves 120; a new MENAGERIE provider serves MEDIUM at 64.
    assertEquals(
        48,
        get(provider.loadOwnerAvatar("ann@example.com", GoogleOwnersProvider.AvatarSize.SMALL))
            .getWidth());
    assertEquals(
        120,
        get(provider.loadCachedOwnerAvatar(
                "ann@example.com", GoogleOwnersProvider.AvatarSize.LARGE))
            .getWidth());
    assertEquals(
        64,
        get(build(GoogleOwnerProviderVariant.MENAGERIE)
                .loadOwnerAvatar("ann@example.com", GoogleOwnersProvider.AvatarSize.MEDIUM))
            .getWidth());
  }
}
