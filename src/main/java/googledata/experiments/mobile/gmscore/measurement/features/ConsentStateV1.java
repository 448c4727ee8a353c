package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * This class uses the same pattern as ConfigFlags: static accessors delegate through INSTANCE to a
 * memoized flags supplier.
 */
public final class ConsentStateV1 implements Supplier<ConsentStateV1Flags> {

  /** Default instance of this class, used in the static accessor methods. */
  private static ConsentStateV1 INSTANCE = new ConsentStateV1();

  /** Use this method to set a custom {@link Supplier<ConsentStateV1Flags> Supplier}. */
  @SuppressWarnings("unused")
  public static void setFlagsSupplier(Supplier<ConsentStateV1Flags> supplier) {
    // Only static calls made after this point see the new supplier. Objects returned earlier by
    // getConsentStateV1Flags are unaffected.
    INSTANCE = new ConsentStateV1(supplier);
  }

  @SuppressWarnings("unused")
  public static ConsentStateV1Flags getConsentStateV1Flags() {
    return INSTANCE.get();
  }

  @SuppressWarnings("unused")
  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  @SuppressWarnings("unused")
  public static boolean enableClient() {
    return INSTANCE.get().enableClient();
  }

  @SuppressWarnings("unused")
  public static boolean enableService() {
    return INSTANCE.get().enableService();
  }

  @SuppressWarnings("unused")
  public static long serviceConsentMinVersion() {
    return INSTANCE.get().serviceConsentMinVersion();
  }

  private final Supplier<ConsentStateV1Flags> supplier;

  /** Instantiates a new ConsentStateV1 instance. */
  public ConsentStateV1(Supplier<ConsentStateV1Flags> supplier) {
    // The supplied delegate is queried at most once after its first successful get().
    this.supplier = Suppliers.memoize(supplier);
  }

  /** Instantiates a new ConsentStateV1 instance. */
  public ConsentStateV1() {
    this(Suppliers.ofInstance(new ConsentStateV1FlagsImpl()));
  }

  @Override
  public ConsentStateV1Flags get() {
    return supplier.get();
  }
}
