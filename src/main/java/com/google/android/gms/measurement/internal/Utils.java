/*
 * Validation and conversion helpers for measurement. Name checks chain small private steps (null
 * and empty, first character, remaining characters, reserved prefix, reserved names, then length
 * against Config limits); each step logs to the monitor, and the public check methods map failures
 * to error codes. Value helpers normalize values to Long, Double, String or Bundle arrays, cutting
 * strings by code points. validateParams and buildEventParcel combine both, reporting drops
 * through maybeLogErrorEvent. The rest covers bundle conversion, Play services and signature
 * checks, campaign extraction, parcel marshalling and answers to IBundleReceiver callers.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.api.internal.IBundleReceiver;

import com.google.android.gms.common.internal.Preconditions;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Measurement's rules for names and values, and their helpers.
 *
 * <p>A name starts with a letter (an internal one, of measurement itself, with "_") and goes on
 * with letters, digits and underscores, within its length limit. A public name, one that the app
 * gives, must not start with a reserved prefix nor be a reserved name. The check methods answer 0
 * for a valid name or value, else the error code that the "_err" event carries:
 * {@link #ERROR_INVALID_NAME}, {@link #ERROR_INVALID_PARAM_NAME}, {@link #ERROR_VALUE_TOO_LONG},
 * {@link #ERROR_TOO_MANY_PARAMS}, {@link #ERROR_INVALID_USER_PROPERTY_VALUE},
 * {@link #ERROR_RESERVED_NAME}.
 */
class Utils extends ScionComponent {
  /** The name is missing, too long, or holds characters other than letters, digits and "_". */
  static final int ERROR_INVALID_NAME = 2;
  /** A parameter's name is invalid; the parameter is dropped. */
  static final int ERROR_INVALID_PARAM_NAME = 3;
  /** A parameter's value is too long (it is truncated) or of a type events can't carry. */
  static final int ERROR_VALUE_TOO_LONG = 4;
  /** An event has more parameters than allowed; the ones beyond the limit are dropped. */
  static final int ERROR_TOO_MANY_PARAMS = 5;
  /** A user property's value is too long or of a type properties can't hold. */
  static final int ERROR_INVALID_USER_PROPERTY_VALUE = 7;
  /** The name starts with a reserved prefix or is a reserved name. */
  static final int ERROR_RESERVED_NAME = 13;

  /**
   * The Play services package, whose installed version and enabled state the checks below read.
   */
  static final String GMS_PACKAGE_NAME = "com.google.android.gms";
  /**
   * Matched with startsWith, which is case-sensitive: "google_x" is reserved, but "Google_x" is
   * not.
   */
  static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
  /**
   * Exact names the app may not log. ad_impression is kept out of this list so that callers can
   * allow it through allowAdImpression.
   */
  static final String[] RESERVED_EVENT_NAMES = {
    "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
    "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
    "app_store_subscription_cancel", "app_store_subscription_convert",
    "app_store_subscription_renew", "app_upgrade", "app_update", "error", "first_open",
    "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
    "notification_open", "notification_receive", "os_update", "session_start",
    "session_start_with_rollout", "user_engagement"
  };
  static final String AD_IMPRESSION = "ad_impression";
  /**
   * Checked only for public user property names, by exact match.
   */
  static final String[] RESERVED_USER_PROPERTY_NAMES = {
    "first_open_time", "first_visit_time", "first_open_after_install", "last_deep_link_referrer",
    "user_id", "last_advertising_id_reset", "session_user_engagement", "session_number",
    "session_id"
  };
  /** Campaign parameters of a deep link, and the names measurement gives them. */
  private static final String[][] CAMPAIGN_PARAMS = {
    {"utm_campaign", "campaign"}, {"utm_source", "source"}, {"utm_medium", "medium"},
    {"utm_term", "term"}, {"utm_content", "content"}, {"utm_id", "campaign_id"},
    {"gclid", "gclid"}, {"dclid", "dclid"}, {"aclid", "aclid"}, {"anid", "anid"}
  };
  private static final String GOOGLE_SEARCH_REFERRER =
      "android-app://com.google.android.googlequicksearchbox";

  /**
   * Created on first use, under the instance lock held by getSecureRandom.
   */
  private SecureRandom secureRandom;

