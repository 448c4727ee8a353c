/*
 * Runs InternalBackupAndSyncClient against its bound service and reads each call's task result
 * with resultOf. Each result must follow the opt-in state left by the calls before it in the same
 * test. Order matters: every check after an opt-in, opt-out or category change sees the state that
 * change left.
 */
package com.google.android.gms.people.contactssync;

import static com.google.android.gms.tasks.TaskResults.resultOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.people.People;
import com.google.android.gms.people.contactssync.internal.BackupAndSyncClientImpl;
import com.google.android.gms.people.contactssync.internal.InternalBackupAndSyncClient;
import com.google.android.gms.people.contactssync.model.BackupAndSyncOptInState;
import com.google.android.gms.people.contactssync.model.GetBackupSyncSuggestionRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupAndSyncClientTest {
  /**
   * Clears the service registered for the client's start action after each test, so the state
   * these calls set is not seen by another test.
   */
  @After
  public void restartService() {
    GmsClient.setService(BackupAndSyncClientImpl.ACTION_START_SERVICE, null);
  }

  @Test
  public void optInOutAndCategories_reachTheService_andItsStateAndSuggestionsFollow()
      throws Exception {
    BackupAndSyncClient client = new InternalBackupAndSyncClient(
        RuntimeEnvironment.getApplication(), People.PeopleOptions1p.builder().build());
    GetBackupSyncSuggestionRequest request = new GetBackupSyncSuggestionRequest(
        SuggestionEventConstants.SCENARIO_ID_CONTACTS_APP_LIST_BANNER,
        SuggestionEventConstants.APP_ID_CONTACTS_APP,
        SuggestionEventConstants.APP_GROUP_ID_COMMS_SUITE);

    // A fresh service starts opted out and suggests opting in.
    assertFalse(resultOf(client.getBackupAndSyncOptInState()).isOptedIn());
    assertTrue(resultOf(client.getBackupAndSyncSuggestion()).shouldSuggestOptIn());
    assertNull(resultOf(client.isBackupSyncOptInWithoutValidationAvailable(1)));

    assertNull(resultOf(client.optInBackupAndSync("settings")));
    // Categories 3, 1 and 2 are added and 2 is removed, so the state below lists 1 and 3 in
    // ascending order.
    assertNull(resultOf(client.addAccountCategoryToBackupAndSync(new int[] {3, 1, 2})));
    assertNull(resultOf(client.removeAccountCategoryFromBackupAndSync(new int[] {2})));
    BackupAndSyncOptInState state = resultOf(client.getBackupAndSyncOptInState());
    assertTrue(state.isOptedIn());
    assertArrayEquals(new int[] {1, 3}, state.getAccountCategories());
    // Once opted in, the suggestion for the contacts-app banner request no longer asks to opt in.
    assertFalse(resultOf(client.getBackupSyncSuggestion(request)).getSuggestion()
        .shouldSuggestOptIn());

    // Opting out reverses both the state and the suggestion; opting in without validation then
    // opts back in.
    assertNull(resultOf(client.optOutBackupAndSync()));
    assertFalse(resultOf(client.getBackupAndSyncOptInState()).isOptedIn());
    assertTrue(resultOf(client.getBackupSyncSuggestion(request)).getSuggestion()
        .shouldSuggestOptIn());
    assertNull(resultOf(client.optInBackupAndSyncWithoutValidation("setup")));
    assertTrue(resultOf(client.getBackupAndSyncOptInState()).isOptedIn());
  }
}
