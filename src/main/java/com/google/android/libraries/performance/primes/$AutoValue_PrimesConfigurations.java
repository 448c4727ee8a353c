/*
 * Packages the metric transmitter provider and one provider per metric area into an immutable
 * value, with a mutable Builder that fills it in step by step. The transmitter and memory
 * providers are required, and every other area sits in a Guava Optional that stays absent unless a
 * setter supplies it. Builder.build() checks the two required providers and then passes all twelve
 * values, in constructor order, to AutoValue_PrimesConfigurations. toBuilder() copies an instance
 * back into a Builder, so changing a copy never touches the original. No method here calls
 * Provider.get(), so holding or comparing this value never creates a configuration.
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

/**
 * Base value type whose twelve fields are final and are set only in the constructor, so an
 * instance never changes once made; equality, hashing and text form are all derived from those
 * fields.
 */
abstract class $AutoValue_PrimesConfigurations extends PrimesConfigurations {
    /**
     * Optional areas are stored as Optional containers rather than nullable references, so an
     * unconfigured area is Optional.absent() and the field itself is never null after
     * construction.
     */
    private final Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider;
    private final Optional<Provider<CrashConfigurations>> crashConfigurationsProvider;
    private final Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider;
    private final Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider;
    private final Optional<Provider<JankConfigurations>> jankConfigurationsProvider;
    /**
     * The memory provider is a plain Provider and not an Optional, so every built instance must
     * carry one; build() refuses to proceed without it.
     */
    private final Provider<MemoryConfigurations> memoryConfigurationsProvider;
    /**
     * The transmitter provider is also required and is the only provider exposed through a public
     * accessor; the area accessors are protected.
     */
    private final Provider<MetricTransmitter> metricTransmitterProvider;
    private final Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider;
    private final Optional<Provider<StorageConfigurations>> storageConfigurationsProvider;
    private final Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider;
    private final Optional<Provider<TimerConfigurations>> timerConfigurationsProvider;
    private final Optional<Provider<TraceConfigurations>> traceConfigurationsProvider;

    /**
     * The parameter order differs from the field declaration order, and callers such as build()
     * must pass arguments in exactly this order because several parameters share the Optional type
     * and a swap would still compile.
     */
    $AutoValue_PrimesConfigurations(Provider<MetricTransmitter> metricTransmitterProvider, Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider, Provider<MemoryConfigurations> memoryConfigurationsProvider, Optional<Provider<TimerConfigurations>> timerConfigurationsProvider, Optional<Provider<CrashConfigurations>> crashConfigurationsProvider, Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider, Optional<Provider<StorageConfigurations>> storageConfigurationsProvider, Optional<Provider<JankConfigurations>> jankConfigurationsProvider, Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider, Optional<Provider<TraceConfigurations>> traceConfigurationsProvider, Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider, Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider) {
        // The checks are nested in parameter order, so when several arguments are null the
        // exception names the earliest one; for example, a null transmitter and a null memory
        // provider report only metricTransmitterProvider. An absent Optional passes, because only
        // a null container is rejected.
        if (metricTransmitterProvider != null) {
            this.metricTransmitterProvider = metricTransmitterProvider;
            if (globalConfigurationsProvider != null) {
                this.globalConfigurationsProvider = globalConfigurationsProvider;
                if (memoryConfigurationsProvider != null) {
                    this.memoryConfigurationsProvider = memoryConfigurationsProvider;
                    if (timerConfigurationsProvider != null) {
                        this.timerConfigurationsProvider = timerConfigurationsProvider;
                        if (crashConfigurationsProvider != null) {
                            this.crashConfigurationsProvider = crashConfigurationsProvider;
                            if (networkConfigurationsProvider != null) {
                                this.networkConfigurationsProvider = networkConfigurationsProvider;
                                if (storageConfigurationsProvider != null) {
                                    this.storageConfigurationsProvider = storageConfigurationsProvider;
                                    if (jankConfigurationsProvider != null) {
                                        this.jankConfigurationsProvider = jankConfigurationsProvider;
                                        if (tikTokTraceConfigurationsProvider != null) {
                                            this.tikTokTraceConfigurationsProvider = tikTokTraceConfigurationsProvider;
                                            if (traceConfigurationsProvider != null) {
                                                this.traceConfigurationsProvider = traceConfigurationsProvider;
                                                if (batteryConfigurationsProvider != null) {
                                                    this.batteryConfigurationsProvider = batteryConfigurationsProvider;
                                                    if (experimentalConfigurationsProvider != null) {
                                                        this.experimentalConfigurationsProvider = experimentalConfigurationsProvider;
                                                        // The constructor returns normally only when all
                                                        // twelve arguments were non-null, which is the
                                                        // invariant the accessors, equals and hashCode rely
                                                        // on when they dereference fields without checks.
                                                        return;
                                                    }
                                                    throw new NullPointerException("Null experimentalConfigurationsProvider");
                                                }
                                                throw new NullPointerException("Null batteryConfigurationsProvider");
                                            }
                                            throw new NullPointerException("Null traceConfigurationsProvider");
                                        }
                                        throw new NullPointerException("Null tikTokTraceConfigurationsProvider");
                                    }
                                    throw new NullPointerException("Null jankConfigurationsProvider");
                                }
                                throw new NullPointerException("Null storageConfigurationsProvider");
                            }
                            throw new NullPointerException("Null networkConfigurationsProvider");
                        }
                        throw new NullPointerException("Null crashConfigurationsProvider");
                    }
                    throw new NullPointerException("Null timerConfigurationsProvider");
                }
                throw new NullPointerException("Null memoryConfigurationsProvider");
            }
            throw new NullPointerException("Null globalConfigurationsProvider");
        }
        throw new NullPointerException("Null metricTransmitterProvider");
    }

