/*
 * Builds an UploadController and each of its services, keeping only the application context of the
 * Context it is given. Each create method returns a new instance bound to the controller passed
 * in, so calling one twice yields two separate objects.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public class UploadFactory {
    /**
     * Holds the application context, never the Context passed to the constructor.
     */
    final Context context;

    public UploadFactory(Context context) {
        Preconditions.checkNotNull(context);
        // The argument is replaced by its application context, and that replacement is what gets
        // checked and stored.
        context = context.getApplicationContext();
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public UploadController createUploadController() {
        // The controller receives this factory, from which it can reach the create methods below
        // and the stored context.
        return new UploadController(this);
    }

    RemoteConfigController createRemoteConfigController(UploadController uploadController) {
        return new RemoteConfigController(uploadController);
    }

    Database createDatabase(UploadController uploadController) {
        return new Database(uploadController);
    }

    Network createNetwork(UploadController uploadController) {
        return new Network(uploadController);
    }

    NetworkBroadcastReceiver createNetworkBroadcastReceiver(UploadController uploadController) {
        return new NetworkBroadcastReceiver(uploadController);
    }

    UploadUtils createUploadUtils(UploadController uploadController) {
        return new UploadUtils(uploadController);
    }

    UploadAlarm createUploadAlarm(UploadController uploadController) {
        return new UploadAlarm(uploadController);
    }

    Audience createAudience(UploadController uploadController) {
        return new Audience(uploadController);
    }

    ScionPayloadGenerator createScionPayloadGenerator(UploadController uploadController) {
        return new ScionPayloadGenerator(uploadController);
    }

    ServicePersistedConfig createServicePersistedConfig(UploadController uploadController) {
        return new ServicePersistedConfig(uploadController);
    }
}
