/*
 * Builds one profile cache per account and keeps it in a lock-guarded map, so repeated calls for
 * the same account return the same instance. Each cache is assembled from four parts: a proto data
 * store placed under the GMS package's managed mdisync location for that account, a photo opener
 * that runs on the IO executor, a wrapper around an MdiSync client built for the account, and two
 * loggers. Change listeners are routed through atomic references, which lets the wrapper be built
 * before the cache that receives its notifications. The constructor stores the dependencies, and
 * every cache built by this factory shares them.
 */
package com.google.android.libraries.mdi.sync.profile.internal;

import android.accounts.Account;
import android.content.Context;

import com.google.android.apps.common.inject.annotation.ApplicationContext;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.mdisync.MdiSync;
import com.google.android.gms.mdisync.MdiSyncClient;
import com.google.android.gms.mdisync.MdiSyncClientOptions;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.mdi.common.logging.RandomLogSampler;
import com.google.android.libraries.mdi.daslogging.DailyActiveScenarioLoggingFactory;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.common.logging.LoggerFactory;
import com.google.android.libraries.mdi.sync.internal.logging.ApplicationId;
import com.google.android.libraries.mdi.sync.internal.logging.DasuLogger;
import com.google.android.libraries.mdi.sync.internal.storage.Storage;
import com.google.android.libraries.mdi.sync.internal.storage.pds.PdsStorage;
import com.google.android.libraries.mdi.sync.profile.ProfileCache;
import com.google.android.libraries.mdi.sync.profile.ProfileCacheFactory;
import com.google.android.libraries.mdi.sync.profile.flags.Flags;
import com.google.android.libraries.mdi.sync.profile.internal.logging.ProfileSyncLogger;
import com.google.android.libraries.mdi.sync.profile.internal.photo.MobstorePersonPhotoOpener;
import com.google.android.libraries.mdi.sync.profile.internal.sync.GmsCoreClientWrapper;
import com.google.android.libraries.mdi.sync.profile.internal.sync.GmsCoreClientWrapperImpl;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.backends.AndroidUri;
import com.google.android.libraries.storage.protostore.MultiAppIntentSignalService;
import com.google.android.libraries.storage.protostore.ProtoDataStoreConfig;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactory;
import com.google.android.libraries.storage.protostore.SignallingConfig;
import com.google.common.base.Supplier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Factory which builds and stores the GMS Core backed implementation of the ProfileCache.
 */
public final class GmsCoreProfileCacheFactory implements ProfileCacheFactory {

  /**
   * Relative path of the stored profile proto inside each account's managed location; changing it
   * points every new cache at a different file, so responses stored under the old path are not
   * read.
   */
  private static final String PROFILE_PROTO_FILE = "profilesync/public/profile_info.pb";
  private static final String GMS_PACKAGE = "com.google.android.gms";
  private static final String MDISYNC_MODULE = "mdisync";

  private final Context context;
  private final Executor ioExecutor;
  private final ProtoDataStoreFactory pdsFactory;
  private final SynchronousFileStorage fileStorage;
  private final LoggerFactory loggerFactory;
  /**
   * Guards accountToCacheMap, a plain HashMap that is not safe for concurrent access.
   */
  private final Object lock = new Object();
  /**
   * Holds one cache per account, keyed by Account equality (name and type). Nothing in this class
   * removes entries, so each cache lives as long as the factory.
   */
  private final Map<Account, ProfileCache> accountToCacheMap = new HashMap<>();
  private final Flags flags;
  private final Clock clock;
  private final String clientInstanceId;
  private final GoogleApiAvailability googleApiAvailability;
  private final MultiAppIntentSignalService signalService;

  /**
   * Initializes the factory with all the dependencies required.
   */
  public GmsCoreProfileCacheFactory(
      @ApplicationContext Context context,
      Executor ioExecutor,
      String clientInstanceId,
      SynchronousFileStorage fileStorage,
      ProtoDataStoreFactory pdsFactory,
      LoggerFactory loggerFactory,
      Flags flags,
      Clock clock,
      GoogleApiAvailability googleApiAvailability,
      MultiAppIntentSignalService signalService) {
    this.context = context;
    this.ioExecutor = ioExecutor;
    this.fileStorage = fileStorage;
    this.pdsFactory = pdsFactory;
    this.loggerFactory = loggerFactory;
    this.flags = flags;
    this.clock = clock;
    this.clientInstanceId = clientInstanceId;
    this.googleApiAvailability = googleApiAvailability;
    this.signalService = signalService;
  }

  /**
   * Creation runs while the lock is held, so two threads asking for the same account cannot each
   * build a cache with its own client and store. The cost is that building a cache for one account
   * blocks callers for every other account.
   */
  @Override
  public final ProfileCache getOrCreate(Account account) {
    synchronized (lock) {
      if (!accountToCacheMap.containsKey(account)) {
        accountToCacheMap.put(account, createProfileCache(account));
      }
      return accountToCacheMap.get(account);
    }
  }

