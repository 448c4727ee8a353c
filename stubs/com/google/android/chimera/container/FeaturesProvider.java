// Stand-in for Play services' module feature provider (content://com.google.android.gms.chimera/
// features). It is given the version of each feature that the installed modules provide and the
// latest version of each, and answers a feature check call with the first feature of the list that
// fails: unknown (1), or in need of an update (2); else success (0). A call it can't read gets no
// answer.
package com.google.android.chimera.container;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.chimera.container.internal.Features;
import com.google.protobuf.InvalidProtocolBufferException;
import java.util.Map;

public class FeaturesProvider extends ContentProvider {
  public static final String AUTHORITY = "com.google.android.gms.chimera";

  private final Map<String, Long> installedVersions;
  private final Map<String, Long> latestVersions;

  public FeaturesProvider(Map<String, Long> installedVersions, Map<String, Long> latestVersions) {
    this.installedVersions = installedVersions;
    this.latestVersions = latestVersions;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    if (!"featureCheckCall".equals(method) || extras == null) {
      return null;
    }
    Features.FeatureList features;
    try {
      features = Features.FeatureList.parseFrom(extras.getByteArray("featuresBundleKey"));
    } catch (InvalidProtocolBufferException | NullPointerException e) {
      return null;
    }
    int result = 0;
    for (Features.Feature feature : features.getFeaturesList()) {
      result = check(feature);
      if (result != 0) {
        break;
      }
    }
    Bundle answer = new Bundle();
    answer.putInt("featuresResult", result);
    return answer;
  }

  private int check(Features.Feature feature) {
    Long installed = installedVersions.get(feature.getName());
    if (installed == null) {
      return 1;
    }
    long needed =
        feature.getVersion() == -1
            ? latestVersions.getOrDefault(feature.getName(), installed)
            : feature.getVersion();
    return installed >= needed ? 0 : 2;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
