package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * Feature flags class.
 * This is the class to obtain feature flags from.
 * Instances of this class can be constructed with {@link EventSafelist#EventSafelist(com.google.common.base.Supplier)}.
 *
 * Some more info is provided in doc of {@link EventSafelistFlags}
 */
public final class EventSafelist implements Supplier<EventSafelistFlags> {
	// Default instance
	private static EventSafelist INSTANCE = new EventSafelist();

/**
 	* Replaces the default instance with one backed by the given supplier.
 	*/
   public static void setFlagsSupplier(Supplier<EventSafelistFlags> supplier){
     // Static accessors reread INSTANCE on each call, so only later calls see the new supplier.
     INSTANCE = new EventSafelist(supplier);
   }

/**
 	* Returns the flags of the current instance.
 	*/
    public static EventSafelistFlags getEventSafelistFlags(){
      return INSTANCE.get();
    }

	/** See {@link EventSafelistFlags#compiled} for details. */
	public static boolean compiled(){ return INSTANCE.get().compiled();}

	/** See {@link EventSafelistFlags#enableEventSafelisting} for details. */
	public static boolean enableEventSafelisting(){ return INSTANCE.get().enableEventSafelisting();}

    /**
     * Creates an instance whose flags are taken once from the given supplier.
     */
	public EventSafelist(Supplier<EventSafelistFlags> supplier) {
		// Memoized, so the supplier runs at most once per instance. Changes behind it afterwards
		// do not reach this wrapper.
		this.supplier = Suppliers.memoize(supplier);
	}

    /**
     * Creates an instance backed by {@link EventSafelistFlagsImpl}.
     */
    public EventSafelist() {
        // Holds one Impl built here. That Impl keeps no state and reads its static flag on every
        // call.
        this(Suppliers.ofInstance(new EventSafelistFlagsImpl()));
    }

  // Memoized flags supplier
  private final Supplier<EventSafelistFlags> supplier;

	/**
	 * Returns the same memoized flags object on each call.
	 */
	@Override
	public EventSafelistFlags get() {
		return supplier.get();
	}
}
