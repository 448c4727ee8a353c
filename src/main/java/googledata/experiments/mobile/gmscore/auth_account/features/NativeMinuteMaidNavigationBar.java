/*
 * Holds the native navigation bar flags behind a static, replaceable INSTANCE, which starts with a
 * memoized supplier of a new NativeMinuteMaidNavigationBarFlagsImpl. Each static accessor reads
 * INSTANCE at call time. Calls after setFlagsSupplier therefore reach the new supplier, whose
 * first result is cached and reused.
 */
package googledata.experiments.mobile.gmscore.auth_account.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class NativeMinuteMaidNavigationBar implements Supplier<NativeMinuteMaidNavigationBarFlags> {

  private static NativeMinuteMaidNavigationBar INSTANCE =
      new NativeMinuteMaidNavigationBar();

  private final Supplier<NativeMinuteMaidNavigationBarFlags> supplier;

  /**
   * The whole holder is replaced because its supplier field is final. The supplier passed in is
   * not called until a flag is first read.
   */
  public static void setFlagsSupplier(Supplier<NativeMinuteMaidNavigationBarFlags> supplier) {
    INSTANCE = new NativeMinuteMaidNavigationBar(supplier);
  }

  public static NativeMinuteMaidNavigationBarFlags getNativeMinuteMaidNavigationBarFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  /** true if a native navigation bar should be shown */
  public static boolean showNativeNavigationBar() {
    return INSTANCE.get().showNativeNavigationBar();
  }

  public NativeMinuteMaidNavigationBar(Supplier<NativeMinuteMaidNavigationBarFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  /**
   * Initializes a new instance using a memoized supplied {@link
   * NativeMinuteMaidNavigationBarFlagsImpl}.
   */
  public NativeMinuteMaidNavigationBar() {
    this(Suppliers.<NativeMinuteMaidNavigationBarFlags>ofInstance(
            new NativeMinuteMaidNavigationBarFlagsImpl()));
  }

  @Override
  public NativeMinuteMaidNavigationBarFlags get() {
    return supplier.get();
  }
}
