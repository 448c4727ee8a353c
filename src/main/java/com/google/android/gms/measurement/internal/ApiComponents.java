/*
 * Declares the component lookups that ApiBase serves from the Scion, adding them to those
 * inherited from ScionComponents, and redeclares getEnvironmentInfo with an EnvironmentInfo
 * result.
 */
package com.google.android.gms.measurement.internal;

interface ApiComponents extends ScionComponents {

    SessionController getSessionController();

    LocalDatabase getLocalDatabase();

    ScreenService getScreenService();

    ServiceClient getServiceClient();

    Identity getIdentity();

    ScionFrontend getFrontend();

    AdExposureReporter getAdExposureReporter();

    PlayInstallReferrerReporter getPlayInstallReferrerReporter();

    @Override
    EnvironmentInfo getEnvironmentInfo();
}