  Utils(Scion scion) {
    super(scion);
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  static boolean isInternalName(String name) {
    // Null and empty names are neither internal nor public: "_x" is internal, while "x" and "" are
    // not.
    return !TextUtils.isEmpty(name) && name.startsWith("_");
  }

  /**
   * Null-safe equality, as are the two methods below: two nulls are equal, one null is not.
   */
  static boolean isStringEqual(String a, String b) {
    return Objects.equals(a, b);
  }

  static boolean isBooleanEqual(Boolean a, Boolean b) {
    return Objects.equals(a, b);
  }

  static boolean isStringListEqual(List<String> a, List<String> b) {
    return Objects.equals(a, b);
  }

  static Bundle makeBundleCopy(Bundle bundle) {
    // Always a new bundle, never the argument itself, and null gives an empty one. Bundle's copy
    // constructor is shallow, so nested bundles are shared with the source.
    return bundle == null ? new Bundle() : new Bundle(bundle);
  }

  /** Default event parameters go on the app's own events, not on measurement's internal ones. */
  static boolean shouldApplyDefaultEventParameters(String event) {
    return !isInternalName(event);
  }

  static ArrayList<Bundle> convertConditionalUserPropertyParcelToBundle(
      List<ConditionalUserPropertyParcel> properties) {
    // Null input gives an empty list, never null.
    ArrayList<Bundle> bundles = new ArrayList<>();
    if (properties == null) {
      return bundles;
    }
    for (ConditionalUserPropertyParcel property : properties) {
      Bundle bundle = new Bundle();
      bundle.putString("app_id", property.packageName);
      bundle.putString("origin", property.origin);
      bundle.putLong("creation_timestamp", property.creationTimestamp);
      bundle.putString("name", property.userAttribute.name);
      // Only a value that is set is passed to ScionConditionalUserProperty.insertValue; a property
      // without one gets no value entry.
      Object value = property.userAttribute.getValue();
      if (value != null) {
        ScionConditionalUserProperty.insertValue(bundle, value);
      }
      bundle.putBoolean("active", property.active);
      if (property.triggerEventName != null) {
        bundle.putString("trigger_event_name", property.triggerEventName);
      }
      if (property.timedOutEvent != null) {
        bundle.putString("timed_out_event_name", property.timedOutEvent.name);
        if (property.timedOutEvent.params != null) {
          bundle.putBundle("timed_out_event_params", property.timedOutEvent.params.toBundle());
        }
      }
      bundle.putLong("trigger_timeout", property.triggerTimeout);
      if (property.triggeredEvent != null) {
        bundle.putString("triggered_event_name", property.triggeredEvent.name);
        if (property.triggeredEvent.params != null) {
          bundle.putBundle("triggered_event_params", property.triggeredEvent.params.toBundle());
        }
      }
      // The triggered timestamp comes from the attribute's setTimestamp, not from a field of the
      // conditional property.
      bundle.putLong("triggered_timestamp", property.userAttribute.setTimestamp);
      bundle.putLong("time_to_live", property.timeToLive);
      if (property.expiredEvent != null) {
        bundle.putString("expired_event_name", property.expiredEvent.name);
        if (property.expiredEvent.params != null) {
          bundle.putBundle("expired_event_params", property.expiredEvent.params.toBundle());
        }
      }
      bundles.add(bundle);
    }
    return bundles;
  }

  /** The properties by name; a value of a type a bundle can't hold is left out. */
  static Bundle convertUserAttributesToBundle(List<UserAttributeParcel> userAttributes) {
    Bundle bundle = new Bundle();
    if (userAttributes == null) {
      return bundle;
    }
    // A later attribute with the same name overwrites an earlier one; an attribute without a value
    // adds nothing.
    for (UserAttributeParcel attribute : userAttributes) {
      Object value = attribute.getValue();
      if (value instanceof String) {
        bundle.putString(attribute.name, (String) value);
      } else if (value instanceof Long) {
        bundle.putLong(attribute.name, (Long) value);
      } else if (value instanceof Double) {
        bundle.putDouble(attribute.name, (Double) value);
      }
    }
    return bundle;
  }

  /**
   * Synchronized, so concurrent first calls share one instance instead of each creating its own.
   */
  synchronized SecureRandom getSecureRandom() {
    if (secureRandom == null) {
      secureRandom = new SecureRandom();
    }
    return secureRandom;
  }

  // Names

  /** Checks a name of the given kind: it starts with a letter and holds letters, digits and "_". */
  boolean checkValidName(String type, String name) {
    return checkName(type, name, false);
  }

  /** As {@link #checkValidName}, but an internal name may also start with "_". */
  private boolean checkValidInternalOrPublicName(String type, String name) {
    return checkName(type, name, true);
  }

  private boolean checkName(String type, String name, boolean allowInternal) {
    // Each failure logs its reason with the kind of name passed in type; callers map false to an
    // error code.
    if (name == null) {
      getMonitor().error().log("Name is required and can't be null. Type", type);
      return false;
    }
    if (name.isEmpty()) {
      getMonitor().error().log("Name is required and can't be empty. Type", type);
      return false;
    }
    // Works in code points, so a letter outside the basic plane counts as one character. charCount
    // then gives 2, and the loop below starts after both chars.
    int first = name.codePointAt(0);
    // isLetter accepts any Unicode letter, not only ASCII. "_" is let through only in the internal
    // variant, so "_e" passes there but fails checkValidName.
    if (!Character.isLetter(first) && !(allowInternal && first == '_')) {
      getMonitor().error().log(
          allowInternal
              ? "Name must start with a letter or _ (underscore). Type, name"
              : "Name must start with a letter. Type, name",
          type,
          name);
      return false;
    }
    return checkNameCharacters(type, name, Character.charCount(first));
  }

  private boolean checkNameCharacters(String type, String name, int start) {
    for (int i = start; i < name.length(); ) {
      int c = name.codePointAt(i);
      // Digits are allowed only after the first position: "e2" passes, while "2e" already failed
      // the first-character test.
      if (c != '_' && !Character.isLetterOrDigit(c)) {
        getMonitor().error().log("Name must consist of letters, digits or _ (underscores). Type, name", type, name);
        return false;
      }
      i += Character.charCount(c);
    }
    return true;
  }

  private boolean checkMaxLength(String type, int maxLength, String name) {
    // Counts code points, not chars, just as normalizeStringValue counts them when cutting values.
    if (name.codePointCount(0, name.length()) > maxLength) {
      getMonitor().error().log("Name is too long. Type, maximum supported length, name", type, maxLength, name);
      return false;
    }
    return true;
  }

  private boolean checkNotReservedPrefix(String type, String name) {
    for (String prefix : RESERVED_PREFIXES) {
      if (name.startsWith(prefix)) {
        getMonitor().error().log("Name starts with reserved prefix. Type, name", type, name);
        return false;
      }
    }
    return true;
  }

  private boolean checkNotReservedName(String type, String[] reserved, String name) {
    // An exact, case-sensitive match against the list.
    if (Arrays.asList(reserved).contains(name)) {
      getMonitor().error().log("Name is reserved. Type, name", type, name);
      return false;
    }
    return true;
  }

  int checkValidEventName(String name, boolean allowAdImpression) {
    // The internal form allows a leading "_" and checks no reserved prefixes or names. Only syntax
    // and length can fail here, both as error 2.
    if (!checkValidInternalOrPublicName("event", name)) {
      return ERROR_INVALID_NAME;
    }
    return checkMaxLength("event", getConfig().getMaxEventNameLength(), name) ? 0 : ERROR_INVALID_NAME;
  }

  int checkValidPublicEventName(String name, boolean allowAdImpression) {
    // The order of checks decides the code: syntax first (2), then prefix and reserved names (13),
    // length last (2). An overlong name that starts with "google_" therefore reports 13.
    if (!checkValidName("event", name)) {
      return ERROR_INVALID_NAME;
    }
    if (!checkNotReservedPrefix("event", name)) {
      return ERROR_RESERVED_NAME;
    }
    // ad_impression counts as reserved only when allowAdImpression is false.
    if (!checkNotReservedName("event", RESERVED_EVENT_NAMES, name)
        || (!allowAdImpression && !checkNotReservedName("event", new String[] {AD_IMPRESSION}, name))) {
      return ERROR_RESERVED_NAME;
    }
    return checkMaxLength("event", getConfig().getMaxEventNameLength(), name) ? 0 : ERROR_INVALID_NAME;
  }

  int checkValidUserPropertyName(String name) {
    if (!checkValidInternalOrPublicName("user property", name)) {
      return ERROR_INVALID_NAME;
    }
    return checkMaxLength("user property", getConfig().getMaxUserPropertyNameLength(), name)
        ? 0
        : ERROR_INVALID_NAME;
  }

  int checkValidPublicUserPropertyName(String name) {
    if (!checkValidName("user property", name)) {
      return ERROR_INVALID_NAME;
    }
    // A reserved prefix and a reserved name both report 13, for example "user_id" or "ga_x".
    if (!checkNotReservedPrefix("user property", name)
        || !checkNotReservedName("user property", RESERVED_USER_PROPERTY_NAMES, name)) {
      return ERROR_RESERVED_NAME;
    }
    return checkMaxLength("user property", getConfig().getMaxUserPropertyNameLength(), name)
        ? 0
        : ERROR_INVALID_NAME;
  }

  private boolean isValidParamName(String name, boolean validatePublic) {
    // Public parameter names are checked for syntax, prefix and length, with no reserved-name
    // list. Internal ones may start with "_" and skip the prefix check.
    if (validatePublic) {
      return checkValidName("event param", name)
          && checkNotReservedPrefix("event param", name)
          && checkMaxLength("event param", getConfig().getMaxEventParamNameLength(), name);
    }
    return checkValidInternalOrPublicName("event param", name)
        && checkMaxLength("event param", getConfig().getMaxEventParamNameLength(), name);
  }

  // Values

  /** A string within the limit, a whole or a decimal number, or a boolean. */
  boolean checkPrimitiveParamValue(String type, String name, int maxLength, Object value) {
    // Null and every boxed number or boolean pass; normalizeValue later turns them into Long or
    // Double.
    if (value == null || value instanceof Long || value instanceof Double
        || value instanceof Integer || value instanceof Float || value instanceof Short
        || value instanceof Byte || value instanceof Boolean) {
      return true;
    }
    // A String or other CharSequence is measured in code points after String.valueOf. Anything
    // else, such as a Bundle or an array, fails.
    if (value instanceof String || value instanceof CharSequence) {
      String string = String.valueOf(value);
      if (string.codePointCount(0, string.length()) > maxLength) {
        getMonitor().warn().log("Value is too long; discarded. Value kind, name, value length", type, name, string.length());
        return false;
      }
      return true;
    }
    return false;
  }

  int checkUserPropertyValue(String name, Object value) {
    // "_ldl" gets the referrer length limit; "_id" and every other name get their limit from
    // getMaxUserPropertyValueLength.
    boolean valid =
        "_ldl".equals(name)
            ? checkPrimitiveParamValue("user property referrer", name, getConfig().getMaxReferrerValueLength(), value)
            : checkPrimitiveParamValue("user property", name, getMaxUserPropertyValueLength(name), value);
    return valid ? 0 : ERROR_INVALID_USER_PROPERTY_VALUE;
  }

  /** The user id ("_id") has a length of its own; the other user properties share one. */
  private int getMaxUserPropertyValueLength(String name) {
    return "_id".equals(name) ? getConfig().getMaxUserIdValueLength() : getConfig().getMaxAttributeValueLength();
  }

  /** The value as a property holds it: a string, a long or a double; null for other types. */
  Object normalizeUserPropertyValue(String name, Object value) {
    // The same limit choice as checkUserPropertyValue. truncate is true, so an overlong string is
    // cut and ends in "..." rather than being rejected.
    int maxLength =
        "_ldl".equals(name) ? getConfig().getMaxReferrerValueLength() : getMaxUserPropertyValueLength(name);
    return normalizeValue(maxLength, value, true);
  }

  private Object normalizeValue(int maxLength, Object value, boolean truncate) {
    if (value == null) {
      return null;
    }
    // Whole numbers widen to Long and Float widens to Double, so every number ends as one of the
    // two: Integer 7 gives 7L, and Float 1.5f gives 1.5.
    if (value instanceof Long || value instanceof Double) {
      return value;
    }
    if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      return ((Number) value).longValue();
    }
    if (value instanceof Float) {
      return ((Float) value).doubleValue();
    }
    if (value instanceof Boolean) {
      // Booleans become the Long 1 or 0.
      return (Boolean) value ? 1L : 0L;
    }
    if (value instanceof String || value instanceof CharSequence) {
      return normalizeStringValue(String.valueOf(value), maxLength, truncate);
    }
    // Any other type, bundles and arrays included, gives null, which callers treat as an invalid
    // type.
    return null;
  }

