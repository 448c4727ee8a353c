/*
 * Gives process-wide static access to LastDeepLinkReferrerFlags through a replaceable singleton.
 * INSTANCE starts out wrapping a LastDeepLinkReferrerFlagsImpl, and each static accessor forwards
 * to INSTANCE.get(). setFlagsSupplier swaps in another source. The supplier is memoized, so the
 * first get() on an instance fixes the flags object that it returns afterwards.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class LastDeepLinkReferrer implements Supplier<LastDeepLinkReferrerFlags> {
    /**
     * Not final, so that setFlagsSupplier can replace it; the static accessors read it again on
     * each call.
     */
    private static LastDeepLinkReferrer INSTANCE = new LastDeepLinkReferrer();
    private final Supplier<LastDeepLinkReferrerFlags> supplier;

    /**
     * Builds a new memoized wrapper, so later static calls use this supplier, and the supplier
     * itself runs only on the first of those calls.
     */
    public static void setFlagsSupplier(Supplier<LastDeepLinkReferrerFlags> supplier) {
        INSTANCE = new LastDeepLinkReferrer(supplier);
    }

    public static LastDeepLinkReferrerFlags getLastDeepLinkReferrerFlags() {
        return INSTANCE.get();
    }

    public static boolean compiled() {
        return INSTANCE.get().compiled();
    }

    public static boolean enableExtendUserPropertySize() {
        return INSTANCE.get().enableExtendUserPropertySize();
    }

    public static boolean enableLastDeepLink2() {
        return INSTANCE.get().enableLastDeepLink2();
    }

    public static boolean enableLastDeepLinkCampaign2() {
        return INSTANCE.get().enableLastDeepLinkCampaign2();
    }

    public static boolean enableLastGclidFromReferrer2() {
        return INSTANCE.get().enableLastGclidFromReferrer2();
    }

    public static long experimentId() {
        return INSTANCE.get().experimentId();
    }

    /**
     * Suppliers.memoize calls the given supplier at most once, on the first get(), and returns
     * that same result afterwards.
     */
    public LastDeepLinkReferrer(Supplier<LastDeepLinkReferrerFlags> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    /**
     * Default path: the static accessors delegate to one LastDeepLinkReferrerFlagsImpl created
     * here.
     */
    public LastDeepLinkReferrer() {
        this(Suppliers.ofInstance(new LastDeepLinkReferrerFlagsImpl()));
    }

    @Override public LastDeepLinkReferrerFlags get() {
        return supplier.get();
    }
}
