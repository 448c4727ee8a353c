package com.google.android.libraries.onegoogle.owners;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.mobstore.GmsClientBackend;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClockImpl;
import com.google.android.libraries.mdi.sync.profile.GmsCoreProfileCacheFactoryBuilder;
import com.google.android.libraries.mdi.sync.profile.ProfileCacheFactory;
import com.google.android.libraries.mdi.sync.profile.util.ProfileCacheAvailability;
import com.google.android.libraries.onegoogle.common.NamedThreadFactoryHelper;
import com.google.android.libraries.onegoogle.flags.Flags;
import com.google.android.libraries.onegoogle.logger.OneGoogleStreamz;
import com.google.android.libraries.onegoogle.owners.darklaunch.DarkLaunchOwnersProvider;
import com.google.android.libraries.onegoogle.owners.mdi.BroadcastAccountListChangedNotifierFactory;
import com.google.android.libraries.onegoogle.owners.mdi.ListenerAccountListChangedNotifierFactory;
import com.google.android.libraries.onegoogle.owners.mdi.MdiGoogleOwnersProvider;
import com.google.android.libraries.onegoogle.owners.mdi.SafeMdiOwnersProvider;
import com.google.android.libraries.onegoogle.owners.streamz.StreamzLoggerOwnerProvider;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidFileBackend;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactory;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactoryBuilder;
import com.google.android.libraries.storage.protostore.SignallingProtoDataStore;
import com.google.android.libraries.streamz.ClearcutStreamzLogger;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * A builder to create a {@link GoogleOwnersProvider}.
 */
public final class GoogleOwnersProviderBuilder {

  private static final String TAG = "OneGoogle";
  private static final String CLIENT_INSTANCE_ID = "OneGoogle";

  private Context context;
  ExecutorService backgroundExecutor;
  private ScheduledExecutorService scheduledExecutor;
  private Handler handler;
  private GoogleOwnerProviderVariant variant = null;
  private ProfileCacheFactory profileCacheFactory;
  private SynchronousFileStorage synchronousFileStorage;
  private ProtoDataStoreFactory protoDataStoreFactory;
  private GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
  private GoogleAuth googleAuth;
  private Clock clock = new SystemClockImpl();
  /**
   * Memoized so the default background pool and the default scheduled executor are built from one
   * thread factory.
   */
  private final Supplier<ThreadFactory> threadFactorySupplier =
      Suppliers.memoize(NamedThreadFactoryHelper::newThreadFactory);
  /**
   * Memoized so the Menagerie and MDI providers built in one buildInternal call share a single
   * OneGoogleStreamz. It is first created when buildInternal runs.
   */
  private final Supplier<OneGoogleStreamz> oneGoogleStreamzSupplier =
      Suppliers.memoize(this::createOneGoogleStreamz);

  /**
   * Sets the context; its application context is used.
   *
   * @param context the app context
   */
  public GoogleOwnersProviderBuilder setContext(Context context) {
    // Only the application context is kept. A null context throws NullPointerException here.
    this.context = context.getApplicationContext();
    return this;
  }

  /**
   * Supplies an {@link ExecutorService} on which to execute background work.
   *
   * @param backgroundExecutor the background executor
   */
  public GoogleOwnersProviderBuilder setBackgroundExecutor(ExecutorService backgroundExecutor) {
    this.backgroundExecutor = backgroundExecutor;
    return this;
  }

  /**
   * Optionally supplies a {@link ScheduledExecutorService} on which to execute scheduled work.
   *
   * <p>If no ScheduledExecutorService is supplied, one will be created using the same ThreadFactory
   * used to create the backgroundExecutor.
   *
   * @param scheduledExecutor the scheduled executor
   */
  public GoogleOwnersProviderBuilder setScheduledExecutor(
      ScheduledExecutorService scheduledExecutor) {
    this.scheduledExecutor = scheduledExecutor;
    return this;
  }

  /**
   * Optionally supplies a {@link Handler} used for the proto data store intents.
   *
   * @param handler the Handler
   */
  public GoogleOwnersProviderBuilder setHandler(Handler handler) {
    this.handler = handler;
    return this;
  }

  /**
   * Optionally overrides the content source for {@link GoogleOwnersProvider}.
   *
   * <p>If no variant is specified here it is retrieved via the {@code
   * Flags.OwnersFlags.ownersVariant} experiment.
   *
   * @param variant the variant
   */
  public GoogleOwnersProviderBuilder setVariant(GoogleOwnerProviderVariant variant) {
    this.variant = variant;
    return this;
  }