  /**
   * The value cut to {@code maxLength} code points. A longer value ends in "..." when
   * {@code addEllipsis}, else gives null.
   */
  String normalizeStringValue(String value, int maxLength, boolean addEllipsis) {
    if (value == null) {
      return null;
    }
    // Example: with maxLength 3, "abcdef" gives "abc..." when addEllipsis is true and null
    // otherwise, while "abc" is returned unchanged. offsetByCodePoints keeps surrogate pairs
    // whole.
    if (value.codePointCount(0, value.length()) <= maxLength) {
      return value;
    }
    if (!addEllipsis) {
      return null;
    }
    return value.substring(0, value.offsetByCodePoints(0, maxLength)) + "...";
  }

  boolean isArrayValue(Object value) {
    // A lone Bundle counts as an array parameter, matching the one-element wrapping in
    // normalizeBundleArrayValue.
    return value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle;
  }

  /** The bundles of an array parameter, or null when the value is not one. */
  Bundle[] normalizeBundleArrayValue(Object value) {
    // A single Bundle is treated as a one-element array.
    if (value instanceof Bundle) {
      return new Bundle[] {(Bundle) value};
    }
    // A Parcelable array is wrapped as a list view; an ArrayList is copied before it is scanned.
    List<Object> elements;
    if (value instanceof Parcelable[]) {
      elements = Arrays.asList((Object[]) value);
    } else if (value instanceof ArrayList) {
      elements = new ArrayList<>((ArrayList<?>) value);
    } else {
      return null;
    }
    List<Bundle> bundles = new ArrayList<>();
    // Elements that are not Bundles are skipped silently, so an array with no bundles yields an
    // empty array, not null.
    for (Object element : elements) {
      if (element instanceof Bundle) {
        bundles.add((Bundle) element);
      }
    }
    return bundles.toArray(new Bundle[0]);
  }

