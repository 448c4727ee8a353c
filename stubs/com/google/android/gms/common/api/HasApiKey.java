// Stand-in for Play services' HasApiKey: an API client created with options of type O.
package com.google.android.gms.common.api;

/**
 * Declares no getApiKey, unlike Play services' HasApiKey.
 */
public interface HasApiKey<O extends Api.ApiOptions> {}
