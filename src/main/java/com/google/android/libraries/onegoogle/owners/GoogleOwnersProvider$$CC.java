package com.google.android.libraries.onegoogle.owners;

import com.google.common.util.concurrent.ListenableFuture;

/**
 *  Default method bodies for {@link GoogleOwnersProvider}.
 */
public abstract class GoogleOwnersProvider$$CC {
  /**
   * This is the default for loadOwner: a provider that does not override it throws
   * UnsupportedOperationException on every call.
   */
  public static ListenableFuture loadOwner$$dflt$$(GoogleOwnersProvider googleOwnersProvider, String account) {
    throw new UnsupportedOperationException();
  }
}
