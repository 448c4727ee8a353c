/*
 * Collects the settings for one Scion instance and builds the components it needs. A constructor
 * stores the application context and copies any InitializationParams into fields. createScion then
 * hands this factory to a new Scion. The create methods each build one component for the given
 * Scion, and createIdentity passes along the dynamite version copied from the params.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.api.internal.InitializationParams;

public class ScionFactory {
    String customAppId;
    String customAppIdOrigin;
    String customLogTag;
    /**
     * Stays null unless the params carry an extraParameters bundle. When they do, it is true
     * unless that bundle says otherwise.
     */
    Boolean defaultDataCollectionEnabled;
    long dynamiteVersion;
    final Context context;
    Long instantiationTimestamp = null;
    InitializationParams initializationParams = null;
    /**
     * Stays true unless InitializationParams overwrite it.
     */
    boolean usingLocalDynamite = true;

    /**
     * Both the given context and its application context must be non-null, or Preconditions
     * rejects them before any field is set. Only the application context is kept.
     * instantiationTimestamp and remoteInternalClient may each be null.
     */
    public ScionFactory(Context context, InitializationParams remoteInternalClient, Long instantiationTimestamp) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.instantiationTimestamp = instantiationTimestamp;
        setInitializationParams(remoteInternalClient);
    }

    /**
     * Leaves the params and the timestamp null, so every field keeps its declared default.
     */
    public ScionFactory(Context context) {
        this(context, null, null);
    }

    public Scion createScion() {
        return new Scion(this);
    }

    /**
     * A null argument changes nothing and keeps any earlier values. Otherwise every copied field
     * is overwritten, except defaultDataCollectionEnabled, which changes only when extraParameters
     * is non-null. The method returns this, so calls can be chained.
     */
    ScionFactory setInitializationParams(InitializationParams remoteInternalClient) {
        if (remoteInternalClient != null) {
            this.initializationParams = remoteInternalClient;
            this.customAppId = remoteInternalClient.customAppId;
            this.customAppIdOrigin = remoteInternalClient.origin;
            this.customLogTag = remoteInternalClient.logTag;
            this.usingLocalDynamite = remoteInternalClient.usingLocalDynamite;
            this.dynamiteVersion = remoteInternalClient.dynamiteVersion;
            Bundle bundle = remoteInternalClient.extraParameters;
            if (bundle != null) {
                // A missing "dataCollectionDefaultEnabled" key reads as true.
                this.defaultDataCollectionEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
        return this;
    }

    BaseUtils createBaseUtils(Context context) {
        return new BaseUtils(context);
    }

    Config createConfig(Scion app) {
        return new Config(app);
    }

    PersistedConfig createPersistedConfig(Scion app) {
        return new PersistedConfig(app);
    }

    Monitor createMonitor(Scion app) {
        return new Monitor(app);
    }

    Scheduler createScheduler(Scion app) {
        return new Scheduler(app);
    }

    SessionController createSessionController(Scion app) {
        return new SessionController(app);
    }

    ScionFrontend createFrontend(Scion app) {
        return new ScionFrontend(app);
    }

    Utils createUtils(Scion app) {
        return new Utils(app);
    }

    PlayInstallReferrerReporter createPlayInstallReferrerReporter(Scion app) {
        return new PlayInstallReferrerReporter(app);
    }

    LogFormatUtils createLogFormatUtils(Scion app) {
        return new LogFormatUtils(app);
    }

    LocalDatabase createLocalDatabase(Scion app) {
        return new LocalDatabase(app);
    }

    /**
     * Ignores app and returns the shared DefaultClock instance, not a new object for each Scion.
     */
    Clock createClock(Scion app) {
        return DefaultClock.getInstance();
    }

    ScreenService createScreenService(Scion app) {
        return new ScreenService(app);
    }

    ServiceClient createServiceClient(Scion app) {
        return new ServiceClient(app);
    }

    EnvironmentInfo createEnvironmentInfo(Scion app) {
        return new EnvironmentInfo(app);
    }

    Identity createIdentity(Scion app) {
        return new Identity(app, this.dynamiteVersion);
    }

    AdExposureReporter createAdExposureReporter(Scion app) {
        return new AdExposureReporter(app);
    }

    ScionNetwork createScionNetwork(Scion scion) {
        return new ScionNetwork(scion);
    }
}
