// Stand-in for Play services' People graph client: the owners, one per Google account on the
// device, with the profile that the MDI sync stand-in keeps for it.
package com.google.android.gms.people;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.mdisync.MdiSync;
import com.google.android.gms.mdisync.MdiSyncClientOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;

import java.util.ArrayList;
import java.util.List;

public class GraphClient {
  private final Context context;

  GraphClient(Context context) {
    this.context = context;
  }

  public Task<List<Owner>> loadOwners() {
    TaskCompletionSource<List<Owner>> result = new TaskCompletionSource<>();
    try {
      List<Owner> owners = new ArrayList<>();
      for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
        MergedPerson.Person person =
            MdiSync.getClient(context, MdiSyncClientOptions.create(account))
                .readProfile()
                .getGetPeopleResponse()
                .getPersonResponse(0)
                .getPerson();
        MergedPerson.Name name = person.getName(0);
        owners.add(
            new Owner(
                account.name,
                name.getDisplayName(),
                name.getGivenName(),
                name.getFamilyName(),
                person.getPersonId(),
                person.getPhotoCount() > 0 ? person.getPhoto(0).getUrl() : null));
      }
      result.setResult(owners);
    } catch (Exception e) {
      result.setException(e);
    }
    return result.getTask();
  }
}
