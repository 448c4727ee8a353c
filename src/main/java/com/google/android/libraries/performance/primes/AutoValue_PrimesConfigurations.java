/*
 * Reads each configuration group from the superclass at most once per object and keeps it for
 * later calls. Every getter follows the same steps: an unlocked read of a volatile field, then, if
 * it is still null, a re-check under this object's lock, one call to the superclass getter, and a
 * NullPointerException if that call gave null. A null field therefore means "not yet read", and a
 * stored value is never replaced. All getters lock the same object, so the first read of one group
 * waits while another group is being read.
 */
package com.google.android.libraries.performance.primes;

import com.google.android.libraries.performance.primes.metrics.battery.BatteryConfigurations;
import com.google.android.libraries.performance.primes.metrics.crash.CrashConfigurations;
import com.google.android.libraries.performance.primes.metrics.jank.JankConfigurations;
import com.google.android.libraries.performance.primes.metrics.memory.MemoryConfigurations;
import com.google.android.libraries.performance.primes.metrics.network.NetworkConfigurations;
import com.google.android.libraries.performance.primes.metrics.storage.StorageConfigurations;
import com.google.android.libraries.performance.primes.metrics.timer.TimerConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.TikTokTraceConfigurations;
import com.google.android.libraries.performance.primes.metrics.trace.TraceConfigurations;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.common.base.Optional;

import javax.inject.Provider;

/** Holds each setting of PrimesConfigurations once read from its provider. */
final class AutoValue_PrimesConfigurations extends $AutoValue_PrimesConfigurations {
  /**
   * Volatile, so a value written inside the lock is seen whole by a later unlocked read on another
   * thread. Transient, so these caches are left out of Java serialization. Each starts null and is
   * filled only by its own getter.
   */
  private volatile transient Optional<PrimesGlobalConfigurations> globalConfigurations;
  /**
   * Unlike the other caches, not wrapped in Optional: its getter always returns a
   * MemoryConfigurations or throws.
   */
  private volatile transient MemoryConfigurations memoryConfigurations;
  private volatile transient Optional<TimerConfigurations> timerConfigurations;
  private volatile transient Optional<CrashConfigurations> crashConfigurations;
  private volatile transient Optional<NetworkConfigurations> networkConfigurations;
  private volatile transient Optional<StorageConfigurations> storageConfigurations;
  private volatile transient Optional<JankConfigurations> jankConfigurations;
  private volatile transient Optional<TikTokTraceConfigurations> tikTokTraceConfigurations;
  private volatile transient Optional<TraceConfigurations> traceConfigurations;
  private volatile transient Optional<BatteryConfigurations> batteryConfigurations;
  private volatile transient Optional<PrimesExperimentalConfigurations> experimentalConfigurations;

  /**
   * Hands every provider to the superclass unchanged and fills no cache, so each group is first
   * read on its getter's first call.
   */
  AutoValue_PrimesConfigurations(Provider<MetricTransmitter> metricTransmitterProvider, Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider, Provider<MemoryConfigurations> memoryConfigurationsProvider, Optional<Provider<TimerConfigurations>> timerConfigurationsProvider, Optional<Provider<CrashConfigurations>> crashConfigurationsProvider, Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider, Optional<Provider<StorageConfigurations>> storageConfigurationsProvider, Optional<Provider<JankConfigurations>> jankConfigurationsProvider, Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider, Optional<Provider<TraceConfigurations>> traceConfigurationsProvider, Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider, Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider) {
    super(metricTransmitterProvider, globalConfigurationsProvider, memoryConfigurationsProvider, timerConfigurationsProvider, crashConfigurationsProvider, networkConfigurationsProvider, storageConfigurationsProvider, jankConfigurationsProvider, tikTokTraceConfigurationsProvider, traceConfigurationsProvider, batteryConfigurationsProvider, experimentalConfigurationsProvider);
  }

  @Override
  public Optional<PrimesGlobalConfigurations> globalConfigurations() {
    // Fast path: once the field is filled, it is returned without taking the lock.
    if (globalConfigurations == null) {
      // The lock stops two threads that both saw null from both calling the superclass getter.
      synchronized (this) {
        // Re-check, because another thread may have filled the field while this one waited for the
        // lock.
        if (globalConfigurations == null) {
          // If the superclass getter throws, the field stays null and the next call tries again.
          globalConfigurations = super.globalConfigurations();
          // A null result leaves the field null, so each later call reads the superclass again and
          // throws again until it gives a value.
          if (globalConfigurations == null) {
            throw new NullPointerException("globalConfigurations() cannot return null");
          }
        }
      }
    }
    return globalConfigurations;
  }

