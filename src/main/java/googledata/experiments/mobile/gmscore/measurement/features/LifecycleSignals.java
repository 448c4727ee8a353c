/*
 * Wraps LifecycleSignalsFlags in a swappable static singleton: each static method calls
 * INSTANCE.get() and forwards to the matching flags method. By default that flags object is a
 * LifecycleSignalsFlagsImpl. setFlagsSupplier installs a new memoized supplier, and the first
 * get() on it fixes the object that later static calls read.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class LifecycleSignals implements Supplier<LifecycleSignalsFlags> {
    /**
     * Replaced as a whole by setFlagsSupplier instead of being mutated, so each instance keeps a
     * single memoized supplier.
     */
    private static LifecycleSignals INSTANCE = new LifecycleSignals();
    private final Supplier<LifecycleSignalsFlags> supplier;

    /**
     * The supplier passed in is not invoked here; it runs on the first static accessor call that
     * follows.
     */
    public static void setFlagsSupplier(Supplier<LifecycleSignalsFlags> supplier) {
        INSTANCE = new LifecycleSignals(supplier);
    }

    public static LifecycleSignalsFlags getLifecycleSignalsFlags() {
        return INSTANCE.get();
    }

    public static boolean compiled() {
        return INSTANCE.get().compiled();
    }

    /**
     * Like experimentId(), this returns a long rather than a boolean.
     */
    public static long appInBackgroundExperimentId() {
        return INSTANCE.get().appInBackgroundExperimentId();
    }

    public static boolean enableAppBackgroundedEngagement() {
        return INSTANCE.get().enableAppBackgroundedEngagement();
    }

    public static boolean enableAppBackgroundedTracking() {
        return INSTANCE.get().enableAppBackgroundedTracking();
    }

    public static boolean enableAppInBackgroundParameter() {
        return INSTANCE.get().enableAppInBackgroundParameter();
    }

    public static long experimentId() {
        return INSTANCE.get().experimentId();
    }

    /**
     * Memoization means the first get() result is kept, so later calls return the same flags
     * object.
     */
    public LifecycleSignals(Supplier<LifecycleSignalsFlags> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    /**
     * Default constructor used for the initial INSTANCE; it wraps one new
     * LifecycleSignalsFlagsImpl.
     */
    public LifecycleSignals() {
        this(Suppliers.ofInstance(new LifecycleSignalsFlagsImpl()));
    }

    @Override public LifecycleSignalsFlags get() {
        return supplier.get();
    }
}
