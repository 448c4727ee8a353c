package com.google.android.libraries.mdi.sync.internal.logging;

import android.content.Context;

/** A class responsible for holding entities that uniquely identifies the app */
public abstract class ApplicationId {

  /**
   * @deprecated Should call createForInstance(Context context, String moduleName, String
   *     instanceId).
   */
  @Deprecated
  public static ApplicationId createForInstance(Context context, String instanceId) {
    // Module name is null here, so toStableString writes the text "null" in its place, e.g.
    // "pkg#null#inst".
    return create(context.getPackageName(), null, instanceId);
  }

  public static ApplicationId createForInstance(
      Context context, String moduleName, String instanceId) {
    return create(context.getPackageName(), moduleName, instanceId);
  }

  /**
   * @deprecated Should call create(String packageName, String moduleName, String instanceId).
   */
  @Deprecated
  public static ApplicationId create(String packageName, String instanceId) {
    return create(packageName, null, instanceId);
  }

  /**
   * packageName must not be null or construction throws NullPointerException; moduleName and
   * instanceId may be null.
   */
  public static ApplicationId create(String packageName, String moduleName, String instanceId) {
    return new AutoValue_ApplicationId(packageName, moduleName, instanceId);
  }

  public abstract String packageName();

  public abstract String moduleName();

  public abstract String instanceId();

  /**
   * Legacy readable representation holding the packageName and instanceId. Used as the scenario
   * source in {@link DasuLogger} when the stable scenario is not in use.
   */
  public final String toLegacyString() {
    String packageName = packageName();
    String instanceId = instanceId();
    // 40 is the fixed text: "ApplicationId{packageName=" (26) + ", instanceId=" (13) + "}" (1).
    // String.valueOf counts a null as 4 chars, matching the "null" that append writes.
    int capacity = 40 + String.valueOf(packageName).length() + String.valueOf(instanceId).length();
    return new StringBuilder(capacity)
        .append("ApplicationId{packageName=")
        .append(packageName)
        .append(", instanceId=")
        .append(instanceId)
        .append("}")
        .toString();
  }

  /**
   * String representation for dasu-based scenario. This include a module name in addition to the
   * packageName and instanceId for the legacy ApplicationId. Used as the scenario source in
   * {@link DasuLogger} when the stable scenario is in use. Format is
   * "packageName#moduleName#instanceId".
   */
  public final String toStableString() {
    String packageName = packageName();
    String moduleName = moduleName();
    String instanceId = instanceId();
    // 2 covers the two "#" separators, e.g. "a.b", "m", "1" gives "a.b#m#1", capacity 7.
    int capacity =
        2
            + String.valueOf(packageName).length()
            + String.valueOf(moduleName).length()
            + String.valueOf(instanceId).length();
    return new StringBuilder(capacity)
        .append(packageName)
        .append("#")
        .append(moduleName)
        .append("#")
        .append(instanceId)
        .toString();
  }
}
