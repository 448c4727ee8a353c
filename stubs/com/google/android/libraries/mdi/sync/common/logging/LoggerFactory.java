// Stand-in for the MDI sync library's logger factory interface: a logger without an account, or
// one that logs under an account.
package com.google.android.libraries.mdi.sync.common.logging;

import android.accounts.Account;

public interface LoggerFactory {

  Logger getPseudonymous();

  Logger getGaiaBased(Account account);
}
