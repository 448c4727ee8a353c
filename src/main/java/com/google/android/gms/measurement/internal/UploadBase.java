/*
 * Gives upload-side classes access to the services owned by one UploadController. Each getter
 * forwards to the controller passed at construction, so every subclass built on the same
 * controller sees the same instances. The Scion handed to the superclass comes from that same
 * controller.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

class UploadBase extends ScionBase implements UploadComponents {
    protected final UploadController uploadController;

    UploadBase(UploadController uploadController) {
        // Java requires the super call first, so a null controller fails here on getScion() before
        // the check below runs.
        super(uploadController.getScion());
        Preconditions.checkNotNull(uploadController);
        this.uploadController = uploadController;
    }

    @Override
    public RemoteConfigController getRemoteConfigController() {
        return uploadController.getRemoteConfigController();
    }

    @Override
    public Database getDatabase() {
        return uploadController.getDatabase();
    }

    @Override
    public Network getNetwork() {
        return uploadController.getNetwork();
    }

    @Override
    public NetworkBroadcastReceiver getNetworkBroadcastReceiver() {
        return uploadController.getNetworkBroadcastReceiver();
    }

    @Override
    public UploadAlarm getUploadAlarm() {
        return uploadController.getUploadAlarm();
    }

    @Override
    public Audience getAudience() {
        return uploadController.getAudience();
    }

    @Override
    public UploadUtils getUploadUtils() {
        return uploadController.getUploadUtils();
    }

    @Override
    public ScionPayloadGenerator getScionPayloadGenerator() {
        return uploadController.getScionPayloadGenerator();
    }

    @Override
    public ServicePersistedConfig getServicePersistedConfig() {
        return uploadController.getServicePersistedConfig();
    }
}
