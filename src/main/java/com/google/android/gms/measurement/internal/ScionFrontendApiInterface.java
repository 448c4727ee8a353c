/*
 * Declares the operations exposed at the measurement frontend. These cover logging events, reading
 * and setting user properties and conditional user properties, ad unit exposure, listeners and
 * interceptors, session timing, and the collection switches.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface ScionFrontendApiInterface {
    void beginAdUnitExposure(String adUnitId);

    void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams);

    void endAdUnitExposure(String adUnitId);

    long generateEventId();

    String getCachedAppInstanceId();

    List<Bundle> getConditionalUserProperties(String origin, String propertyNamePrefix);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    Object getFlag(int flagType);

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    Map<String, Object> getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal);

    boolean isDataCollectionEnabled();

    void logEvent(String name, Bundle params);

    /**
     * Unlike logEvent, it takes an origin and returns a byte array.
     */
    byte[] logEventAndBundle(String origin, String name, Bundle params);

    void logEventInternal(String origin, String name, Bundle params);

    /**
     * Adds an explicit timestamp to the arguments that logEventInternal takes.
     */
    void logEventInternalNoInterceptor(String origin, String name, Bundle params, long timestamp);

    void registerOnMeasurementEventListener(ScionEventListener listener);

    void setConditionalUserProperty(Bundle conditionalUserProperty);

    void setDataCollectionEnabled(boolean enabled);

    void setEventInterceptor(ScionEventInterceptor interceptor);

    /**
     * Takes a boxed Boolean, so null is a possible argument. setDataCollectionEnabled takes a
     * primitive instead.
     */
    void setMeasurementEnabled(Boolean enabled);

    void setMinimumSessionDuration(long milliseconds);

    void setSessionTimeoutDuration(long milliseconds);

    void setUserProperty(String name, String value);

    /**
     * Takes the value as an Object with an origin, whereas setUserProperty accepts only a String.
     */
    void setUserPropertyInternal(String origin, String name, Object value);

    void unregisterOnMeasurementEventListener(ScionEventListener listener);
}