  void putParamValue(Bundle bundle, String name, Object value) {
    // Only the four carried types are written. A null value or any other type is logged by name
    // and skipped; with a null name it is skipped without a log.
    if (value instanceof Long) {
      bundle.putLong(name, (Long) value);
    } else if (value instanceof String) {
      bundle.putString(name, (String) value);
    } else if (value instanceof Double) {
      bundle.putDouble(name, (Double) value);
    } else if (value instanceof Bundle[]) {
      bundle.putParcelableArray(name, (Bundle[]) value);
    } else if (name != null) {
      getMonitor().warn().log("Not putting event parameter. Invalid value type. name, type", name, value != null ? value.getClass().getSimpleName() : null);
    }
  }

  /** Adds each default parameter that the event does not set itself. */
  void applyParameters(Bundle params, Bundle defaults) {
    if (defaults == null) {
      return;
    }
    for (String name : defaults.keySet()) {
      // The event's own value wins over the default, and a default of a type events cannot carry
      // is skipped by putParamValue.
      if (!params.containsKey(name)) {
        putParamValue(params, name, defaults.get(name));
      }
    }
  }

  /** Drops the parameters beyond the first {@code maxCount} in name order; true when any was. */
  boolean enforceParamLimit(Bundle params, int maxCount) {
    // A bundle within the limit is left as it is, and the result says nothing was dropped.
    if (params.size() <= maxCount) {
      return false;
    }
    int kept = 0;
    // Sorted order makes the survivors predictable: with maxCount 2 and keys c, a and b, a and b
    // stay and c is removed. The loop walks a copy, so removal is safe.
    for (String name : new TreeSet<>(params.keySet())) {
      if (++kept > maxCount) {
        params.remove(name);
      }
    }
    return true;
  }

