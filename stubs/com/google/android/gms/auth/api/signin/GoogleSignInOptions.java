// Stand-in for Play services' GoogleSignInOptions: what the sign-in screen asks the user for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN =
      new GoogleSignInOptions(List.of("openid", "profile"), false);
  public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
      new GoogleSignInOptions(List.of("openid", "games"), false);

  final List<String> scopes;
  final boolean requestEmail;

  private GoogleSignInOptions(List<String> scopes, boolean requestEmail) {
    this.scopes = scopes;
    this.requestEmail = requestEmail;
  }

  /** Builds options from a base set, adding to it. */
  public static final class Builder {
    private final List<String> scopes;
    private boolean requestEmail;

    public Builder(GoogleSignInOptions options) {
      scopes = new ArrayList<>(options.scopes);
      requestEmail = options.requestEmail;
    }

    public Builder requestEmail() {
      requestEmail = true;
      return this;
    }

    public Builder requestScopes(Scope scope, Scope... scopes) {
      // Scopes go into a list, so a scope asked for twice appears twice, unlike Play services,
      // which keeps a set.
      this.scopes.add(scope.getScopeUri());
      for (Scope more : scopes) {
        this.scopes.add(more.getScopeUri());
      }
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(List.copyOf(scopes), requestEmail);
    }
  }
}
