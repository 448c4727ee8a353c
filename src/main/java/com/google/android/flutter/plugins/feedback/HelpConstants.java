/*
 * Gathers the names used on the help method channel: the channel itself, its method names,
 * argument keys, theme mode strings and integer codes for direct contact options. Every value is a
 * compile-time constant, so code compiled against it keeps the literal, and a change here takes
 * effect there only once that code is rebuilt.
 */
package com.google.android.flutter.plugins.feedback;

/** Constants for the help method channel. */
public final class HelpConstants {
  private HelpConstants() {}

  // General constants
  public static final String CHANNEL = "plugins.flutter.io/help";

  // Help constants
  public static final String PRIMARY_COLOR = "primary_color";
  public static final String SEND_METHOD = "send";
  public static final String IS_HELP_LAUNCHED_METHOD = "isHelpLaunched";
  public static final String APP_PACKAGE_OVERRIDE = "appPackageOverride";

  // Direct contact option values
  public static final int CONTACT_OPTION_EMAIL = 1;
  public static final int CONTACT_OPTION_CLICK_TO_CALL = 2;
  public static final int CONTACT_OPTION_CHAT = 3;

  // Help arguments
  public static final String DIRECT_CONTACT = "directContact";
  public static final String ACCOUNT_IN_USE = "accountInUse";
  public static final String HELP_CONTEXT = "helpContext";
  public static final String FEEDBACK_CONTEXT = "feedbackContext";
  public static final String THEME_MODE = "themeMode";
  public static final String THEME_MODE_LIGHT = "themeModeLight";
  public static final String THEME_MODE_DARK = "themeModeDark";
  public static final String THEME_MODE_DYNAMIC = "themeModeDynamic";
  public static final String HELP_PRODUCT_ID = "helpProductId";
  public static final String HELP_FALLBACK_URL = "helpFallbackUrl";
  public static final String HELP_PRODUCT_SPECIFIC_VALUES = "helpProductSpecificValues";
  public static final String FEEDBACK_PRODUCT_SPECIFIC_VALUES = "feedbackProductSpecificValues";
  public static final String CHECK_DIRECT_CONTACT_EXTRA_OPTION = "checkDirectContactExtraOption";
  public static final String FEEDBACK_CATEGORY_TAG = "feedbackCategoryTag";
  public static final String FEEDBACK_LOG = "feedbackLog";
  public static final String HELP_WITH_FEEDBACK = "helpWithFeedback";
  public static final String FEEDBACK_SCREENSHOT = "feedbackScreenshot";
}