  /**
   * The event's parameters as measurement keeps them. The names in {@code namesToExclude} pass
   * unchecked and uncounted. Others need a valid name (else they are dropped, error 3) and a value
   * of a type that events carry (else dropped, error 4); strings are cut to the value limit (256
   * for internal names, error 4 for a public one). Array parameters of bundles are kept only where
   * {@code allowArrays}. Parameters beyond the limit are dropped (error 5).
   */
  Bundle validateParams(
      String packageName,
      String event,
      Bundle params,
      List<String> namesToExclude,
      boolean validatePublicParams,
      boolean allowArrays) {
    // Always a new bundle; the input is only read.
    Bundle validated = new Bundle();
    if (params == null) {
      return validated;
    }
    int count = 0;
    boolean tooMany = false;
    // Sorted iteration decides which parameters are dropped once the count limit is reached.
    for (String name : new TreeSet<>(params.keySet())) {
      Object value = params.get(name);
      // Excluded names, such as "_o" from buildEventParcel, skip the name, type and count checks.
      // They are normalized without a length limit, and putParamValue still drops a value of an
      // uncarried type.
      if (namesToExclude != null && namesToExclude.contains(name)) {
        putParamValue(validated, name, normalizeValue(Integer.MAX_VALUE, value, false));
        continue;
      }
      if (!isValidParamName(name, validatePublicParams)) {
        // Error 3 carries the name, cut to the parameter-name limit, under "_ev", and its full
        // char length as "_el".
        maybeLogErrorEvent(packageName, ERROR_INVALID_PARAM_NAME, "_ev",
            normalizeStringValue(name, getConfig().getMaxEventParamNameLength(), true),
            name != null ? name.length() : 0);
        continue;
      }
      Object normalized;
      Bundle[] array = normalizeBundleArrayValue(value);
      if (array != null) {
        // A nested array is refused with error 4, the same code that an overlong or invalid value
        // gets.
        if (!allowArrays) {
          getMonitor().warn().log("Nested array parameters are not allowed. event, param", event, name);
          maybeLogErrorEvent(packageName, ERROR_VALUE_TOO_LONG, "_ev", name, 0);
          continue;
        }
        normalized = array;
      } else {
        // Config supplies the value limit, chosen by whether the parameter name is internal.
        int maxLength =
            isInternalName(name)
                ? getConfig().getMaxEventParamValueLengthInternal()
                : getConfig().getMaxEventParamValueLength();
        normalized = normalizeValue(maxLength, value, true);
        if (normalized == null) {
          getMonitor().warn().log("Invalid event parameter value type. event, param", event, name);
          maybeLogErrorEvent(packageName, ERROR_VALUE_TOO_LONG, "_ev", name, 0);
          continue;
        }
        // Truncation is detected by comparing with the original text. Only a String result is
        // compared, so numbers converted to Long or Double never count as truncated; the error
        // carries the original char length.
        if (normalized instanceof String && !normalized.equals(value.toString())) {
          getMonitor().warn().log("Event parameter value is too long; truncated. event, param", event, name);
          maybeLogErrorEvent(packageName, ERROR_VALUE_TOO_LONG, "_ev", name, value.toString().length());
        }
      }
      // Internal names never count toward the limit, and the count happens after every other
      // check, so dropped parameters take no slot. Example: with a limit of 25, the 26th valid
      // public name in sorted order and all later ones are dropped, and error 5 is logged once.
      if (!isInternalName(name) && ++count > getConfig().getMaxEventParamsCount()) {
        if (!tooMany) {
          getMonitor().error().log("Event can't contain more than the maximum parameters. event, max",
              event, getConfig().getMaxEventParamsCount());
          maybeLogErrorEvent(packageName, ERROR_TOO_MANY_PARAMS, null, null, 0);
          tooMany = true;
        }
        continue;
      }
      putParamValue(validated, name, normalized);
    }
    return validated;
  }

