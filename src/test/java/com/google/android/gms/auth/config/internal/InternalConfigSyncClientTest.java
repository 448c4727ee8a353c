/*
 * Checks how InternalConfigSyncClient turns the config sync service's status callback into the
 * outcome of its task. Each test registers a stub service with GmsClient under the client's start
 * action, and the client's task calls doInitialConfigSync on that stub. resultOf then either
 * returns the task's result or throws its failure. The registration is global, so it is cleared
 * after every test.
 */
package com.google.android.gms.auth.config.internal;

import static com.google.android.gms.tasks.TaskResults.resultOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.config.IConfigSyncService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.GmsClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalConfigSyncClientTest {
  @After
  public void restoreService() {
    GmsClient.setService(ConfigSyncClientImpl.ACTION_START_SERVICE, null);
  }

  /** The service answers each sync with the given status. */
  private static void serviceAnswers(Status status) {
    GmsClient.setService(ConfigSyncClientImpl.ACTION_START_SERVICE, new IConfigSyncService.Stub() {
      @Override
      public void doInitialConfigSync(IStatusCallback callback) throws android.os.RemoteException {
        callback.onResult(status);
      }
    });
  }

  @Test
  public void doInitialConfigSync_completesOnTheServiceSuccess() throws Exception {
    // This test installs no stub of its own, and the expected null is the whole result of a
    // successful sync.
    assertNull(resultOf(new InternalConfigSyncClient(RuntimeEnvironment.getApplication()).doInitialConfigSync()));
  }

  @Test
  public void failedStatus_failsWithApiException_carryingItsCode_resolvableWithResolution() {
    serviceAnswers(new Status(CommonStatusCodes.INTERNAL_ERROR, "sync failed"));
    ApiException failure = assertThrows(ApiException.class,
        () -> resultOf(new InternalConfigSyncClient(RuntimeEnvironment.getApplication()).doInitialConfigSync()));
    assertEquals(CommonStatusCodes.INTERNAL_ERROR, failure.getStatusCode());
    // The message joins the numeric status code and the status message: 8 for INTERNAL_ERROR, then
    // "sync failed".
    assertEquals("8: sync failed", failure.getMessage());

    PendingIntent resolution = PendingIntent.getActivity(
        RuntimeEnvironment.getApplication(), 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
    // A status that carries a resolution PendingIntent must surface as the resolvable subclass, so
    // a caller can start the resolution. A null status message is accepted here.
    serviceAnswers(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution));
    ApiException resolvable = assertThrows(ApiException.class,
        () -> resultOf(new InternalConfigSyncClient(RuntimeEnvironment.getApplication()).doInitialConfigSync()));
    assertTrue(resolvable instanceof ResolvableApiException);
    assertEquals(CommonStatusCodes.RESOLUTION_REQUIRED, resolvable.getStatusCode());
  }
}
