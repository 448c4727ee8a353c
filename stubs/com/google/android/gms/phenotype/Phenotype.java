// Stand-in for Play services' Phenotype API. There is no Phenotype server: the configurations of
// each app are kept in memory, one per config package and account, as setConfiguration (the
// server's side) leaves them, each with a new snapshot token. A commit succeeds for the token of
// a current configuration and fails for any other.
package com.google.android.gms.phenotype;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Phenotype {
  private static final Map<Context, Phenotype> INSTANCES = new WeakHashMap<>();

  /** A configuration: its snapshot token and its flags (Long, Boolean, Double, String, byte[]). */
  public static final class Configuration {
    private final String snapshotToken;
    private final ImmutableMap<String, Object> flags;

    Configuration(String snapshotToken, ImmutableMap<String, Object> flags) {
      this.snapshotToken = snapshotToken;
      this.flags = flags;
    }

    public String getSnapshotToken() {
      return snapshotToken;
    }

    public ImmutableMap<String, Object> getFlags() {
      return flags;
    }
  }

  private final Map<String, Configuration> configurations = new HashMap<>();
  private int versions;

  public static Phenotype getInstance(Context context) {
    synchronized (INSTANCES) {
      return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new Phenotype());
    }
  }

  private Phenotype() {}

  /** The server's side: the flags of {@code configPackage} for {@code account} ("" for none). */
  public synchronized void setConfiguration(
      String configPackage, String account, Map<String, Object> flags) {
    configurations.put(
        configPackage + "|" + account,
        new Configuration(configPackage + ":" + ++versions, ImmutableMap.copyOf(flags)));
  }

  /** Answers the current configuration; one without token or flags when there is none. */
  public synchronized Task<Configuration> getConfigurationSnapshot(
      String configPackage, String account) {
    TaskCompletionSource<Configuration> source = new TaskCompletionSource<>();
    Configuration configuration = configurations.get(configPackage + "|" + account);
    source.setResult(
        configuration != null ? configuration : new Configuration("", ImmutableMap.of()));
    return source.getTask();
  }

  public synchronized Task<Void> commitToConfiguration(String snapshotToken) {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    boolean current =
        configurations.values().stream()
            .anyMatch(configuration -> configuration.getSnapshotToken().equals(snapshotToken));
    if (current) {
      source.setResult(null);
    } else {
      source.setException(new IllegalStateException("Not a current snapshot: " + snapshotToken));
    }
    return source.getTask();
  }
}