  /** A copy whose values are the types events carry: strings, longs, doubles, bundle arrays. */
  Bundle normalizeParams(Bundle params) {
    Bundle normalized = new Bundle();
    // Array elements are normalized recursively, so nested bundles also lose values of unsupported
    // types. Unlike validateParams, there is no length limit and no name check.
    for (String name : params.keySet()) {
      Object value = params.get(name);
      Bundle[] array = normalizeBundleArrayValue(value);
      if (array != null) {
        Bundle[] normalizedArray = new Bundle[array.length];
        for (int i = 0; i < array.length; i++) {
          normalizedArray[i] = normalizeParams(array[i]);
        }
        normalized.putParcelableArray(name, normalizedArray);
      } else {
        putParamValue(normalized, name, normalizeValue(Integer.MAX_VALUE, value, false));
      }
    }
    return normalized;
  }

  /** The event as a parcel, or null without a name; an invalid name throws. */
  EventParcel buildEventParcel(
      String packageName,
      String name,
      Bundle params,
      String origin,
      long creationTimestampMillis,
      boolean normalize,
      boolean validatePublicName,
      boolean allowAdImpression) {
    // An empty name returns null before any check, while an invalid non-empty name throws, so
    // callers see the two cases differently.
    if (TextUtils.isEmpty(name)) {
      return null;
    }
    int error =
        validatePublicName
            ? checkValidPublicEventName(name, allowAdImpression)
            : checkValidEventName(name, allowAdImpression);
    if (error != 0) {
      throw new IllegalArgumentException("Invalid event name: " + name);
    }
    // Copies the params, so "_o" is added without changing the caller's bundle.
    Bundle bundle = params != null ? new Bundle(params) : new Bundle();
    bundle.putString("_o", origin);
    // "_o" is excluded, so the origin always passes unchecked. allowArrays is false, so array
    // parameters are dropped here with error 4.
    Bundle validated =
        validateParams(packageName, name, bundle, Collections.singletonList("_o"), validatePublicName, false);
    if (normalize) {
      // Normalization runs on the already validated copy.
      validated = normalizeParams(validated);
    }
    return new EventParcel(name, new EventParams(validated), origin, creationTimestampMillis);
  }

  /**
   * Logs an "_err" event with the error code, and the offending name or value with its length.
   * Errors are not logged about errors.
   */
  void maybeLogErrorEvent(int errorCode, String errorParam, String errorValue, int length) {
    maybeLogErrorEvent(null, errorCode, errorParam, errorValue, length);
  }

  void maybeLogErrorEvent(
      String packageName, int errorCode, String errorParam, String errorValue, int length) {
    Bundle params = new Bundle();
    params.putLong("_err", errorCode);
    // The value entry is added only when both errorParam and errorValue are given; "_el" is added
    // when there is a param key or a non-zero length. Example: code 3 with "_ev", "x-y" and 3
    // gives _err 3, _ev "x-y", _el 3, while code 5 with nulls and 0 gives only _err 5.
    if (!TextUtils.isEmpty(errorParam) && errorValue != null) {
      params.putString(errorParam, errorValue);
    }
    if (!TextUtils.isEmpty(errorParam) || length != 0) {
      params.putLong("_el", length);
    }
    // On the package side, the error is logged as the named app and dropped when there is no
    // package name. On the client, it goes through logEventNoInterceptor with the current time.
    if (getBaseUtils().isPackageSide()) {
      if (!TextUtils.isEmpty(packageName)) {
        scion.getFrontend().logEventAs("auto", "_err", params, packageName);
      }
    } else {
      scion.getFrontend().logEventNoInterceptor("auto", "_err", params, getClock().currentTimeMillis());
    }
  }

  void addEngagementToParams(Bundle params, long engagementMillis) {
    // A missing "_et" reads as 0, so the first call simply sets it.
    long current = params.getLong("_et");
    params.putLong("_et", current + engagementMillis);
  }

  /** Adds the Firebase feature rollouts that the app last reported, if any. */
  void addFirebaseFeatureToParams(Bundle params) {
    String rollouts = getPersistedConfig().firebaseFeatureRollouts.get();
    if (!TextUtils.isEmpty(rollouts)) {
      params.putString("_ffr", rollouts);
    }
  }

