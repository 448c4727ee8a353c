/*
 * Holds one campaign event in the persisted config while measurement is disabled, and later
 * replays it as a "_cmp" event. cacheAttributionData writes the origin and its String, Long and
 * Double params to JSON, together with the current time. checkCachedAttribution reads that back,
 * clears both stored values first, and logs the event only if its age is within the configured
 * cache time. Both methods must run on the worker thread.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the last campaign ("_cmp") seen while measurement could not take it, and logs it once
 * measurement is enabled, unless it is older than the attribution cache time.
 */
class AttributionCacheManager extends ApiBase {
  private static final String ORIGIN_KEY = "origin";
  private static final String PARAMS_KEY = "params";

  AttributionCacheManager(Scion scion) {
    super(scion);
  }

  /** Stores the campaign's origin and string, long and double params, replacing any stored one. */
  void cacheAttributionData(String origin, Bundle params) {
    checkOnWorkerThread();
    // When measurement is already enabled, nothing is stored.
    if (scion.isEnabled()) {
      return;
    }
    try {
      JSONObject values = new JSONObject();
      for (String key : params.keySet()) {
        Object value = params.get(key);
        // Other value types, such as Integer, arrays or nested Bundles, are dropped.
        if (value instanceof String || value instanceof Long || value instanceof Double) {
          values.put(key, value);
        }
      }
      JSONObject cached = new JSONObject();
      cached.put(ORIGIN_KEY, origin);
      cached.put(PARAMS_KEY, values);
      getPersistedConfig().deferredAttributionCache.set(cached.toString());
      getPersistedConfig().deferredAttributionCacheTimestamp.set(getClock().currentTimeMillis());
    } catch (JSONException e) {
      getMonitor().error().log("Failed to cache attribution data", e);
    }
  }

  /** Logs the stored campaign when it is still fresh, and forgets it either way. */
  void checkCachedAttribution() {
    checkOnWorkerThread();
    String cached = getPersistedConfig().deferredAttributionCache.get();
    if (cached == null) {
      return;
    }
    long age = getClock().currentTimeMillis()
        - getPersistedConfig().deferredAttributionCacheTimestamp.get();
    // Both values are cleared before the age and parse checks, so an expired or unreadable entry
    // is dropped and never tried again.
    getPersistedConfig().deferredAttributionCache.set(null);
    getPersistedConfig().deferredAttributionCacheTimestamp.set(0L);
    // Example: an entry stored at 10000 ms and checked at 70000 ms is 60000 old, and is logged
    // only if the cache time is at least 60000.
    if (age > getConfig().getAttributionCacheTtl()) {
      getMonitor().debug().log("Cached attribution data expired");
      return;
    }
    try {
      JSONObject json = new JSONObject(cached);
      JSONObject values = json.getJSONObject(PARAMS_KEY);
      Bundle params = new Bundle();
      for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
        String key = keys.next();
        Object value = values.get(key);
        if (value instanceof String) {
          params.putString(key, (String) value);
        } else if (value instanceof Double) {
          params.putDouble(key, (Double) value);
        } else if (value instanceof Number) {
          params.putLong(key, ((Number) value).longValue());
        }
      }
      getFrontend().logEventOnWorker(json.getString(ORIGIN_KEY), "_cmp", params);
    } catch (JSONException e) {
      getMonitor().error().log("Failed to read cached attribution data", e);
    }
  }
}
