/*
 * Carries three int codes that place a suggestion: scenario, app and app group. An annotation from
 * SuggestionEventConstants restricts each code. The fields are final, are set only in the
 * constructor, and the getters read them back unchanged.
 */
package com.google.android.gms.people.contactssync.model;

import com.google.android.gms.people.contactssync.SuggestionEventConstants;

/**
 * Where a Backup and Sync suggestion would show: the scenario, app and app group, as
 * {@link SuggestionEventConstants} names them.
 */
public final class GetBackupSyncSuggestionRequest {
  private final int scenarioId;
  private final int appId;
  private final int appGroupId;

  public GetBackupSyncSuggestionRequest(
      @SuggestionEventConstants.ScenarioId int scenarioId,
      @SuggestionEventConstants.AppId int appId,
      @SuggestionEventConstants.AppGroupId int appGroupId) {
    this.scenarioId = scenarioId;
    this.appId = appId;
    this.appGroupId = appGroupId;
  }

  public int getScenarioId() {
    return scenarioId;
  }

  public int getAppId() {
    return appId;
  }

  public int getAppGroupId() {
    return appGroupId;
  }
}