  /**
   * Stores the rollouts that a session start reports ("_ffr"); the event is reported only when
   * they changed.
   */
  boolean handleSessionStartWithRollout(Bundle params) {
    String rollouts = params.getString("_ffr");
    // Trimmed before it is compared and stored, so whitespace around the value does not count as a
    // change; null stays null.
    rollouts = rollouts == null ? null : rollouts.trim();
    // A value equal to the stored one, null included, is a duplicate and returns false without
    // storing anything.
    if (isStringEqual(rollouts, getPersistedConfig().firebaseFeatureRollouts.get())) {
      getMonitor().debug().log("Not logging duplicate session_start_with_rollout event");
      return false;
    }
    getPersistedConfig().firebaseFeatureRollouts.set(rollouts);
    return true;
  }

  // The device and Play services

  /** The version of Play services on the device, 0 when it has none. */
  int getApkVersion() {
    try {
      // The installed package's versionCode. A missing package gives 0, so any positive minimum
      // version fails.
      return getContext().getPackageManager().getPackageInfo(GMS_PACKAGE_NAME, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  int isGooglePlayServicesAvailable(int minimumVersion) {
    PackageInfo info;
    try {
      info = getContext().getPackageManager().getPackageInfo(GMS_PACKAGE_NAME, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
    // A disabled package reports SERVICE_DISABLED before its version is compared.
    if (info.applicationInfo != null && !info.applicationInfo.enabled) {
      return ConnectionResult.SERVICE_DISABLED;
    }
    return info.versionCode < minimumVersion
        ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        : ConnectionResult.SUCCESS;
  }

  boolean isGmsCoreAtOrNewerThan(int version, boolean checkDevice) {
    // True when the installed version is at least version; with no package installed, the version
    // counts as 0.
    return getApkVersion() >= version;
  }

  /** The first 8 bytes of the MD5 digest of the package's first signature, 0 when unknown. */
  long getDevCertHash(Context context, String packageName) {
    try {
      PackageInfo info =
          context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      Signature[] signatures = info.signatures;
      if (signatures == null || signatures.length == 0) {
        getMonitor().verbose().log("Could not get signatures");
        return 0;
      }
      // Only the first signature is hashed.
      byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
      long hash = 0;
      for (int i = 0; i < 8; i++) {
        // Folds digest bytes 0 to 7 big-endian. The top byte can set the sign bit, so the hash can
        // be negative.
        hash = (hash << 8) | (digest[i] & 0xff);
      }
      return hash;
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      getMonitor().error().log("Package name not found", e);
      return 0;
    }
  }

  // Campaigns

  /** The campaign parameters of a deep link, or null when it carries none. */
  Bundle extractCampaignParamsFromUri(Uri uri) {
    // An opaque URI such as "mailto:x" has no query to read, and gives null.
    if (uri == null || !uri.isHierarchical()) {
      return null;
    }
    Bundle campaign = new Bundle();
    for (String[] param : CAMPAIGN_PARAMS) {
      String value = uri.getQueryParameter(param[0]);
      // Empty values are skipped and keys are renamed, for example utm_source=a becomes source=a;
      // query keys outside the table are ignored.
      if (!TextUtils.isEmpty(value)) {
        campaign.putString(param[1], value);
      }
    }
    // Returns null rather than an empty bundle, so callers can test for the presence of campaign
    // data.
    return campaign.isEmpty() ? null : campaign;
  }

  /** The campaign parameters of a referrer query string, or null when it carries none. */
  Bundle parseReferrer(String referrer) {
    if (TextUtils.isEmpty(referrer)) {
      return null;
    }
    // The referrer becomes the query of a fixed hierarchical URI so that
    // extractCampaignParamsFromUri can read it: "utm_source=a&x=1" gives source a.
    return extractCampaignParamsFromUri(Uri.parse("https://google.com/search?" + referrer));
  }

  boolean referrerIsGoogleSearch(Intent intent) {
    String referrer = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
    // A prefix match, so longer referrers that begin with the fixed value also count.
    return referrer != null && referrer.startsWith(GOOGLE_SEARCH_REFERRER);
  }

  // Parcels and answers

  /** The parcel's bytes, as the local database keeps them. */
  byte[] setParcelHelper(AbstractSafeParcelable parcelable) {
    // Null gives null, not an empty array.
    if (parcelable == null) {
      return null;
    }
    // The obtained parcel is recycled in finally, even if writing throws.
    Parcel parcel = Parcel.obtain();
    try {
      parcelable.writeToParcel(parcel, 0);
      return parcel.marshall();
    } finally {
      parcel.recycle();
    }
  }

  void returnStringToReceiver(IBundleReceiver receiver, String value) {
    Bundle bundle = new Bundle();
    // Every typed answer uses the key "r"; returnBundleToReceiver alone sends the bundle as given.
    bundle.putString("r", value);
    sendToReceiver(receiver, bundle);
  }

  void returnByteArrayToReceiver(IBundleReceiver receiver, byte[] value) {
    Bundle bundle = new Bundle();
    bundle.putByteArray("r", value);
    sendToReceiver(receiver, bundle);
  }

  void returnBundleToReceiver(IBundleReceiver receiver, Bundle value) {
    sendToReceiver(receiver, value);
  }

  void returnBundleListToReceiver(IBundleReceiver receiver, ArrayList<Bundle> value) {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("r", value);
    sendToReceiver(receiver, bundle);
  }

  void returnLongToReceiver(IBundleReceiver receiver, long value) {
    Bundle bundle = new Bundle();
    bundle.putLong("r", value);
    sendToReceiver(receiver, bundle);
  }

  void returnIntToReceiver(IBundleReceiver receiver, int value) {
    Bundle bundle = new Bundle();
    bundle.putInt("r", value);
    sendToReceiver(receiver, bundle);
  }

  void returnBooleanToReceiver(IBundleReceiver receiver, boolean value) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("r", value);
    sendToReceiver(receiver, bundle);
  }

  private void sendToReceiver(IBundleReceiver receiver, Bundle bundle) {
    try {
      // A RemoteException is only logged, and the answer is dropped.
      receiver.send(bundle);
    } catch (RemoteException e) {
      scion.getMonitor().warn().log("Error returning bundle value to wrapper", e);
    }
  }

  /** A public name: one that does not start with an underscore. */
  static boolean isPublicName(String name) {
    // The same test as !isInternalName, except that null and empty are neither internal nor
    // public.
    return !TextUtils.isEmpty(name) && !name.startsWith("_");
  }

  /** An MD5 digest, or null where the platform has none. */
  static MessageDigest getMessageDigest() {
    // Returns null instead of throwing, so callers must check the result.
    try {
      return MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }

  /** The low 64 bits of a digest: its last eight bytes, big-endian. */
  static long getLeastSignificantBits(byte[] digest) {
    // A null or empty digest fails these preconditions.
    Preconditions.checkNotNull(digest);
    Preconditions.checkArgument(digest.length > 0);
    long bits = 0;
    // Starts at length - 8, or at 0 for a shorter digest. A 16-byte MD5 uses bytes 8 to 15, and
    // the 2-byte digest {1, 2} gives 258.
    for (int i = Math.max(0, digest.length - 8); i < digest.length; i++) {
      bits = (bits << 8) | (digest[i] & 0xFF);
    }
    return bits;
  }

  /** Drops the event's public parameters beyond the first {@code maxCount} in name order. */
  void enforcePublicParamLimit(MutableEvent event, int maxCount) {
    int kept = 0;
    // Only public names count and only they can be dropped; internal names always stay. Sorted
    // order decides which public ones survive.
    for (String name : new TreeSet<>(event.params.keySet())) {
      if (isPublicName(name) && ++kept > maxCount) {
        getMonitor().error().log("Event has too many public params, dropping. event, param, max",
            getLogFormatUtils().formatEventName(event.name), getLogFormatUtils().formatParamName(name),
            maxCount);
        event.params.remove(name);
      }
    }
  }

  /** The number of bundles that the event's array parameters hold. */
  long getNestedParamCount(EventParams params) {
    long count = 0;
    // Each array adds its length whatever its elements are; scalar values add nothing.
    for (String name : params) {
      Object value = params.get(name);
      if (value instanceof Parcelable[]) {
        count += ((Parcelable[]) value).length;
      }
    }
    return count;
  }

  /** Whether the app is the one that the debug app setting names. */
  boolean isAppInDebugMode(String appId) {
    String debugApp = getConfig().getDebugAppPackage();
    // An empty setting matches no app.
    return !TextUtils.isEmpty(debugApp) && debugApp.equals(appId);
  }

  /** The day (since the epoch) of a time, in the zone that is {@code offsetMinutes} off UTC. */
  long getUtcDay(long timestampMillis, long offsetMinutes) {
    // The offset shifts the time to local time before integer division by 86400000. Example:
    // 86399999 ms is day 0 at offset 0, and day 1 at +60 minutes.
    return (timestampMillis + offsetMinutes * 60 * 1000) / (24 * 60 * 60 * 1000);
  }

  /**
   * Whether the app's stored data belongs to another app id: the GMP app ids differ, or, where
   * neither has one, the AdMob app ids differ.
   */
  boolean shouldResetData(
      String newGmpAppId, String oldGmpAppId, String newAdMobAppId, String oldAdMobAppId) {
    // When both GMP app ids are present, they alone decide.
    if (!TextUtils.isEmpty(newGmpAppId) && !TextUtils.isEmpty(oldGmpAppId)) {
      return !newGmpAppId.equals(oldGmpAppId);
    }
    // The AdMob ids are compared only when neither side has a GMP app id, and both must be present
    // to count as different.
    if (TextUtils.isEmpty(newGmpAppId) && TextUtils.isEmpty(oldGmpAppId)) {
      return !TextUtils.isEmpty(newAdMobAppId)
          && !TextUtils.isEmpty(oldAdMobAppId)
          && !newAdMobAppId.equals(oldAdMobAppId);
    }
    // One side has a GMP app id and the other has none, so no reset is reported.
    return false;
  }
}
