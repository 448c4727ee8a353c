/*
 * Wraps the flag set in one swappable, process-wide instance. Static calls read INSTANCE, whose
 * memoized supplier produces a single Flags object, by default a new StringReaderFlagsImpl.
 * setFlagsSupplier replaces the wrapper, so later static calls use the new supplier.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class StringReader implements Supplier<StringReaderFlags> {

  private static StringReader INSTANCE = new StringReader();

  public static void setFlagsSupplier(Supplier<StringReaderFlags> supplier) {
    INSTANCE = new StringReader(supplier);
  }

  public static StringReaderFlags getStringReaderFlags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<StringReaderFlags> supplier;

  public StringReader(Supplier<StringReaderFlags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public StringReader() {
    this(Suppliers.ofInstance(new StringReaderFlagsImpl()));
  }

  @Override
  public StringReaderFlags get() {
    return supplier.get();
  }
}
