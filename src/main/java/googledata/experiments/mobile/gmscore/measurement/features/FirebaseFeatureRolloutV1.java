/*
 * Holds the current FirebaseFeatureRolloutV1Flags behind a static INSTANCE whose memoized supplier
 * is asked at most once. The flags type offers only compiled(), so the static compiled() is the
 * single shortcut; setFlagsSupplier replaces INSTANCE, and calls made afterwards read the new
 * supplier while earlier ones used the default FirebaseFeatureRolloutV1FlagsImpl.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FirebaseFeatureRolloutV1 implements Supplier<FirebaseFeatureRolloutV1Flags> {

  private static FirebaseFeatureRolloutV1 INSTANCE = new FirebaseFeatureRolloutV1();

  public static void setFlagsSupplier(Supplier<FirebaseFeatureRolloutV1Flags> supplier) {
    INSTANCE = new FirebaseFeatureRolloutV1(supplier);
  }

  public static FirebaseFeatureRolloutV1Flags getFirebaseFeatureRolloutV1Flags() {
    return INSTANCE.get();
  }

  public static boolean compiled() {
    return INSTANCE.get().compiled();
  }

  private final Supplier<FirebaseFeatureRolloutV1Flags> supplier;

  public FirebaseFeatureRolloutV1(Supplier<FirebaseFeatureRolloutV1Flags> supplier) {
    this.supplier = Suppliers.memoize(supplier);
  }

  public FirebaseFeatureRolloutV1() {
    this(Suppliers.ofInstance(new FirebaseFeatureRolloutV1FlagsImpl()));
  }

  @Override
  public FirebaseFeatureRolloutV1Flags get() {
    return supplier.get();
  }
}
