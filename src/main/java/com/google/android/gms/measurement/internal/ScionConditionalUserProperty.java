/*
 * Holds the string keys of a conditional user property stored in a Bundle, and static helpers that
 * check and fill such a Bundle. validate walks a fixed set of keys through extract, which reads
 * one entry and either returns it, returns a default when it is absent, or throws when it has the
 * wrong type. insertValue writes the property value under the same VALUE key that validate checks.
 * The class has no state and cannot be instantiated.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class ScionConditionalUserProperty {
    public static final String ACTIVE = "active";
    public static final String APP_ID = "app_id";
    public static final String CREATION_TIMESTAMP = "creation_timestamp";
    public static final String EXPIRED_EVENT_NAME = "expired_event_name";
    public static final String EXPIRED_EVENT_PARAMS = "expired_event_params";
    public static final String NAME = "name";
    public static final String ORIGIN = "origin";
    public static final String TIMED_OUT_EVENT_NAME = "timed_out_event_name";
    public static final String TIMED_OUT_EVENT_PARAMS = "timed_out_event_params";
    public static final String TIME_TO_LIVE = "time_to_live";
    public static final String TRIGGERED_EVENT_NAME = "triggered_event_name";
    public static final String TRIGGERED_EVENT_PARAMS = "triggered_event_params";
    public static final String TRIGGERED_TIMESTAMP = "triggered_timestamp";
    public static final String TRIGGER_EVENT_NAME = "trigger_event_name";
    public static final String TRIGGER_TIMEOUT = "trigger_timeout";
    public static final String VALUE = "value";

    private ScionConditionalUserProperty() {
    }

    /**
     * Throws IllegalStateException at the first key found with the wrong type, and ignores absent
     * keys; the values extract returns are discarded. ACTIVE, CREATION_TIMESTAMP and
     * TRIGGERED_TIMESTAMP are not checked here. VALUE is checked against Object, so any non-null
     * value passes.
     */
    public static void validate(Bundle conditionalUserProperty) {
        extract(conditionalUserProperty, APP_ID, String.class, null);
        extract(conditionalUserProperty, ORIGIN, String.class, null);
        extract(conditionalUserProperty, NAME, String.class, null);
        extract(conditionalUserProperty, VALUE, Object.class, null);
        extract(conditionalUserProperty, TRIGGER_EVENT_NAME, String.class, null);
        // One boxed zero is shared as the default for both Long fields, TRIGGER_TIMEOUT and
        // TIME_TO_LIVE.
        Long zero = 0L;
        extract(conditionalUserProperty, TRIGGER_TIMEOUT, Long.class, zero);
        extract(conditionalUserProperty, TIMED_OUT_EVENT_NAME, String.class, null);
        extract(conditionalUserProperty, TIMED_OUT_EVENT_PARAMS, Bundle.class, null);
        extract(conditionalUserProperty, TRIGGERED_EVENT_NAME, String.class, null);
        extract(conditionalUserProperty, TRIGGERED_EVENT_PARAMS, Bundle.class, null);
        extract(conditionalUserProperty, TIME_TO_LIVE, Long.class, zero);
        extract(conditionalUserProperty, EXPIRED_EVENT_NAME, String.class, null);
        extract(conditionalUserProperty, EXPIRED_EVENT_PARAMS, Bundle.class, null);
    }

    /**
     * Only Double and Long keep their numeric type. Any other value is stored as its toString, so
     * Integer 5 becomes the string "5". A null value throws NullPointerException at the toString
     * call.
     */
    public static void insertValue(Bundle conditionalUserProperty, Object value) {
        if (value instanceof Double) {
            conditionalUserProperty.putDouble(VALUE, ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            conditionalUserProperty.putLong(VALUE, ((Long) value).longValue());
        } else {
            conditionalUserProperty.putString(VALUE, value.toString());
        }
    }

    /**
     * bundle.get returns null both for a missing key and for a key stored with a null value, and
     * both give defaultValue. isAssignableFrom accepts subclasses, so asking for Object accepts
     * anything, but asking for Long rejects an Integer 5 and throws.
     */
    public static <T> T extract(Bundle bundle, String key, Class<T> clz, T defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (clz.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, clz.getCanonicalName(), value.getClass().getCanonicalName()));
    }
}
