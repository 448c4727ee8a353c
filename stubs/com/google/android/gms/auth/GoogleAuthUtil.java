// Stand-in for Play services' GoogleAuthUtil, answered from the host's AccountManager: the device's
// accounts, an id for each (derived from the account name: the person id that the MDI sync
// stand-in gives the account's profile), and OAuth tokens, minted for an account and scope on
// first request, kept by the AccountManager until cleared.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.common.hash.Hashing;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public final class GoogleAuthUtil {
  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  private static final SecureRandom random = new SecureRandom();

  private GoogleAuthUtil() {}

  public static Account[] getAccounts(Context context, String accountType)
      throws RemoteException,
          GooglePlayServicesRepairableException,
          GooglePlayServicesNotAvailableException {
    return AccountManager.get(context).getAccountsByType(accountType);
  }

  /** The accounts of the type that have every one of the features. */
  public static Account[] getAccounts(Context context, String accountType, String[] features)
      throws RemoteException,
          GooglePlayServicesRepairableException,
          GooglePlayServicesNotAvailableException,
          IOException,
          GoogleAuthException {
    try {
      return AccountManager.get(context)
          .getAccountsByTypeAndFeatures(accountType, features, null, null)
          .getResult();
    } catch (OperationCanceledException | AuthenticatorException e) {
      throw new GoogleAuthException(e.toString());
    }
  }

  /** The account's id: the same for the same account name, every time. */
  public static String getAccountId(Context context, String accountName)
      throws GoogleAuthException, IOException {
    checkOnDevice(context, new Account(accountName, GOOGLE_ACCOUNT_TYPE));
    // The public method asks Play services for the id; this stub derives it from the name alone:
    // the unsigned decimal of the first eight bytes of its SHA-256 hash, which asLong reads
    // little-endian.
    return Long.toUnsignedString(
        Hashing.sha256().hashString(accountName, StandardCharsets.UTF_8).asLong());
  }

  /** A token for the scope: the one the account holds, or a new one that it then keeps. */
  public static String getToken(Context context, Account account, String scope)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    checkOnDevice(context, account);
    AccountManager accountManager = AccountManager.get(context);
    String token = accountManager.peekAuthToken(account, scope);
    // The public method gets tokens from Google's servers and can throw
    // UserRecoverableAuthException; this stub never throws it and mints 24 random bytes locally,
    // which encode to 32 URL-safe Base64 characters.
    if (token == null) {
      byte[] bytes = new byte[24];
      random.nextBytes(bytes);
      token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
      accountManager.setAuthToken(account, scope, token);
    }
    return token;
  }

  /** Forgets the token, so that the next request gets a new one. */
  public static void clearToken(Context context, String token)
      throws GoogleAuthException, IOException {
    AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
  }

  private static void checkOnDevice(Context context, Account account) throws GoogleAuthException {
    if (!Arrays.asList(AccountManager.get(context).getAccountsByType(account.type))
        .contains(account)) {
      throw new GoogleAuthException("Account not on the device: " + account.name);
    }
  }
}