    /**
     * Returns the stored provider itself, not its product; callers decide when to call get() on
     * it.
     */
    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    public Provider<MetricTransmitter> metricTransmitterProvider() {
        return this.metricTransmitterProvider;
    }

    /**
     * An absent result means no global configuration was supplied; the accessor never returns null
     * because the constructor rejects a null container.
     */
    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider() {
        return this.globalConfigurationsProvider;
    }

    /**
     * Never null, since both the constructor and build() insist on a memory provider.
     */
    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Provider<MemoryConfigurations> memoryConfigurationsProvider() {
        return this.memoryConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<TimerConfigurations>> timerConfigurationsProvider() {
        return this.timerConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<CrashConfigurations>> crashConfigurationsProvider() {
        return this.crashConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider() {
        return this.networkConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<StorageConfigurations>> storageConfigurationsProvider() {
        return this.storageConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<JankConfigurations>> jankConfigurationsProvider() {
        return this.jankConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider() {
        return this.tikTokTraceConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<TraceConfigurations>> traceConfigurationsProvider() {
        return this.traceConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider() {
        return this.batteryConfigurationsProvider;
    }

    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    protected Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider() {
        return this.experimentalConfigurationsProvider;
    }

    /**
     * The text form lists all twelve fields in constructor order, which differs from the field
     * declaration order above.
     */
    @Override // java.lang.Object
    public String toString() {
        // Each field is turned into text once and reused both for sizing the buffer and for
        // appending, so every toString() call on a field runs once per call.
        String metricTransmitter = String.valueOf(this.metricTransmitterProvider);
        String globalConfigurations = String.valueOf(this.globalConfigurationsProvider);
        String memoryConfigurations = String.valueOf(this.memoryConfigurationsProvider);
        String timerConfigurations = String.valueOf(this.timerConfigurationsProvider);
        String crashConfigurations = String.valueOf(this.crashConfigurationsProvider);
        String networkConfigurations = String.valueOf(this.networkConfigurationsProvider);
        String storageConfigurations = String.valueOf(this.storageConfigurationsProvider);
        String jankConfigurations = String.valueOf(this.jankConfigurationsProvider);
        String tikTokTraceConfigurations = String.valueOf(this.tikTokTraceConfigurationsProvider);
        String traceConfigurations = String.valueOf(this.traceConfigurationsProvider);
        String batteryConfigurations = String.valueOf(this.batteryConfigurationsProvider);
        String experimentalConfigurations = String.valueOf(this.experimentalConfigurationsProvider);
        // The constant 398 is the summed length of every fixed label, from
        // "PrimesConfigurations{metricTransmitterProvider=" at 47 characters through the closing
        // brace at 1, so the initial capacity equals the exact output length and the builder never
        // has to grow.
        StringBuilder sb = new StringBuilder(String.valueOf(metricTransmitter).length() + 398 + String.valueOf(globalConfigurations).length() + String.valueOf(memoryConfigurations).length() + String.valueOf(timerConfigurations).length() + String.valueOf(crashConfigurations).length() + String.valueOf(networkConfigurations).length() + String.valueOf(storageConfigurations).length() + String.valueOf(jankConfigurations).length() + String.valueOf(tikTokTraceConfigurations).length() + String.valueOf(traceConfigurations).length() + String.valueOf(batteryConfigurations).length() + String.valueOf(experimentalConfigurations).length());
        sb.append("PrimesConfigurations{metricTransmitterProvider=");
        sb.append(metricTransmitter);
        sb.append(", globalConfigurationsProvider=");
        sb.append(globalConfigurations);
        sb.append(", memoryConfigurationsProvider=");
        sb.append(memoryConfigurations);
        sb.append(", timerConfigurationsProvider=");
        sb.append(timerConfigurations);
        sb.append(", crashConfigurationsProvider=");
        sb.append(crashConfigurations);
        sb.append(", networkConfigurationsProvider=");
        sb.append(networkConfigurations);
        sb.append(", storageConfigurationsProvider=");
        sb.append(storageConfigurations);
        sb.append(", jankConfigurationsProvider=");
        sb.append(jankConfigurations);
        sb.append(", tikTokTraceConfigurationsProvider=");
        sb.append(tikTokTraceConfigurations);
        sb.append(", traceConfigurationsProvider=");
        sb.append(traceConfigurations);
        sb.append(", batteryConfigurationsProvider=");
        sb.append(batteryConfigurations);
        sb.append(", experimentalConfigurationsProvider=");
        sb.append(experimentalConfigurations);
        // Optional fields appear in Guava's own Optional text form, so an unset area shows as
        // absent rather than as null.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Equality is defined against the PrimesConfigurations type through its accessors, so an
     * instance of any other subclass with equal fields compares equal too.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Same reference short-circuits before the twelve field comparisons.
        if (obj == this) {
            return true;
        }
        // A null argument fails the instanceof test and returns false, so equals(null) never
        // throws.
        if (obj instanceof PrimesConfigurations) {
            PrimesConfigurations primesConfigurations = (PrimesConfigurations) obj;
            // Fields are compared with their own equals in constructor order, stopping at the
            // first mismatch; because providers are compared rather than the configurations they
            // would produce, two instances holding different provider objects that would yield
            // equal settings may still compare unequal.
            return (this.metricTransmitterProvider.equals(primesConfigurations.metricTransmitterProvider()) && this.globalConfigurationsProvider.equals(primesConfigurations.globalConfigurationsProvider()) && this.memoryConfigurationsProvider.equals(primesConfigurations.memoryConfigurationsProvider()) && this.timerConfigurationsProvider.equals(primesConfigurations.timerConfigurationsProvider()) && this.crashConfigurationsProvider.equals(primesConfigurations.crashConfigurationsProvider()) && this.networkConfigurationsProvider.equals(primesConfigurations.networkConfigurationsProvider()) && this.storageConfigurationsProvider.equals(primesConfigurations.storageConfigurationsProvider()) && this.jankConfigurationsProvider.equals(primesConfigurations.jankConfigurationsProvider()) && this.tikTokTraceConfigurationsProvider.equals(primesConfigurations.tikTokTraceConfigurationsProvider()) && this.traceConfigurationsProvider.equals(primesConfigurations.traceConfigurationsProvider()) && this.batteryConfigurationsProvider.equals(primesConfigurations.batteryConfigurationsProvider()) && this.experimentalConfigurationsProvider.equals(primesConfigurations.experimentalConfigurationsProvider()));
        }
        return false;
    }

    /**
     * Consistent with equals because it folds in the same twelve fields, in the same order.
     */
    @Override // java.lang.Object
    public int hashCode() {
        // Starting from 1000003, each step XORs in the next field's hash and multiplies by
        // 1000003, with int overflow wrapping silently; for example, with a first field hash of 5
        // the running value becomes (1000003 ^ 5) * 1000003 before the second field is mixed in.
        // Because of the multiply between fields, swapping two fields' values changes the result.
        return ((((((((((((((((((((((1000003 ^ this.metricTransmitterProvider.hashCode()) * 1000003) ^ this.globalConfigurationsProvider.hashCode()) * 1000003) ^ this.memoryConfigurationsProvider.hashCode()) * 1000003) ^ this.timerConfigurationsProvider.hashCode()) * 1000003) ^ this.crashConfigurationsProvider.hashCode()) * 1000003) ^ this.networkConfigurationsProvider.hashCode()) * 1000003) ^ this.storageConfigurationsProvider.hashCode()) * 1000003) ^ this.jankConfigurationsProvider.hashCode()) * 1000003) ^ this.tikTokTraceConfigurationsProvider.hashCode()) * 1000003) ^ this.traceConfigurationsProvider.hashCode()) * 1000003) ^ this.batteryConfigurationsProvider.hashCode()) * 1000003) ^ this.experimentalConfigurationsProvider.hashCode();
    }

    /**
     * The returned Builder holds the same provider and Optional references as this instance, so
     * building from it unchanged yields a value equal to this one.
     */
    @Override // com.google.android.libraries.performance.primes.PrimesConfigurations
    public PrimesConfigurations.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable collector of the twelve values; it is not thread-safe and each setter returns this,
     * so calls can be chained before a single build().
     */
    static class Builder extends PrimesConfigurations.Builder {
        private Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider;
        private Optional<Provider<CrashConfigurations>> crashConfigurationsProvider;
        private Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider;
        private Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider;
        private Optional<Provider<JankConfigurations>> jankConfigurationsProvider;
        /**
         * Stays null until set, and build() uses that null to detect a missing required property.
         */
        private Provider<MemoryConfigurations> memoryConfigurationsProvider;
        /**
         * Like the memory provider, this starts as null and must be set before build() succeeds.
         */
        private Provider<MetricTransmitter> metricTransmitterProvider;
        private Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider;
        private Optional<Provider<StorageConfigurations>> storageConfigurationsProvider;
        private Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider;
        private Optional<Provider<TimerConfigurations>> timerConfigurationsProvider;
        private Optional<Provider<TraceConfigurations>> traceConfigurationsProvider;

        /**
         * A fresh builder marks every optional area absent while the two required providers stay
         * null, so calling build() right away throws IllegalStateException naming both of them.
         */
        Builder() {
            this.globalConfigurationsProvider = Optional.absent();
            this.timerConfigurationsProvider = Optional.absent();
            this.crashConfigurationsProvider = Optional.absent();
            this.networkConfigurationsProvider = Optional.absent();
            this.storageConfigurationsProvider = Optional.absent();
            this.jankConfigurationsProvider = Optional.absent();
            this.tikTokTraceConfigurationsProvider = Optional.absent();
            this.traceConfigurationsProvider = Optional.absent();
            this.batteryConfigurationsProvider = Optional.absent();
            this.experimentalConfigurationsProvider = Optional.absent();
        }

        /**
         * Starts from the same absent defaults as the no-argument constructor, then replaces every
         * field with the source's accessor value, so the builder reflects the source exactly,
         * including any areas it left absent.
         */
        private Builder(PrimesConfigurations primesConfigurations) {
            this.globalConfigurationsProvider = Optional.absent();
            this.timerConfigurationsProvider = Optional.absent();
            this.crashConfigurationsProvider = Optional.absent();
            this.networkConfigurationsProvider = Optional.absent();
            this.storageConfigurationsProvider = Optional.absent();
            this.jankConfigurationsProvider = Optional.absent();
            this.tikTokTraceConfigurationsProvider = Optional.absent();
            this.traceConfigurationsProvider = Optional.absent();
            this.batteryConfigurationsProvider = Optional.absent();
            this.experimentalConfigurationsProvider = Optional.absent();
            // Only references are copied; the builder and the source share the same provider
            // objects.
            this.metricTransmitterProvider = primesConfigurations.metricTransmitterProvider();
            this.globalConfigurationsProvider = primesConfigurations.globalConfigurationsProvider();
            this.memoryConfigurationsProvider = primesConfigurations.memoryConfigurationsProvider();
            this.timerConfigurationsProvider = primesConfigurations.timerConfigurationsProvider();
            this.crashConfigurationsProvider = primesConfigurations.crashConfigurationsProvider();
            this.networkConfigurationsProvider = primesConfigurations.networkConfigurationsProvider();
            this.storageConfigurationsProvider = primesConfigurations.storageConfigurationsProvider();
            this.jankConfigurationsProvider = primesConfigurations.jankConfigurationsProvider();
            this.tikTokTraceConfigurationsProvider = primesConfigurations.tikTokTraceConfigurationsProvider();
            this.traceConfigurationsProvider = primesConfigurations.traceConfigurationsProvider();
            this.batteryConfigurationsProvider = primesConfigurations.batteryConfigurationsProvider();
            this.experimentalConfigurationsProvider = primesConfigurations.experimentalConfigurationsProvider();
        }

        /**
         * Setters for required providers reject null right away instead of deferring the failure
         * to build().
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setMetricTransmitterProvider(Provider<MetricTransmitter> metricTransmitterProvider) {
            // On null nothing is assigned, so the builder keeps its previous value for this
            // property.
            if (metricTransmitterProvider != null) {
                this.metricTransmitterProvider = metricTransmitterProvider;
                return this;
            }
            throw new NullPointerException("Null metricTransmitterProvider");
        }

        /**
         * The plain-provider overload wraps its argument with Optional.of, which throws
         * NullPointerException on null, so this form cannot be used to clear an area.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setGlobalConfigurationsProvider(Provider<PrimesGlobalConfigurations> globalConfigurationsProvider) {
            this.globalConfigurationsProvider = Optional.of(globalConfigurationsProvider);
            return this;
        }

        /**
         * The Optional overload is the way to reset an area: passing Optional.absent() clears it,
         * while a null container is rejected.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setGlobalConfigurationsProvider(Optional<Provider<PrimesGlobalConfigurations>> globalConfigurationsProvider) {
            // Guards only the container; a present Optional is stored as given, without further
            // checks.
            if (globalConfigurationsProvider != null) {
                this.globalConfigurationsProvider = globalConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null globalConfigurationsProvider");
        }

        /**
         * Same immediate null rejection as the transmitter setter, since memory is the other
         * required property.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setMemoryConfigurationsProvider(Provider<MemoryConfigurations> memoryConfigurationsProvider) {
            if (memoryConfigurationsProvider != null) {
                this.memoryConfigurationsProvider = memoryConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null memoryConfigurationsProvider");
        }

        /**
         * Marks the timer area as configured; a later call with Optional.absent() on the other
         * overload would undo this.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTimerConfigurationsProvider(Provider<TimerConfigurations> timerConfigurationsProvider) {
            this.timerConfigurationsProvider = Optional.of(timerConfigurationsProvider);
            return this;
        }

        /**
         * Whichever timer setter is called last wins, because both overloads write the same field.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTimerConfigurationsProvider(Optional<Provider<TimerConfigurations>> timerConfigurationsProvider) {
            if (timerConfigurationsProvider != null) {
                this.timerConfigurationsProvider = timerConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null timerConfigurationsProvider");
        }

        /**
         * A null provider makes Optional.of throw, leaving the crash field unchanged.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setCrashConfigurationsProvider(Provider<CrashConfigurations> crashConfigurationsProvider) {
            this.crashConfigurationsProvider = Optional.of(crashConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setCrashConfigurationsProvider(Optional<Provider<CrashConfigurations>> crashConfigurationsProvider) {
            if (crashConfigurationsProvider != null) {
                this.crashConfigurationsProvider = crashConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null crashConfigurationsProvider");
        }

        /**
         * Replaces any earlier network setting, whether it came from a setter or was copied in by
         * toBuilder().
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setNetworkConfigurationsProvider(Provider<NetworkConfigurations> networkConfigurationsProvider) {
            this.networkConfigurationsProvider = Optional.of(networkConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setNetworkConfigurationsProvider(Optional<Provider<NetworkConfigurations>> networkConfigurationsProvider) {
            if (networkConfigurationsProvider != null) {
                this.networkConfigurationsProvider = networkConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null networkConfigurationsProvider");
        }

        /**
         * Wraps the storage provider as present; absence is only restored through the Optional
         * overload.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setStorageConfigurationsProvider(Provider<StorageConfigurations> storageConfigurationsProvider) {
            this.storageConfigurationsProvider = Optional.of(storageConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setStorageConfigurationsProvider(Optional<Provider<StorageConfigurations>> storageConfigurationsProvider) {
            if (storageConfigurationsProvider != null) {
                this.storageConfigurationsProvider = storageConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null storageConfigurationsProvider");
        }

        /**
         * A null provider makes Optional.of throw before assignment, so the jank field keeps its
         * earlier value.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setJankConfigurationsProvider(Provider<JankConfigurations> jankConfigurationsProvider) {
            this.jankConfigurationsProvider = Optional.of(jankConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setJankConfigurationsProvider(Optional<Provider<JankConfigurations>> jankConfigurationsProvider) {
            if (jankConfigurationsProvider != null) {
                this.jankConfigurationsProvider = jankConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null jankConfigurationsProvider");
        }

        /**
         * Stores the provider as present for the TikTokTrace area; it is independent of the plain
         * trace area set below.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTikTokTraceConfigurationsProvider(Provider<TikTokTraceConfigurations> tikTokTraceConfigurationsProvider) {
            this.tikTokTraceConfigurationsProvider = Optional.of(tikTokTraceConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTikTokTraceConfigurationsProvider(Optional<Provider<TikTokTraceConfigurations>> tikTokTraceConfigurationsProvider) {
            if (tikTokTraceConfigurationsProvider != null) {
                this.tikTokTraceConfigurationsProvider = tikTokTraceConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null tikTokTraceConfigurationsProvider");
        }

        /**
         * Sets only the plain trace area and leaves the TikTokTrace field untouched.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTraceConfigurationsProvider(Provider<TraceConfigurations> traceConfigurationsProvider) {
            this.traceConfigurationsProvider = Optional.of(traceConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setTraceConfigurationsProvider(Optional<Provider<TraceConfigurations>> traceConfigurationsProvider) {
            if (traceConfigurationsProvider != null) {
                this.traceConfigurationsProvider = traceConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null traceConfigurationsProvider");
        }

        /**
         * Marks the battery area present; a null provider throws from Optional.of.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setBatteryConfigurationsProvider(Provider<BatteryConfigurations> batteryConfigurationsProvider) {
            this.batteryConfigurationsProvider = Optional.of(batteryConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setBatteryConfigurationsProvider(Optional<Provider<BatteryConfigurations>> batteryConfigurationsProvider) {
            if (batteryConfigurationsProvider != null) {
                this.batteryConfigurationsProvider = batteryConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null batteryConfigurationsProvider");
        }

        /**
         * Sets the experimental area; like the others it defaults to absent when never called.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setExperimentalConfigurationsProvider(Provider<PrimesExperimentalConfigurations> experimentalConfigurationsProvider) {
            this.experimentalConfigurationsProvider = Optional.of(experimentalConfigurationsProvider);
            return this;
        }

        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations.Builder setExperimentalConfigurationsProvider(Optional<Provider<PrimesExperimentalConfigurations>> experimentalConfigurationsProvider) {
            if (experimentalConfigurationsProvider != null) {
                this.experimentalConfigurationsProvider = experimentalConfigurationsProvider;
                return this;
            }
            throw new NullPointerException("Null experimentalConfigurationsProvider");
        }

        /**
         * Only the two non-Optional properties can be missing, because every Optional field starts
         * as absent and its setters never store null.
         */
        @Override // com.google.android.libraries.performance.primes.PrimesConfigurations.Builder
        public PrimesConfigurations build() {
            // Missing names are gathered into one string so that a single exception reports every
            // absent required property at once.
            String missing = "";
            // Each missing name is appended with a leading space; with both missing the string
            // becomes " metricTransmitterProvider memoryConfigurationsProvider".
            if (this.metricTransmitterProvider == null) {
                missing = String.valueOf(missing).concat(" metricTransmitterProvider");
            }
            // Checked after the transmitter, so when both are absent the transmitter name comes
            // first in the message.
            if (this.memoryConfigurationsProvider == null) {
                missing = String.valueOf(missing).concat(" memoryConfigurationsProvider");
            }
            // An empty string means both required providers are present, and only then is an
            // instance created.
            if (missing.isEmpty()) {
                // Arguments follow the constructor's parameter order, so the nested null checks
                // there pass for any builder that reached this line.
                return new AutoValue_PrimesConfigurations(this.metricTransmitterProvider, this.globalConfigurationsProvider, this.memoryConfigurationsProvider, this.timerConfigurationsProvider, this.crashConfigurationsProvider, this.networkConfigurationsProvider, this.storageConfigurationsProvider, this.jankConfigurationsProvider, this.tikTokTraceConfigurationsProvider, this.traceConfigurationsProvider, this.batteryConfigurationsProvider, this.experimentalConfigurationsProvider);
            }
            // By this point at least one name was appended, so the string starts with a space that
            // separates it from the message prefix.
            String missingProperties = String.valueOf(missing);
            // With only the memory provider missing, the message reads "Missing required
            // properties: memoryConfigurationsProvider"; the builder's state is left as it was, so
            // a caller can set the missing provider and call build() again.
            throw new IllegalStateException(missingProperties.length() != 0 ? "Missing required properties:".concat(missingProperties) : new String("Missing required properties:"));
        }
    }
}