  @Override
  public MemoryConfigurations memoryConfigurations() {
    // The same lazy read, here for the one required group; callers never receive null from it.
    if (memoryConfigurations == null) {
      synchronized (this) {
        if (memoryConfigurations == null) {
          memoryConfigurations = super.memoryConfigurations();
          if (memoryConfigurations == null) {
            throw new NullPointerException("memoryConfigurations() cannot return null");
          }
        }
      }
    }
    return memoryConfigurations;
  }

  @Override
  public Optional<TimerConfigurations> timerConfigurations() {
    // Every call after the first returns the very same Optional object, so callers may compare it
    // by identity.
    if (timerConfigurations == null) {
      synchronized (this) {
        if (timerConfigurations == null) {
          timerConfigurations = super.timerConfigurations();
          if (timerConfigurations == null) {
            throw new NullPointerException("timerConfigurations() cannot return null");
          }
        }
      }
    }
    return timerConfigurations;
  }

  @Override
  public Optional<CrashConfigurations> crashConfigurations() {
    // An absent Optional is stored like any other value, so a group the superclass reports absent
    // is never asked for again.
    if (crashConfigurations == null) {
      synchronized (this) {
        if (crashConfigurations == null) {
          crashConfigurations = super.crashConfigurations();
          if (crashConfigurations == null) {
            throw new NullPointerException("crashConfigurations() cannot return null");
          }
        }
      }
    }
    return crashConfigurations;
  }

  @Override
  public Optional<NetworkConfigurations> networkConfigurations() {
    // ConfiguredPrimesApi.isNetworkEnabled() calls this getter twice per call; with this class,
    // only the first of all those calls reaches the superclass.
    if (networkConfigurations == null) {
      synchronized (this) {
        if (networkConfigurations == null) {
          networkConfigurations = super.networkConfigurations();
          if (networkConfigurations == null) {
            throw new NullPointerException("networkConfigurations() cannot return null");
          }
        }
      }
    }
    return networkConfigurations;
  }

  @Override
  public Optional<StorageConfigurations> storageConfigurations() {
    // The check, the re-check and the assignment all name storageConfigurations. A copy of this
    // block made for a new group must change all three names, or it fills the wrong cache.
    if (storageConfigurations == null) {
      synchronized (this) {
        if (storageConfigurations == null) {
          storageConfigurations = super.storageConfigurations();
          if (storageConfigurations == null) {
            throw new NullPointerException("storageConfigurations() cannot return null");
          }
        }
      }
    }
    return storageConfigurations;
  }

  @Override
  public Optional<JankConfigurations> jankConfigurations() {
    // The exception message names the getter, so a null from the superclass can be traced to its
    // group.
    if (jankConfigurations == null) {
      synchronized (this) {
        if (jankConfigurations == null) {
          jankConfigurations = super.jankConfigurations();
          if (jankConfigurations == null) {
            throw new NullPointerException("jankConfigurations() cannot return null");
          }
        }
      }
    }
    return jankConfigurations;
  }

  @Override
  public Optional<TikTokTraceConfigurations> tikTokTraceConfigurations() {
    // Once stored, the value is kept even if a later superclass read would give something else.
    if (tikTokTraceConfigurations == null) {
      synchronized (this) {
        if (tikTokTraceConfigurations == null) {
          tikTokTraceConfigurations = super.tikTokTraceConfigurations();
          if (tikTokTraceConfigurations == null) {
            throw new NullPointerException("tikTokTraceConfigurations() cannot return null");
          }
        }
      }
    }
    return tikTokTraceConfigurations;
  }

  @Override
  public Optional<TraceConfigurations> traceConfigurations() {
    if (traceConfigurations == null) {
      synchronized (this) {
        if (traceConfigurations == null) {
          traceConfigurations = super.traceConfigurations();
          if (traceConfigurations == null) {
            throw new NullPointerException("traceConfigurations() cannot return null");
          }
        }
      }
    }
    return traceConfigurations;
  }

  @Override
  public Optional<BatteryConfigurations> batteryConfigurations() {
    if (batteryConfigurations == null) {
      synchronized (this) {
        if (batteryConfigurations == null) {
          batteryConfigurations = super.batteryConfigurations();
          if (batteryConfigurations == null) {
            throw new NullPointerException("batteryConfigurations() cannot return null");
          }
        }
      }
    }
    return batteryConfigurations;
  }

  @Override
  public Optional<PrimesExperimentalConfigurations> experimentalConfigurations() {
    // Last of the eleven cached groups; the metric transmitter has no override here, so its getter
    // stays the superclass's own.
    if (experimentalConfigurations == null) {
      synchronized (this) {
        if (experimentalConfigurations == null) {
          experimentalConfigurations = super.experimentalConfigurations();
          if (experimentalConfigurations == null) {
            throw new NullPointerException("experimentalConfigurations() cannot return null");
          }
        }
      }
    }
    return experimentalConfigurations;
  }
}