  /**
   * The steps must run in this order: the references exist first, the wrapper and cache are built,
   * and then the references are set. Until the references are set, notifications from the wrapper
   * reach the no-op lambdas and are dropped.
   */
  private ProfileCache createProfileCache(Account account) {
    Storage<StoredGetPeopleResponse> responseStorage = createResponseStorage(account);
    MobstorePersonPhotoOpener photoOpener = createPhotoOpener();
    // The cache itself is the listener, so the references start with no-op listeners and are
    // pointed at the cache once it has been built.
    AtomicReference<GmsCoreClientWrapper.OnProfileInfoChangedListener>
        onProfileInfoChangedListenerReference = new AtomicReference<>(() -> {});
    AtomicReference<GmsCoreClientWrapper.OnProfilePhotoChangedListener>
        onProfilePhotoChangedListenerReference = new AtomicReference<>(() -> {});
    // Method references to get are passed instead of the current values, so the wrapper reads
    // whichever listener is stored at the time it notifies, not the no-op held at construction.
    GmsCoreClientWrapper clientWrapper =
        createWrapper(
            account,
            onProfileInfoChangedListenerReference::get,
            onProfilePhotoChangedListenerReference::get);
    GmsCoreProfileCache profileCache =
        new GmsCoreProfileCache(
            clientWrapper,
            context,
            photoOpener,
            responseStorage,
            createDasuLogger(account),
            createProfileSyncLogger(),
            flags,
            googleApiAvailability);
    // From here on, info and photo change notifications from the wrapper reach this cache.
    onProfileInfoChangedListenerReference.set(profileCache);
    onProfilePhotoChangedListenerReference.set(profileCache);
    return profileCache;
  }

  private ProfileSyncLogger createProfileSyncLogger() {
    return new ProfileSyncLogger(
        loggerFactory::getPseudonymous,
        new RandomLogSampler(),
        flags,
        ApplicationId.createForInstance(context.getApplicationContext(), null, clientInstanceId),
        1);
  }

  /**
   * The sampling-interval flag is cast to int, and account.toString() is passed with the clock to
   * createGoogleTimeZone. The lambda defers loggerFactory.getGaiaBased(account) until the logger
   * asks for it, rather than calling it while the cache is being built.
   */
  private DasuLogger createDasuLogger(Account account) {
    return new DasuLogger(
        ApplicationId.createForInstance(context.getApplicationContext(), null, clientInstanceId),
        DailyActiveScenarioLoggingFactory.createGoogleTimeZone(clock, account.toString(),
            (int) flags.dasuLoggingSamplingInterval()),
        EventCode.PROFILE_CACHE_LIBRARY_DASU,
        () -> loggerFactory.getGaiaBased(account),
        true);
  }

  /**
   * The URI combines the GMS package, the managed location, the mdisync module, the account and
   * PROFILE_PROTO_FILE, so each account gets its own file. The default instance of
   * StoredGetPeopleResponse tells the store which message type to parse. The store is configured
   * with SignallingConfig built on signalService.
   */
  private Storage<StoredGetPeopleResponse> createResponseStorage(Account account) {
    return new PdsStorage<>(
        pdsFactory.getOrCreate(
            ProtoDataStoreConfig.builder()
                .setVariantConfig(SignallingConfig.newInstance(signalService))
                .setSchema(StoredGetPeopleResponse.getDefaultInstance())
                .setUri(
                    AndroidUri.builder(context)
                        .setPackage(GMS_PACKAGE)
                        .setManagedLocation()
                        .setModule(MDISYNC_MODULE)
                        .setAccount(account)
                        .setRelativePath(PROFILE_PROTO_FILE)
                        .build())
                .build()));
  }

  private MobstorePersonPhotoOpener createPhotoOpener() {
    return new MobstorePersonPhotoOpener(ioExecutor, fileStorage);
  }

  private GmsCoreClientWrapper createWrapper(
      Account account,
      Supplier<GmsCoreClientWrapper.OnProfileInfoChangedListener>
          profileInfoChangedListenerSupplier,
      Supplier<GmsCoreClientWrapper.OnProfilePhotoChangedListener>
          profilePhotoChangedListenerSupplier) {
    // The client options are created from the account, so the client is built for this account.
    MdiSyncClient mdiSyncClient = MdiSync.getClient(context, MdiSyncClientOptions.create(account));
    return new GmsCoreClientWrapperImpl(
        context,
        mdiSyncClient,
        clientInstanceId,
        profileInfoChangedListenerSupplier,
        profilePhotoChangedListenerSupplier);
  }
}
