/*
 * Lists the upload-side services a component can reach, on top of ScionComponents; UploadBase
 * fills each getter by forwarding to its UploadController.
 */
package com.google.android.gms.measurement.internal;

interface UploadComponents extends ScionComponents {
    Database getDatabase();

    Network getNetwork();

    NetworkBroadcastReceiver getNetworkBroadcastReceiver();

    UploadAlarm getUploadAlarm();

    UploadUtils getUploadUtils();

    Audience getAudience();

    ScionPayloadGenerator getScionPayloadGenerator();

    RemoteConfigController getRemoteConfigController();

    ServicePersistedConfig getServicePersistedConfig();
}
