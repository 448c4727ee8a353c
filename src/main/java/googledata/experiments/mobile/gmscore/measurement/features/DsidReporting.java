package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * Feature flags class.
 * This is the class to obtain feature flags from.
 * Instances of this class can be constructed with {@link DsidReporting#DsidReporting(com.google.common.base.Supplier)}.
 *
 * Some more info is provided in doc of {@link DsidReportingFlags}
 */
public final class DsidReporting implements Supplier<DsidReportingFlags> {
	// Default instance
	private static DsidReporting INSTANCE = new DsidReporting();

/**
 	* Replaces the default instance with one backed by the given supplier.
 	*/
   public static void setFlagsSupplier(Supplier<DsidReportingFlags> supplier){
     // Every static accessor rereads INSTANCE, so only calls made after this one use the new
     // supplier.
     INSTANCE = new DsidReporting(supplier);
   }

/**
 	* Returns the flags of the current instance.
 	*/
    public static DsidReportingFlags getDsidReportingFlags(){
      return INSTANCE.get();
    }

	/** See {@link DsidReportingFlags#compiled} for details. */
	public static boolean compiled(){ return INSTANCE.get().compiled();}

	/** See {@link DsidReportingFlags#enableDsidReporting} for details. */
	public static boolean enableDsidReporting(){ return INSTANCE.get().enableDsidReporting();}

	/** See {@link DsidReportingFlags#experimentId} for details. */
	public static long experimentId(){ return INSTANCE.get().experimentId();}

    /**
     * Creates an instance whose flags are taken once from the given supplier.
     */
	public DsidReporting(Supplier<DsidReportingFlags> supplier) {
		// Memoized so the given supplier runs at most once per instance. Later changes behind that
		// supplier are not seen through this wrapper.
		this.supplier = Suppliers.memoize(supplier);
	}

    /**
     * Creates an instance backed by {@link DsidReportingFlagsImpl}.
     */
    public DsidReporting() {
        // ofInstance holds one Impl made here. That Impl does not cache and asks its static flags
        // on each call.
        this(Suppliers.ofInstance(new DsidReportingFlagsImpl()));
    }

  // Memoized flags supplier
  private final Supplier<DsidReportingFlags> supplier;

	/**
	 * Returns the same memoized flags object on every call.
	 */
	@Override
	public DsidReportingFlags get() {
		return supplier.get();
	}
}
