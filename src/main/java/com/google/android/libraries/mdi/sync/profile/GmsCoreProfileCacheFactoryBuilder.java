/*
 * Collects the profile-sync dependencies through chained setters, then build() checks the required
 * ones and fills in defaults for the rest. Those defaults are a Clearcut-based logger factory,
 * flags with logging off, the system clock and a handler on a new thread. build() then wires a
 * MultiAppIntentSignalService from the context, the broadcast permission and the handler. It
 * passes everything to GmsCoreProfileCacheFactory together with the GoogleApiAvailability
 * instance. Setters may be called in any order, but build() must come last.
 */
package com.google.android.libraries.mdi.sync.profile;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClockImpl;
import com.google.android.libraries.mdi.sync.common.logging.LoggerFactory;
import com.google.android.libraries.mdi.sync.internal.logging.MdiSyncClearcutLoggerFactory;
import com.google.android.libraries.mdi.sync.profile.flags.Flags;
import com.google.android.libraries.mdi.sync.profile.internal.GmsCoreProfileCacheFactory;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.protostore.MultiAppIntentSignalService;
import com.google.android.libraries.storage.protostore.ProtoDataStoreFactory;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

/** A builder class to construct {@link ProfileCacheFactory} */
public final class GmsCoreProfileCacheFactoryBuilder {

  /**
   * Passed as the broadcast permission of the intent signal service that build() creates.
   */
  private static final String GMSCORE_BROADCAST_PERMISSION =
      "com.google.android.gms.permission.INTERNAL_BROADCAST";
  /**
   * All fields start null; build() treats a null optional field as "use the default" and a null
   * required field as an error.
   */
  private Context applicationContext;
  private Executor profileSyncIoExecutor;
  private ProtoDataStoreFactory protoDataStoreFactory;
  private Handler protoDataStoreIntentHandler;
  private SynchronousFileStorage synchronousFileStorage;
  private String clientInstanceId;
  private LoggerFactory loggerFactory;
  private Flags flags;
  private Clock clock;

  /** Sets {@link Context} */
  public GmsCoreProfileCacheFactoryBuilder setApplicationContext(Context applicationContext) {
    // Rejecting null here makes a bad argument fail at the setter call rather than later in
    // build().
    this.applicationContext = checkNotNull(applicationContext);
    return this;
  }

  /** Sets {@link Executor} that should be used for I/O operations of the profile sync. */
  public GmsCoreProfileCacheFactoryBuilder setProfileSyncIoExecutor(
      Executor profileSyncIoExecutor) {
    this.profileSyncIoExecutor = checkNotNull(profileSyncIoExecutor);
    return this;
  }

  /** Sets {@link ProtoDataStoreFactory}. */
  public GmsCoreProfileCacheFactoryBuilder setProtoDataStoreFactory(
      ProtoDataStoreFactory protoDataStoreFactory) {
    this.protoDataStoreFactory = checkNotNull(protoDataStoreFactory);
    return this;
  }

  /** Sets the {@link Handler} to handle incoming cross-process intent messages. */
  public GmsCoreProfileCacheFactoryBuilder setProtoDataStoreIntentHandler(
      Handler protoDataStoreIntentHandler) {
    // This handler is optional: if it is never set, build() creates its own handler on a newly
    // started thread.
    this.protoDataStoreIntentHandler = checkNotNull(protoDataStoreIntentHandler);
    return this;
  }

  /** Sets {@link SynchronousFileStorage}. */
  public GmsCoreProfileCacheFactoryBuilder setSynchronousFileStorage(
      SynchronousFileStorage synchronousFileStorage) {
    this.synchronousFileStorage = checkNotNull(synchronousFileStorage);
    return this;
  }

  /** Sets the client instance id. */
  public GmsCoreProfileCacheFactoryBuilder setClientInstanceId(String clientInstanceId) {
    // Unlike the other required values, the id is not checked here, so a null id is caught only by
    // build().
    this.clientInstanceId = clientInstanceId;
    return this;
  }

  /** Sets {@link LoggerFactory}. */
  public GmsCoreProfileCacheFactoryBuilder setLoggerFactory(LoggerFactory loggerFactory) {
    // Null is accepted and means build() falls back to a MdiSyncClearcutLoggerFactory for the
    // application context.
    this.loggerFactory = loggerFactory;
    return this;
  }

  /** Sets {@link Flags}. */
  public GmsCoreProfileCacheFactoryBuilder setFlags(Flags flags) {
    // Null is accepted and means build() uses built-in defaults with logging disabled.
    this.flags = flags;
    return this;
  }

  /** Sets the {@link Clock} */
  public GmsCoreProfileCacheFactoryBuilder setClock(Clock clock) {
    this.clock = clock;
    return this;
  }

  /** Returns a new {@link ProfileCacheFactory} */
  public ProfileCacheFactory build() {
    // The checks run in this order, so when several required values are missing, the first one in
    // this list names the error.
    checkNotNull(applicationContext, "An application context must be provided.");
    checkNotNull(profileSyncIoExecutor, "A I/O executor must be provided.");
    checkNotNull(protoDataStoreFactory, "A PDS factory must be provided.");
    checkNotNull(synchronousFileStorage, "A file storage must be provided.");
    checkNotNull(clientInstanceId, "An instance id must be provided.");

    LoggerFactory resolvedLoggerFactory =
        loggerFactory != null ? loggerFactory : new MdiSyncClearcutLoggerFactory(applicationContext);
    // The fallback returns the same values as the Flags interface defaults: DASU logging off and
    // both sampling intervals 0.
    Flags resolvedFlags =
        flags != null
            ? flags
            : new Flags() {
              @Override
              public boolean enableDasuLogging() {
                return false;
              }

              @Override
              public long dasuLoggingSamplingInterval() {
                return 0L;
              }

              @Override
              public long verboseLoggingSamplingInterval() {
                return 0L;
              }
            };
    Clock resolvedClock = clock != null ? clock : new SystemClockImpl();
    // Each build() call without a set handler starts another HandlerThread, so repeated builds
    // each get their own thread.
    Handler resolvedProtoDataStoreIntentHandler =
        protoDataStoreIntentHandler != null
            ? protoDataStoreIntentHandler
            : createProtoDataStoreIntentHandler();

    MultiAppIntentSignalService intentSignalService =
        MultiAppIntentSignalService.builder()
            .setContext(applicationContext)
            .setBroadcastPermission(GMSCORE_BROADCAST_PERMISSION)
            .setTargetPackageFetcher(uri -> Futures.immediateFailedFuture(new IllegalStateException()))
            .setHandler(resolvedProtoDataStoreIntentHandler)
            .build();

    // Arguments are positional, so their order must match the GmsCoreProfileCacheFactory
    // constructor.
    return new GmsCoreProfileCacheFactory(
        applicationContext,
        profileSyncIoExecutor,
        clientInstanceId,
        synchronousFileStorage,
        protoDataStoreFactory,
        resolvedLoggerFactory,
        resolvedFlags,
        resolvedClock,
        GoogleApiAvailability.getInstance(),
        intentSignalService);
  }

  private static Handler createProtoDataStoreIntentHandler() {
    // The thread name is the one visible in thread dumps for this handler.
    HandlerThread handlerThread = new HandlerThread("ProtoDataStore-Message-Handler");
    // The thread must be started first: getLooper() returns null for a thread that is not alive,
    // and otherwise waits until the looper is ready.
    handlerThread.start();
    return new Handler(handlerThread.getLooper());
  }
}
