/*
 * Implements the Backup and Sync client by turning each public method into one remote call on
 * IBackupAndSyncService and returning a Task. Every method goes through call, which wraps a lambda
 * in a TaskApiCall and submits it with doWrite. When the framework runs the call, the lambda gets
 * the service and a TaskCompletionSource. The service answers through a callback stub, and
 * TaskUtil.setResultOrApiException either completes the task with the result or fails it with an
 * ApiException built from the Status. Methods that report only success use the shared
 * statusCallback, while methods that return a value use an IBackupAndSyncCallbacks stub that
 * overrides just the matching method.
 */
package com.google.android.gms.people.contactssync.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.people.People;
import com.google.android.gms.people.contactssync.BackupAndSyncClient;
import com.google.android.gms.people.contactssync.model.BackupAndSyncOptInState;
import com.google.android.gms.people.contactssync.model.BackupAndSyncSuggestion;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionRequest;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionResponse;
import com.google.android.gms.people.contactssync.service.IBackupAndSyncCallbacks;
import com.google.android.gms.people.contactssync.service.IBackupAndSyncService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The {@link BackupAndSyncClient} of the People API. Each call goes to the Backup and Sync
 * service, and its task completes from the status and result the service answers.
 */
public final class InternalBackupAndSyncClient extends GoogleApi<People.PeopleOptions1p>
    implements BackupAndSyncClient {
  /**
   * The same key is given to the Api below, which ties TaskApiCall's clientImpl to
   * BackupAndSyncClientImpl.
   */
  private static final Api.ClientKey<BackupAndSyncClientImpl> CLIENT_KEY = new Api.ClientKey<>();

  /**
   * buildClient does not pass apiOptions on, so the bound client is the same whatever options are
   * given.
   */
  private static final Api<People.PeopleOptions1p> API = new Api<>(
      "People.BackupAndSync.API",
      new Api.AbstractClientBuilder<BackupAndSyncClientImpl, People.PeopleOptions1p>() {
        @Override
        public BackupAndSyncClientImpl buildClient(Context context,
            Looper looper,
            ClientSettings commonSettings,
            People.PeopleOptions1p apiOptions,
            ConnectionCallbacks connectedListener,
            OnConnectionFailedListener connectionFailedListener) {
          return new BackupAndSyncClientImpl(
              context, looper, commonSettings, connectedListener, connectionFailedListener);
        }
      },
      CLIENT_KEY);

  public InternalBackupAndSyncClient(Context context, People.PeopleOptions1p options) {
    super(context, API, options, Settings.DEFAULT_SETTINGS);
  }

  @Override
  public Task<BackupAndSyncOptInState> getBackupAndSyncOptInState() {
    return call((service, source) -> service.getBackupAndSyncOptInState(
        new IBackupAndSyncCallbacks.Stub() {
          @Override
          public void onOptInState(Status status, BackupAndSyncOptInState state) {
            TaskUtil.setResultOrApiException(status, state, source);
          }
        }));
  }

  @Override
  public Task<Void> optInBackupAndSync(String sourceId) {
    // The validate flag is the only difference from optInBackupAndSyncWithoutValidation. Both
    // complete with a null result on success.
    return call((service, source) ->
        service.optInBackupAndSync(statusCallback(source), sourceId, /* validate= */ true));
  }

  @Override
  public Task<Void> optInBackupAndSyncWithoutValidation(String sourceId) {
    return call((service, source) ->
        service.optInBackupAndSync(statusCallback(source), sourceId, /* validate= */ false));
  }

  @Override
  public Task<Void> isBackupSyncOptInWithoutValidationAvailable(int accountCount) {
    // The answer arrives only as a Status, so the task either succeeds with no value or fails with
    // an ApiException. accountCount is forwarded unchanged.
    return call((service, source) -> service.isBackupSyncOptInWithoutValidationAvailable(
        statusCallback(source), accountCount));
  }

  @Override
  public Task<Void> optOutBackupAndSync() {
    return call((service, source) -> service.optOutBackupAndSync(statusCallback(source)));
  }

  @Override
  public Task<GetBackupSyncSuggestionResponse> getBackupSyncSuggestion(
      GetBackupSyncSuggestionRequest request) {
    // The callback goes before the request, following the service method's parameter order.
    return call((service, source) -> service.getBackupSyncSuggestion(
        new IBackupAndSyncCallbacks.Stub() {
          @Override
          public void onSuggestionResponse(Status status,
              GetBackupSyncSuggestionResponse response) {
            TaskUtil.setResultOrApiException(status, response, source);
          }
        }, request));
  }

  @Override
  public Task<BackupAndSyncSuggestion> getBackupAndSyncSuggestion() {
    return call((service, source) -> service.getBackupAndSyncSuggestion(
        new IBackupAndSyncCallbacks.Stub() {
          @Override
          public void onSuggestion(Status status, BackupAndSyncSuggestion suggestion) {
            TaskUtil.setResultOrApiException(status, suggestion, source);
          }
        }));
  }

  @Override
  public Task<Void> addAccountCategoryToBackupAndSync(int[] categories) {
    // The categories array is forwarded as given, with no check here for null, empty or repeated
    // values.
    return call((service, source) ->
        service.addAccountCategories(statusCallback(source), categories));
  }

  @Override
  public Task<Void> removeAccountCategoryFromBackupAndSync(int[] categories) {
    return call((service, source) ->
        service.removeAccountCategories(statusCallback(source), categories));
  }

  /**
   * Being generic over T lets one helper serve both Void and value-returning methods. getService
   * gives the interface that BackupAndSyncClientImpl.createServiceInterface built from the binder.
   */
  private <T> Task<T> call(
      RemoteCall<IBackupAndSyncService, TaskCompletionSource<T>> serviceCall) {
    return doWrite(
        TaskApiCall.<BackupAndSyncClientImpl, T>builder()
            .run((clientImpl, completionSource) ->
                serviceCall.accept(clientImpl.getService(), completionSource))
            .build());
  }

  /**
   * Each call builds a fresh stub bound to its own source, so concurrent calls never complete each
   * other's tasks. With no value given, a success status leaves a null result.
   */
  private static IStatusCallback statusCallback(TaskCompletionSource<Void> source) {
    return new IStatusCallback.Stub() {
      @Override
      public void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, source);
      }
    };
  }
}
