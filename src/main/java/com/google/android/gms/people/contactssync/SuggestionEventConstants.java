package com.google.android.gms.people.contactssync;

/** Constants that can be used as values of metadata filters in SuggestionEvents. */
public final class SuggestionEventConstants {

  /** The ScenarioId constants. */
  public @interface ScenarioId {}

  /** An enum constant to hold an undefined scenario. */
  public static final int SCENARIO_ID_UNDEFINED = 0;

  /** An enum constant used to refer to any scenario. */
  public static final int SCENARIO_ID_ANY_SCENARIO = 1;

  /** An enum constant representing a scenario for the setup screen. */
  public static final int SCENARIO_ID_SETUP_SCREEN = 2;

  /** An enum constant representing a scenario for the Contacts app list banner. */
  public static final int SCENARIO_ID_CONTACTS_APP_LIST_BANNER = 101;

  /** An enum constant representing a scenario for the Contacts app suggestion cards. */
  public static final int SCENARIO_ID_CONTACTS_APP_SUGGESTIONS_CARD = 102;

  /** The AppGroupId constants. */
  public @interface AppGroupId {}

  /** An enum constant to hold an app that isn't associated with any application group. */
  public static final int APP_GROUP_ID_UNGROUPED = 0;

  /** An enum constant representing the communications app group. */
  public static final int APP_GROUP_ID_COMMS_SUITE = 1;

  /** An enum constant representing the sign-in group. */
  public static final int APP_GROUP_ID_SIGN_IN = 2;

  /** The AppId constants. */
  public @interface AppId {}

  /** An enum constant to hold an undefined app. */
  public static final int APP_ID_UNDEFINED = 0;

  /** An enum constant used to refer to any app. */
  public static final int APP_ID_ANY_APP = 1;

  /** An enum constant representing the Contacts app. */
  public static final int APP_ID_CONTACTS_APP = 2;

  /** An enum constant representing the GMail app. */
  public static final int APP_ID_GMAIL = 3;

  /** An enum constant representing sign-in. */
  public static final int APP_ID_SIGN_IN = 4;

  /** An enum constant representing a test app. */
  public static final int APP_ID_TEST_APP = 5;

  /**
   * This class holds only constants and is not meant to be instantiated. Scenario ids jump from 2
   * to 101 for the Contacts app scenarios. The nested annotations carry no members or
   * meta-annotations, so nothing checks that a value belongs to its group.
   */
  private SuggestionEventConstants() {}
}
