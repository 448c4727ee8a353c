/*
 * Gives subclasses shortcut access to sibling components and thread checks by forwarding each call
 * to the Scion passed at construction. Subclasses reach one another through that shared Scion
 * instead of holding references to each other.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

class ApiBase extends ScionBase implements ApiComponents {

    ApiBase(Scion scion) {
        super(scion);
        // Java requires the super call first, so this null check runs only after the superclass
        // constructor has already received scion; checkNotNull throws NullPointerException on
        // null.
        Preconditions.checkNotNull(scion);
    }

    @Override
    public SessionController getSessionController() {
        return scion.getSessionController();
    }

    @Override
    public LocalDatabase getLocalDatabase() {
        return scion.getLocalDatabase();
    }

    @Override
    public ScreenService getScreenService() {
        return scion.getScreenService();
    }

    @Override
    public ServiceClient getServiceClient() {
        return scion.getServiceClient();
    }

    @Override
    public Identity getIdentity() {
        return scion.getIdentity();
    }

    @Override
    public ScionFrontend getFrontend() {
        return scion.getFrontend();
    }

    @Override
    public AdExposureReporter getAdExposureReporter() {
        return scion.getAdExposureReporter();
    }

    @Override
    public PlayInstallReferrerReporter getPlayInstallReferrerReporter() {
        return scion.getPlayInstallReferrerReporter();
    }

    /**
     * Thread checks go through the Scion's scheduler, while the client-side and package-side
     * checks below go to the Scion itself.
     */
    @Override
    public void checkOnWorkerThread() {
        scion.getScheduler().checkOnWorkerThread();
    }

    @Override
    public void checkOnNetworkThread() {
        scion.getScheduler().checkOnNetworkThread();
    }

    @Override
    public void checkOnClientSide() {
        scion.checkOnClientSide();
    }

    @Override
    public void checkOnPackageSide() {
        scion.checkOnPackageSide();
    }
}
