/*
 * Offers static access to MaxBundlesPerIterationFlags through a replaceable INSTANCE that wraps a
 * memoized supplier. The default is a MaxBundlesPerIterationFlagsImpl, and setFlagsSupplier
 * installs another source. Each static accessor calls INSTANCE.get() and forwards.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class MaxBundlesPerIteration implements Supplier<MaxBundlesPerIterationFlags> {
    /**
     * Reassigned by setFlagsSupplier; static calls read whichever instance is current.
     */
    private static MaxBundlesPerIteration INSTANCE = new MaxBundlesPerIteration();
    private final Supplier<MaxBundlesPerIterationFlags> supplier;

    /**
     * The new supplier runs once, when a static accessor first calls get().
     */
    public static void setFlagsSupplier(Supplier<MaxBundlesPerIterationFlags> supplier) {
        INSTANCE = new MaxBundlesPerIteration(supplier);
    }

    public static MaxBundlesPerIterationFlags getMaxBundlesPerIterationFlags() {
        return INSTANCE.get();
    }

    public static boolean compiled() {
        return INSTANCE.get().compiled();
    }

    public static long experimentId() {
        return INSTANCE.get().experimentId();
    }

    /**
     * Returns a long taken directly from the flags object; this class does not check its range.
     */
    public static long times() {
        return INSTANCE.get().times();
    }

    /**
     * Suppliers.memoize makes the result of the first get() stick for the life of this instance.
     */
    public MaxBundlesPerIteration(Supplier<MaxBundlesPerIterationFlags> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    /**
     * Builds the initial INSTANCE around a single new MaxBundlesPerIterationFlagsImpl.
     */
    public MaxBundlesPerIteration() {
        this(Suppliers.ofInstance(new MaxBundlesPerIterationFlagsImpl()));
    }

    @Override public MaxBundlesPerIterationFlags get() {
        return supplier.get();
    }
}
