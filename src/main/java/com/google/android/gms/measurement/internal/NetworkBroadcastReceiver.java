/*
 * Tracks device connectivity by listening for connectivity-change broadcasts, and tells the
 * UploadController only when the connected state flips. register records the current state and
 * starts listening. onReceive compares each broadcast's state with the stored one and posts any
 * change to the worker thread, and unregister stops listening and resets the state. register,
 * unregister, isRegistered and isConnected must be called on the worker thread.
 */
package com.google.android.gms.measurement.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.internal.Preconditions;

class NetworkBroadcastReceiver extends BroadcastReceiver {
    static final String SELF_IDENTIFYING_EXTRA = NetworkBroadcastReceiver.class.getName();
    /**
     * Last known state. It is false until register runs and is reset to false on unregister, so
     * isConnected reports false whenever the receiver is not registered.
     */
    private boolean isConnected;
    private boolean registered;
    private final UploadController uploadController;

    NetworkBroadcastReceiver(UploadController uploadController) {
        Preconditions.checkNotNull(uploadController);
        this.uploadController = uploadController;
    }

    public void onReceive(Context context, Intent intent) {
        this.uploadController.checkUploadControllerInitialized();
        String action = intent.getAction();
        getMonitor().verbose().log("NetworkBroadcastReceiver received action", action);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // Only a change from the stored state is forwarded, so two connected broadcasts in a
            // row produce at most one onConnectivityChanged call. The value is captured in a final
            // local, so the Runnable reports it even if the field changes before the Runnable
            // runs.
            final boolean isConnected = this.uploadController.getNetwork().isNetworkConnected();
            if (this.isConnected != isConnected) {
                this.isConnected = isConnected;
                this.uploadController.getScheduler().runOnWorker(new Runnable() {
                    public void run() {
                        NetworkBroadcastReceiver.this.uploadController.onConnectivityChanged(isConnected);
                    }
                });
                return;
            }
            return;
        }
        getMonitor().warn().log("NetworkBroadcastReceiver received unknown action", action);
    }

    public void register() {
        this.uploadController.checkUploadControllerInitialized();
        this.uploadController.checkOnWorkerThread();
        if (!this.registered) {
            Context context = getContext();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this, intentFilter);
            // The initial state is read at registration, so a later broadcast that repeats it is
            // not reported as a change.
            this.isConnected = this.uploadController.getNetwork().isNetworkConnected();
            getMonitor().verbose().log("Registering connectivity change receiver. Network connected", Boolean.valueOf(this.isConnected));
            this.registered = true;
        }
    }

    public void unregister() {
        this.uploadController.checkUploadControllerInitialized();
        this.uploadController.checkOnWorkerThread();
        if (isRegistered()) {
            getMonitor().verbose().log("Unregistering connectivity change receiver");
            // The flags are cleared before unregisterReceiver, so the receiver counts as
            // unregistered even when that call throws IllegalArgumentException, which is only
            // logged.
            this.registered = false;
            this.isConnected = false;
            Context context = getContext();
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                getMonitor().error().log("Failed to unregister the network broadcast receiver", e);
            }
        }
    }

    public boolean isRegistered() {
        this.uploadController.checkOnWorkerThread();
        return this.registered;
    }

    public boolean isConnected() {
        this.uploadController.checkOnWorkerThread();
        // After logging a warning it still returns the stored value, which is false unless
        // register has run.
        if (!this.registered) {
            getMonitor().warn().log("Connectivity unknown. Receiver not registered");
        }
        return this.isConnected;
    }

    private Context getContext() {
        return this.uploadController.getContext();
    }

    private Monitor getMonitor() {
        return this.uploadController.getMonitor();
    }
}
