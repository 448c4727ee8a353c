/*
 * Constant holders for the measurement SDK's major, minor and combined version numbers.
 */
package com.google.android.gms.measurement.internal;

public final class MeasurementSdkVersion {
    public static final long MAJOR_VERSION = 32;

    public static final long MINOR_VERSION = 15;

    public static final long SDK_VERSION = 32015;
}
