// Stand-in for Play services' ClientSettings: what a GoogleApi hands the client it builds.
package com.google.android.gms.common.internal;

/**
 * Carries nothing; Play services' ClientSettings holds the account and scopes.
 */
public final class ClientSettings {}
