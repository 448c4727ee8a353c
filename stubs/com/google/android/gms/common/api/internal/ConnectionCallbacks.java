// Stand-in for Play services' ConnectionCallbacks: told of a client's connection.
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {}
