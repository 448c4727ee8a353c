package googledata.experiments.mobile.gmscore.auth_account.features;

import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Generated;

@RestrictedInheritance(
    allowedOnPath = ".*java/com/google/android/apps/miphone/aiai/.*|"
        + ".*third_party/java_src/android_app/live_channels/.*|"
        + ".*javatests/com/google/android/apps/tasks/features/backup/.*|"
        + ".*javatests/com/google/android/apps/miphone/aiai/labs/conversations/nudges/config/.*",
    explanation =
        "Generated Phenotype Flags interface must only be implemented by the Phenotype Code"
            + " Generator",
    link = "go/phenotype-android-codegen",
    whitelistAnnotations = Generated.class)
public interface PreExistingFlagsFlags {
  public boolean accountEnableNotificationChannels();

  public boolean accountEnableTenDigitOtp();

  public boolean accountEnableVisibilityRestriction();

  public boolean accountStateSyncEnabled();

  /**
   * The name has no unit, unlike the Millis, Sec and Secs getters nearby. Check how the value is
   * read before changing its scale.
   */
  public long accountStateSyncPeriod();

  public long accounttransferApiTimeoutMillis();

  public boolean accounttransferPassAlreadyPresentAccounts();

  public boolean allowCredentialRevocation();

  /**
   * Enables AppPicker on AddAccount.
   */
  public boolean authAppPickerOnAddAccountEnabled();

  /**
   * Returned as a double. The interface fixes no range or scale for the percentage, so check each
   * reader before changing it.
   */
  public double authCronServiceSamplePercentage();

  /**
   * By its name this value is in seconds, while accounttransferApiTimeoutMillis is in
   * milliseconds. By those names, 30 here matches 30000 there.
   */
  public long authCronServiceTimeoutSeconds();

  /**
   * The number of attempts when binding to Auth Delegate.
   */
  public long authDelegateBindAttempts();

  public double authServerSamplePercentage();

  /**
   * Returned as a long, not an enum. The allowed states are whatever the readers accept.
   */
  public long backupOptInState();

  public boolean compiled();

  public long cronInitialPeriodSecs();

  /**
   * Cron task fire period in seconds.
   */
  public long cronPeriodSecs();

  public long devicekeyInitializationThresholdSeconds();

  public long emailCheckOnTokenRequestIntervalSec();

  /**
   * Whether or not to enable auth proxy.
   */
  public boolean enableAuthProxy();

  public boolean enableClientCertSupport();

  public boolean enableCryptauthSyncAfterDmScreenlockFailure();

  public boolean enableDmAccountWipeFlow();

  public boolean enableDmScreenlockErrorFlow();

  /**
   * Whether Droidguard daily check is enabled or not.
   */
  public boolean enableDroidguardDailyRun();

  public boolean enableFactoryResetProtection();

  /**
   * Enable increasing test message levels in sign-in test activity
   */
  public boolean enableIncreaseTestMessageLevels();

  public boolean enableJsBridgeBeforePageLoading();

  public boolean enableMinuteMaidReauthTvFlow();

  public boolean enableMinuteMaidTvFlow();

  /**
   * Whether the minutemaid resize hack should be enabled.
   */
  public boolean enableMinutemaidResizeHack();

  /**
   * Run PhenotypeSync in SUW
   */
  public boolean enablePhenotypeSyncInSuw();

  public boolean enableRequestAccountsAccessApi();

  public boolean enableSyncAdapters();

  public boolean enableTvKeyboardEscapeNorth();

  public boolean ensureChannelBoundRefreshToken();

  public boolean explicitAccountCheckin();

  public boolean frpLockscreenChallengeAllowed();

  public String gcmEntry();

  public String gcmScope();

  public double getTokenSamplePercentage();

  public boolean googleServicesInstantAppsOptinEnabled();

  /**
   * Ignore external result codes that indicate user intentionally cancelled.
   */
  public boolean ignoreExternalResultIntentionalCancelEnabled();

  public boolean isFactoryResetProtectionDataBlockAvailable();

  public boolean isFileLoggingEnabled();

  public boolean isPersistentDeviceOwnerStateEnabled();

  public boolean logFrpLockscreenStatus();

  public boolean logTokenEventBasedOnAndroidId();

  /**
   * Percentage of LST events that log.
   */
  public double lstEventSamplePercentage();

  public long maxAuthCronInitialAttempts();

  /**
   * Minute Maid device type
   */
  public String minuteMaidDeviceType();

  /**
   * Whether the Minute Maid multi-account sign-in flow is enabled.
   */
  public boolean minuteMaidMultipleAccountSignInEnabled();

  /**
   * Like reauthSyncPeriod and accountStateSyncPeriod, the name carries no unit.
   */
  public long minuteMaidTimeout();

  public boolean minutemaidDebuggable();

  public String minutemaidFeExps();

  public String minutemaidReauthTvUrlOverride();

  public String minutemaidSmsCapturePattern();

  public long periodicDroidguardRunMillis();

  public long preAddAccountFinishMillis();

  public long reauthSyncPeriod();

  /**
   * Whether to send ProfileOwner to AAS
   */
  public boolean sendProfileOwnerToAas();

  public long sendRestoreDataTimeoutMillis();

  public boolean showBackButtonForProgressActivities();

  public boolean sigOverrideEnabled();

  public String sigOverrideSha1();

  public long sigOverrideTargetUid();

  public long smartdeviceSetupAccountsApiTimeoutMillis();

  /**
   * Returned as a single String, so any list format is decided by whoever reads it.
   */
  public String syncAdapterWhitelist();

  public String tokenHandleScope();

  public long uncertifiedDeviceNotificationWindowsSec();

  public boolean usePartialBootstrapFlow();
}