  /**
   * Optionally supplies an {@link ProfileCacheFactory}.
   *
   * @param profileCacheFactory the profile cache factory
   */
  public GoogleOwnersProviderBuilder setProfileCacheFactory(ProfileCacheFactory profileCacheFactory) {
    this.profileCacheFactory = profileCacheFactory;
    return this;
  }

  /**
   * Optionally supplies a {@link SynchronousFileStorage}.
   *
   * @param synchronousFileStorage the file storage
   */
  public GoogleOwnersProviderBuilder setSynchronousFileStorage(SynchronousFileStorage synchronousFileStorage) {
    this.synchronousFileStorage = synchronousFileStorage;
    return this;
  }

  /**
   * Optionally supplies a {@link ProtoDataStoreFactory}.
   *
   * @param protoDataStoreFactory the ProtoDataStoreFactory
   */
  public GoogleOwnersProviderBuilder setProtoDataStoreFactory(ProtoDataStoreFactory protoDataStoreFactory) {
    this.protoDataStoreFactory = protoDataStoreFactory;
    return this;
  }

  /**
   * Defaults to GoogleApiAvailability.getInstance(). It is read only by the profile cache
   * availability check.
   */
  GoogleOwnersProviderBuilder setGoogleApiAvailability(GoogleApiAvailability googleApiAvailability) {
    this.googleApiAvailability = googleApiAvailability;
    return this;
  }

  /**
   * Optionally supplies a {@link GoogleAuth}.
   *
   * @param googleAuth the auth
   */
  public GoogleOwnersProviderBuilder setGoogleAuth(GoogleAuth googleAuth) {
    this.googleAuth = googleAuth;
    return this;
  }

  GoogleOwnersProviderBuilder setClock(Clock clock) {
    this.clock = clock;
    return this;
  }

  /**
   * Creates the {@link GoogleOwnersProvider} based on the flags and available APIs. Construction of
   * the heavy weight dependencies is deferred until they are required. When using this builder it's
   * safe to call
   * {@link #setVariant} or {@link #setProfileCacheFactory} after calling this method, but before
   * interacting with the provider, as long as the context and executors are setup.
   */
  public GoogleOwnersProvider build() {
    // Context is the only required setting. Executors, variant and storage all have defaults, so a
    // missing context fails here rather than later on the background thread.
    Preconditions.checkNotNull(context);
    if (backgroundExecutor == null) {
      // With no background executor, a supplied scheduled executor is reused for background work.
      // Otherwise a cached pool is built on the shared named thread factory.
      backgroundExecutor = scheduledExecutor == null
          ? Executors.newCachedThreadPool(threadFactorySupplier.get())
          : scheduledExecutor;
    }
    // buildInternal does not run here. It runs on the background executor at first use, so setters
    // called after build still take effect until the provider is first used.
    return new LazyGoogleOwnersProvider(backgroundExecutor, this::buildInternal);
  }

  /**
   * @deprecated use {@link #build()}
   */
  @Deprecated
  public GoogleOwnersProvider buildLazily() {
    return build();
  }

  private GoogleOwnersProvider buildInternal() {
    // The flag is read only when no variant was set. The resolved value is written back to the
    // field.
    if (variant == null) {
      variant = Flags.OwnersFlags.ownersVariant(context);
    }
    // Any variant other than MENAGERIE needs the profile cache. When it is unavailable, the field
    // is overwritten with MENAGERIE and the MDI provider is never built.
    if (variant != GoogleOwnerProviderVariant.MENAGERIE
        && !ProfileCacheAvailability.isProfileCacheAvailable(googleApiAvailability, context)) {
      Log.i(
          TAG,
          String.format("Variant %s requested but MDI is not available. Forcing Menagerie", variant));
      variant = GoogleOwnerProviderVariant.MENAGERIE;
    }
    OneGoogleStreamz oneGoogleStreamz = oneGoogleStreamzSupplier.get();
    // Always built, because it is the sole provider for MENAGERIE, the backup inside
    // SafeMdiOwnersProvider and the second half of a dark launch.
    GoogleOwnersProvider menagerieProvider =
        new MenagerieGoogleOwnersProviderBuilder()
            .setContext(context)
            .setBackgroundExecutor(backgroundExecutor)
            .setOneGoogleStreamz(oneGoogleStreamz)
            .build();
    if (variant == GoogleOwnerProviderVariant.MENAGERIE) {
      return menagerieProvider;
    }
    SafeMdiOwnersProvider safeMdiOwnersProvider = buildSafeMdiProvider(oneGoogleStreamz, menagerieProvider);
    if (variant == GoogleOwnerProviderVariant.MDI) {
      return safeMdiOwnersProvider;
    }
    // Every remaining variant is a dark launch. Only DARK_LAUNCH_MDI selects Mode.MDI; any other
    // value selects Mode.MENAGERIE.
    return new DarkLaunchOwnersProvider(
        safeMdiOwnersProvider,
        menagerieProvider,
        oneGoogleStreamz,
        context.getPackageName(),
        variant == GoogleOwnerProviderVariant.DARK_LAUNCH_MDI
            ? DarkLaunchOwnersProvider.Mode.MDI
            : DarkLaunchOwnersProvider.Mode.MENAGERIE);
  }

