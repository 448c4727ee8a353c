// Stand-in for the phenotype client library's context: the app's Context and the executor on
// which the flag stores do their background work.
package com.google.android.libraries.phenotype.client;

import android.content.Context;

import java.util.concurrent.Executor;

public class PhenotypeContext {
  private final Context context;
  private final Executor executor;

  public PhenotypeContext(Context context, Executor executor) {
    this.context = context.getApplicationContext();
    this.executor = executor;
  }

  public Context getContext() {
    return context;
  }

  public Executor getExecutor() {
    return executor;
  }
}
