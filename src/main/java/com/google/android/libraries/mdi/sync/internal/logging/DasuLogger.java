/*
 * Sends one daily-active-scenario usage event. logDasu builds a scenario key from the
 * ApplicationId and the event code, then asks DailyActiveScenarioLogging for an event for that
 * key. If an event comes back, logDasu sends it with client info through a Logger taken from the
 * supplier. useStableScenario is fixed at construction and decides three things: the key format,
 * the component version, and whether the module name goes into client info.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

import com.google.android.libraries.mdi.daslogging.DailyActiveScenarioLogging;
import com.google.android.libraries.mdi.sync.ComponentsLogsExtension;
import com.google.android.libraries.mdi.sync.DasEvent;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.common.logging.Logger;
import com.google.common.base.Supplier;
import com.google.common.logging.proto2api.PlaylogIcingProto;

/** Logs DASU (Daily Active Scenario Usage) analytics into client side logs. */
public class DasuLogger {
  /**
   * Component version reported in client info when the legacy key format is used.
   */
  private static final int DASU_LOGGER_VERSION = 1;

  /**
   * Component version reported instead when the stable key format, which includes the module name,
   * is used.
   */
  private static final int DASU_LOGGER_WITH_STABLE_SCENARIO_VERSION = 2;

  private final ApplicationId applicationId;
  private final DailyActiveScenarioLogging dasuLogging;
  private final EventCode dasuEventCode;
  private final Supplier<Logger> loggerSupplier;
  private final int componentVersion;
  private final boolean useStableScenario;

  public DasuLogger(
      ApplicationId applicationId,
      DailyActiveScenarioLogging dasuLogging,
      EventCode dasuEventCode,
      Supplier<Logger> loggerSupplier) {
    this.applicationId = applicationId;
    this.dasuLogging = dasuLogging;
    this.dasuEventCode = dasuEventCode;
    this.loggerSupplier = loggerSupplier;
    // This constructor always uses the legacy key and version 1.
    this.componentVersion = DASU_LOGGER_VERSION;
    this.useStableScenario = false;
  }

  public DasuLogger(
      ApplicationId applicationId,
      DailyActiveScenarioLogging dasuLogging,
      EventCode dasuEventCode,
      Supplier<Logger> loggerSupplier,
      boolean useStableScenario) {
    this.applicationId = applicationId;
    this.dasuLogging = dasuLogging;
    this.dasuEventCode = dasuEventCode;
    this.loggerSupplier = loggerSupplier;
    this.componentVersion =
        useStableScenario ? DASU_LOGGER_WITH_STABLE_SCENARIO_VERSION : DASU_LOGGER_VERSION;
    this.useStableScenario = useStableScenario;
  }

  public void logDasu() {
    PlaylogIcingProto.DailyActiveScenarioEvent dasuEvent =
        dasuLogging.getEvent(createScenarioString(applicationId, dasuEventCode));

    // When getEvent returns null, nothing is logged and the logger supplier is never called.
    if (dasuEvent == null) {
      return;
    }

    // A Logger is fetched from the supplier on every logged event. The event's sampling interval
    // is cast to int for the extension.
    loggerSupplier
        .get()
        .log(
            dasuEventCode,
            ComponentsLogsExtension.MdiSyncComponentsLogsExtension.newBuilder()
                .setSamplingInterval((int) dasuEvent.getSamplingInterval())
                .setClientInfo(createClientInfo())
                .setDasEvent(DasEvent.newBuilder().setDasuEvent(dasuEvent))
                .build());
  }

  private ComponentsLogsExtension.MdiSyncComponentsLogsExtension.ClientInfo createClientInfo() {
    ComponentsLogsExtension.MdiSyncComponentsLogsExtension.ClientInfo.Builder clientInfoBuilder =
        ComponentsLogsExtension.MdiSyncComponentsLogsExtension.ClientInfo.newBuilder();
    String moduleName = applicationId.moduleName();
    String instanceId = applicationId.instanceId();
    // A null instance id or module name is left unset rather than passed to the builder setters.
    if (instanceId != null) {
      clientInfoBuilder.setInstanceId(instanceId);
    }
    // The module name is sent only in stable mode, matching the key format that contains it.
    if (useStableScenario && moduleName != null) {
      clientInfoBuilder.setModuleName(moduleName);
    }
    return clientInfoBuilder
        .setComponentVersion(componentVersion)
        .setPackageName(applicationId.packageName())
        .build();
  }

  /**
   * The key is the ApplicationId string, then ':', then the event code number. Example for code 7
   * in stable mode: "com.example#sync#i1:7". In legacy mode:
   * "ApplicationId{packageName=com.example, instanceId=i1}:7". The extra capacity of 12 covers the
   * colon plus an int of up to 11 characters.
   */
  private String createScenarioString(ApplicationId applicationId, EventCode eventCode) {
    if (useStableScenario) {
      String scenarioId = applicationId.toStableString();
      int number = eventCode.getNumber();
      int capacity = 12 + String.valueOf(scenarioId).length();
      return new StringBuilder(capacity).append(scenarioId).append(":").append(number).toString();
    } else {
      String scenarioId = applicationId.toLegacyString();
      int number = eventCode.getNumber();
      int capacity = 12 + String.valueOf(scenarioId).length();
      return new StringBuilder(capacity).append(scenarioId).append(":").append(number).toString();
    }
  }
}
