/*
 * Maps each analytics event to a fixed integer through the protobuf EnumLite contract, and back
 * again. Each constant stores its number in the value field, which getNumber returns, and a
 * matching public _VALUE int constant holds the same number for use in switch statements.
 * forNumber is the one reverse lookup; the value map and the range verifier both delegate to it,
 * so its switch decides which numbers count as known. Declaration order does not follow the
 * numbers (1005 is declared before 1001), so ordinal() cannot stand in for getNumber().
 */
package com.google.android.libraries.mdi.sync;

/**
 * Event codes for MDI sync analytics logging.
 */
public enum EventCode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>UNKNOWN_EVENT_CODE = 0;</code>
   */
  UNKNOWN_EVENT_CODE(0),
  // ProfileCacheLibraryEvents

  /**
   * <pre>
   * Events corresponding to each of the ProfileCacheLibrary APIs
   * </pre>
   *
   * <code>PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED = 1000;</code>
   */
  PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED(1000),
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED = 1005;</code>
   */
  PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED(1005),
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED = 1001;</code>
   */
  PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED(1001),
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED = 1006;</code>
   */
  PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED(1006),
  /**
   * <code>PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED = 1002;</code>
   */
  PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED(1002),
  /**
   * <code>PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED = 1003;</code>
   */
  PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED(1003),
  /**
   * <code>PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED = 1007;</code>
   */
  PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED(1007),
  /**
   * <code>PROFILE_CACHE_LIBRARY_DASU = 1004;</code>
   */
  PROFILE_CACHE_LIBRARY_DASU(1004),
  // MDISyncLibraryEvents

  /**
   * <code>MDISYNC_MODULE_API_CALLED = 2000;</code>
   */
  MDISYNC_MODULE_API_CALLED(2000),
  /**
   * <code>MDISYNC_MODULE_BACKGROUND_TASK_EXECUTED = 2001;</code>
   */
  MDISYNC_MODULE_BACKGROUND_TASK_EXECUTED(2001),
  /**
   * <code>MDISYNC_MODULE_FLAG_CHANGED = 2002;</code>
   */
  MDISYNC_MODULE_FLAG_CHANGED(2002),
  /**
   * <pre>
   * module is first accessed
   * </pre>
   *
   * <code>MDISYNC_MODULE_INITIALIZED = 2003;</code>
   */
  MDISYNC_MODULE_INITIALIZED(2003),
  /**
   * <code>MDISYNC_MODULE_PROFILE_DASU = 2004;</code>
   */
  MDISYNC_MODULE_PROFILE_DASU(2004),
  /**
   * <code>MDISYNC_MODULE_GIS_DASU = 2005;</code>
   */
  MDISYNC_MODULE_GIS_DASU(2005),
  /**
   * <code>MDISYNC_MODULE_PUSH_MESSAGE = 2006;</code>
   */
  MDISYNC_MODULE_PUSH_MESSAGE(2006),
  // SlimProfileEngineEvents

  /**
   * <code>SPE_SYNC_COMPLETED = 3000;</code>
   */
  SPE_SYNC_COMPLETED(3000),
  /**
   * <code>SPE_SYNC_DASU = 3001;</code>
   */
  SPE_SYNC_DASU(3001),
  /**
   * <code>SPE_SYNC_DADS = 3002;</code>
   */
  SPE_SYNC_DADS(3002),
  // DataEvents

  /**
   * <code>INFINITE_DATA_DADS = 4000;</code>
   */
  INFINITE_DATA_DADS(4000),
  // GoogleInfluenceLibraryEvents

  /**
   * <code>GIS_LIBRARY_GET_SETTINGS_CALLED = 5000;</code>
   */
  GIS_LIBRARY_GET_SETTINGS_CALLED(5000),
  /**
   * <code>GIS_LIBRARY_UPDATE_SETTINGS_CALLED = 5001;</code>
   */
  GIS_LIBRARY_UPDATE_SETTINGS_CALLED(5001),
  /**
   * <code>GIS_LIBRARY_DASU = 5002;</code>
   */
  GIS_LIBRARY_DASU(5002),
  /**
   * The semicolon closes the constant list. A constant added above also needs a case in forNumber,
   * or its number maps back to null and the verifier treats it as out of range.
   */
  ;

  /**
   * <code>UNKNOWN_EVENT_CODE = 0;</code>
   */
  public static final int UNKNOWN_EVENT_CODE_VALUE = 0;
  /**
   * <pre>
   * Events corresponding to each of the ProfileCacheLibrary APIs
   * </pre>
   *
   * <code>PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED = 1000;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED_VALUE = 1000;
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED = 1005;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED_VALUE = 1005;
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED = 1001;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED_VALUE = 1001;
  /**
   * <code>PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED = 1006;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED_VALUE =
      1006;
  /**
   * <code>PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED = 1002;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED_VALUE = 1002;
  /**
   * <code>PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED = 1003;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED_VALUE = 1003;
  /**
   * <code>PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED = 1007;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED_VALUE = 1007;
  /**
   * <code>PROFILE_CACHE_LIBRARY_DASU = 1004;</code>
   */
  public static final int PROFILE_CACHE_LIBRARY_DASU_VALUE = 1004;
  /**
   * <code>MDISYNC_MODULE_API_CALLED = 2000;</code>
   */
  public static final int MDISYNC_MODULE_API_CALLED_VALUE = 2000;
  /**
   * <code>MDISYNC_MODULE_BACKGROUND_TASK_EXECUTED = 2001;</code>
   */
  public static final int MDISYNC_MODULE_BACKGROUND_TASK_EXECUTED_VALUE = 2001;
  /**
   * <code>MDISYNC_MODULE_FLAG_CHANGED = 2002;</code>
   */
  public static final int MDISYNC_MODULE_FLAG_CHANGED_VALUE = 2002;
  /**
   * <pre>
   * module is first accessed
   * </pre>
   *
   * <code>MDISYNC_MODULE_INITIALIZED = 2003;</code>
   */
  public static final int MDISYNC_MODULE_INITIALIZED_VALUE = 2003;
  /**
   * <code>MDISYNC_MODULE_PROFILE_DASU = 2004;</code>
   */
  public static final int MDISYNC_MODULE_PROFILE_DASU_VALUE = 2004;
  /**
   * <code>MDISYNC_MODULE_GIS_DASU = 2005;</code>
   */
  public static final int MDISYNC_MODULE_GIS_DASU_VALUE = 2005;
  /**
   * <code>MDISYNC_MODULE_PUSH_MESSAGE = 2006;</code>
   */
  public static final int MDISYNC_MODULE_PUSH_MESSAGE_VALUE = 2006;
  /**
   * <code>SPE_SYNC_COMPLETED = 3000;</code>
   */
  public static final int SPE_SYNC_COMPLETED_VALUE = 3000;
  /**
   * <code>SPE_SYNC_DASU = 3001;</code>
   */
  public static final int SPE_SYNC_DASU_VALUE = 3001;
  /**
   * <code>SPE_SYNC_DADS = 3002;</code>
   */
  public static final int SPE_SYNC_DADS_VALUE = 3002;
  /**
   * <code>INFINITE_DATA_DADS = 4000;</code>
   */
  public static final int INFINITE_DATA_DADS_VALUE = 4000;
  /**
   * <code>GIS_LIBRARY_GET_SETTINGS_CALLED = 5000;</code>
   */
  public static final int GIS_LIBRARY_GET_SETTINGS_CALLED_VALUE = 5000;
  /**
   * <code>GIS_LIBRARY_UPDATE_SETTINGS_CALLED = 5001;</code>
   */
  public static final int GIS_LIBRARY_UPDATE_SETTINGS_CALLED_VALUE = 5001;
  /**
   * <code>GIS_LIBRARY_DASU = 5002;</code>
   */
  public static final int GIS_LIBRARY_DASU_VALUE = 5002;


  /**
   * Returns the number passed to the constructor, not the ordinal; for example
   * PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED has ordinal 2 but number 1005.
   */
  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Reverse of getNumber. It returns null for any number without a case, such as 1008 or a
   * negative value, so callers must handle null.
   */
  public static EventCode forNumber(int value) {
    // Cases list each number once, in declaration order, so each known number maps to exactly one
    // constant; for example forNumber(1004) returns PROFILE_CACHE_LIBRARY_DASU.
    switch (value) {
      case 0: return UNKNOWN_EVENT_CODE;
      case 1000: return PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED;
      case 1005: return PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED;
      case 1001: return PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED;
      case 1006: return PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED;
      case 1002: return PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED;
      case 1003: return PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED;
      case 1007: return PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED;
      case 1004: return PROFILE_CACHE_LIBRARY_DASU;
      case 2000: return MDISYNC_MODULE_API_CALLED;
      case 2001: return MDISYNC_MODULE_BACKGROUND_TASK_EXECUTED;
      case 2002: return MDISYNC_MODULE_FLAG_CHANGED;
      case 2003: return MDISYNC_MODULE_INITIALIZED;
      case 2004: return MDISYNC_MODULE_PROFILE_DASU;
      case 2005: return MDISYNC_MODULE_GIS_DASU;
      case 2006: return MDISYNC_MODULE_PUSH_MESSAGE;
      case 3000: return SPE_SYNC_COMPLETED;
      case 3001: return SPE_SYNC_DASU;
      case 3002: return SPE_SYNC_DADS;
      case 4000: return INFINITE_DATA_DADS;
      case 5000: return GIS_LIBRARY_GET_SETTINGS_CALLED;
      case 5001: return GIS_LIBRARY_UPDATE_SETTINGS_CALLED;
      case 5002: return GIS_LIBRARY_DASU;
      // Unknown numbers give null rather than UNKNOWN_EVENT_CODE; only an input of 0 yields
      // UNKNOWN_EVENT_CODE.
      default: return null;
    }
  }

  /**
   * Exposes the shared number-to-constant map that protobuf code uses to resolve parsed numbers.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<EventCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * A single instance is built once when the class initializes and holds no state of its own, so
   * every caller shares it.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      EventCode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<EventCode>() {
          @java.lang.Override
          public EventCode findValueByNumber(int number) {
            // Delegating keeps this map and forNumber from drifting apart; a number forNumber does
            // not know also resolves to null here.
            return EventCode.forNumber(number);
          }
        };

  /**
   * Returns the singleton verifier, which lets protobuf code check whether a number is known
   * without handling the constant itself.
   */
  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return EventCodeVerifier.INSTANCE;
  }

  /**
   * A stateless check, so one shared INSTANCE serves all callers.
   */
  private static final class EventCodeVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier
              INSTANCE = new EventCodeVerifier();

          @java.lang.Override
          public boolean isInRange(int number) {
            // A number is in range only when forNumber returns a constant; for example 2006
            // passes, while 2007 fails because no case matches it.
            return EventCode.forNumber(number) != null;
          }
        };

  /** Returns a string with the identity, number and name of this event code. */
  @Override
  public String toString() {
    // Builds text shaped like "<EventCode's class name@hex identity hash number=3001
    // name=SPE_SYNC_DASU>".
    StringBuilder sb = new StringBuilder("<");
    // The identity hash sets apart references to the same constant only by object identity; it is
    // not derived from the number or name, so it must not be parsed or stored.
    sb.append(getClass().getName()).append('@')
        .append(Integer.toHexString(System.identityHashCode(this)));
    // Uses getNumber so the text shows the assigned number, for example 3001 for SPE_SYNC_DASU
    // rather than its ordinal.
    sb.append(" number=").append(getNumber());
    // name() returns the declared identifier, which does not change when toString is overridden,
    // so the text always carries the exact constant name.
    sb.append(" name=").append(name());
    sb.append('>');
    return sb.toString();
  }

  /**
   * Fixed per constant at construction and never reassigned; getNumber and, through forNumber's
   * cases, the reverse lookup both depend on it matching the number written in each constant's
   * declaration.
   */
  private final int value;

  /**
   * Enum constructors are private by rule, so only the constants above can set a number; nothing
   * here checks that two constants get different numbers.
   */
  private EventCode(int value) {
    this.value = value;
  }
}
