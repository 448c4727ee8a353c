/*
 * Serves every owners call from one provider while the same load runs on the other provider in the
 * background, and records in Streamz whether the two answers agreed. The mode chosen at
 * construction decides which provider is served. The MDI side is the fallback-wrapped provider, so
 * its answers may themselves come from Menagerie. Listener registration and avatar loads go only
 * to the served provider and are not compared. Callers receive only the served future, so the dark
 * load's outcome and timing never reach them.
 */
package com.google.android.libraries.onegoogle.owners.darklaunch;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.graphics.Bitmap;

import com.google.android.libraries.onegoogle.logger.OneGoogleStreamz;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.android.libraries.onegoogle.owners.mdi.SafeMdiOwnersProvider;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Answers from the provider of its mode and loads the same owners from the other one in the dark,
 * recording in Streamz whether both answered the same.
 */
public final class DarkLaunchOwnersProvider implements GoogleOwnersProvider {

  /** The provider whose answers are served. */
  public enum Mode {
    MDI,
    MENAGERIE,
  }

  private final GoogleOwnersProvider servedProvider;
  private final GoogleOwnersProvider darkProvider;
  private final OneGoogleStreamz oneGoogleStreamz;
  private final String packageName;

  public DarkLaunchOwnersProvider(
      SafeMdiOwnersProvider mdiProvider,
      GoogleOwnersProvider menagerieProvider,
      OneGoogleStreamz oneGoogleStreamz,
      String packageName,
      Mode mode) {
    // Mode MDI serves the MDI provider and runs Menagerie dark; MENAGERIE swaps the two.
    this.servedProvider = mode == Mode.MDI ? mdiProvider : menagerieProvider;
    this.darkProvider = mode == Mode.MDI ? menagerieProvider : mdiProvider;
    this.oneGoogleStreamz = oneGoogleStreamz;
    this.packageName = packageName;
  }

  @Override
  public void addOnOwnersChangedListener(OnOwnersChangedListener observer) {
    // Only the served provider delivers change notifications, so a listener is registered once and
    // never hears from the dark provider.
    servedProvider.addOnOwnersChangedListener(observer);
  }

  @Override
  public void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {
    servedProvider.removeOnOwnersChangedListener(observer);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    return compared("loadOwners", servedProvider.loadOwners(), darkProvider.loadOwners());
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return compared(
        "loadCachedOwners", servedProvider.loadCachedOwners(), darkProvider.loadCachedOwners());
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    return compared(
        "loadOwner", servedProvider.loadOwner(accountName), darkProvider.loadOwner(accountName));
  }

  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
    // Avatars are not compared, so the dark provider does no image work.
    return servedProvider.loadOwnerAvatar(accountName, size);
  }

  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String accountName, AvatarSize size) {
    return servedProvider.loadCachedOwnerAvatar(accountName, size);
  }

  /** Returns the served answer; once both are done, records whether they are equal. */
  private <T> ListenableFuture<T> compared(
      String method, ListenableFuture<T> served, ListenableFuture<T> dark) {
    // whenAllComplete waits for both futures however each ends, so a failed or slow dark load is
    // still recorded once both finish. The resulting future is left unused because its callable
    // only records.
    ListenableFuture<Object> unused =
        Futures.whenAllComplete(served, dark)
            .call(
                () -> {
                  boolean match;
                  try {
                    // getDone throws when either future failed or was cancelled, and that case
                    // counts as a mismatch, so two failures are also recorded as false. Otherwise
                    // equality rests on the results' equals; two owner lists match only with equal
                    // owners in the same order.
                    match = Futures.getDone(served).equals(Futures.getDone(dark));
                  } catch (Exception e) {
                    match = false;
                  }
                  // The executor is direct, so this runs on the thread that completes the later of
                  // the two futures.
                  oneGoogleStreamz.incrementDarkLaunchResult(packageName, method, match);
                  return null;
                },
                directExecutor());
    return served;
  }
}