  private SafeMdiOwnersProvider buildSafeMdiProvider(
      OneGoogleStreamz oneGoogleStreamz, GoogleOwnersProvider backupProvider) {
    GoogleOwnersProvider mdiProvider;
    // A caller-supplied profile cache factory skips all storage setup. In that case a supplied
    // file storage, proto store factory or handler is ignored.
    if (profileCacheFactory == null) {
      if (synchronousFileStorage == null) {
        GmsClientBackend remoteBackend = new GmsClientBackend(context);
        // The default storage is a single Android file backend with a GMS client remote backend.
        synchronousFileStorage =
            new SynchronousFileStorage(
                ImmutableList.of(
                    AndroidFileBackend.builder(context).setRemoteBackend(remoteBackend).build()));
      }
      if (protoDataStoreFactory == null) {
        // Built on the storage resolved above, so storage must be settled before this step.
        protoDataStoreFactory =
            new ProtoDataStoreFactoryBuilder()
                .setExecutor(backgroundExecutor)
                .setStorage(synchronousFileStorage)
                .addFactory(SignallingProtoDataStore.factory())
                .build();
      }
      GmsCoreProfileCacheFactoryBuilder profileCacheFactoryBuilder =
          new GmsCoreProfileCacheFactoryBuilder()
              .setApplicationContext(context)
              .setProfileSyncIoExecutor(backgroundExecutor)
              .setSynchronousFileStorage(synchronousFileStorage)
              .setProtoDataStoreFactory(protoDataStoreFactory)
              .setClientInstanceId(CLIENT_INSTANCE_ID);
      // When no handler was supplied, the profile cache builder keeps its own default.
      if (handler != null) {
        profileCacheFactoryBuilder.setProtoDataStoreIntentHandler(handler);
      }
      profileCacheFactory = profileCacheFactoryBuilder.build();
    }
    // API 26 (O) and later use the listener-based notifier; older releases use the broadcast-based
    // one. A GoogleAuth is created only when none was supplied.
    mdiProvider = new StreamzLoggerOwnerProvider(
        new MdiGoogleOwnersProvider(
            context,
            profileCacheFactory,
            googleAuth != null ? googleAuth : new GoogleAuthImpl(context, backgroundExecutor),
            oneGoogleStreamz,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new ListenerAccountListChangedNotifierFactory()
                : new BroadcastAccountListChangedNotifierFactory()),
        GoogleOwnerProviderVariant.MDI,
        oneGoogleStreamz,
        context.getPackageName(), clock);
    // Pairs the MDI provider with the Menagerie provider given as backupProvider.
    return new SafeMdiOwnersProvider(mdiProvider, backupProvider);
  }

  private OneGoogleStreamz createOneGoogleStreamz() {
    // Without a supplied scheduled executor, a separate single-thread scheduled executor is made
    // on the shared thread factory. It is never the background executor.
    ScheduledExecutorService scheduledExecutorService =
        this.scheduledExecutor != null
            ? this.scheduledExecutor
            : Executors.newSingleThreadScheduledExecutor(threadFactorySupplier.get());
    ClearcutStreamzLogger clearcutStreamzLogger =
        new ClearcutStreamzLogger(this.context, "STREAMZ_ONEGOOGLE_ANDROID", null);
    // The Application is passed only when the stored context is one; otherwise null is passed.
    return this.context instanceof Application
        ? OneGoogleStreamz.getOneGoogleStreamz(
        scheduledExecutorService, clearcutStreamzLogger, (Application) this.context)
        : OneGoogleStreamz.getOneGoogleStreamz(scheduledExecutorService, clearcutStreamzLogger, null);
  }
}
