/*
 * Backs EnhancedEcommerceFlags with six boolean Phenotype flags covering log formatting, nested
 * complex events, a nested-parameter daily count, and schema updates on the client and service
 * sides. All six default to true and are built once, in the static initializer, by one factory
 * bound to the measurement package's content provider URI. The static fields are shared by every
 * instance, and each accessor reads its flag's current value with get() and unboxes it.
 */
package googledata.experiments.mobile.gmscore.measurement.features;

import com.google.android.libraries.phenotype.client.PhenotypeConstants;
import com.google.android.libraries.phenotype.client.PhenotypeFlag;

import javax.inject.Inject;

public final class EnhancedEcommerceFlagsImpl implements EnhancedEcommerceFlags {
  public static final PhenotypeFlag<Boolean> enableLogFormatting;
  public static final PhenotypeFlag<Boolean> logNestedComplexEvents;
  public static final PhenotypeFlag<Boolean> nestedParamDailyEventCount;
  public static final PhenotypeFlag<Boolean> updatedSchemaClient;
  public static final PhenotypeFlag<Boolean> updatedSchemaService;
  public static final PhenotypeFlag<Boolean> uploadNestedComplexEvents;

  static {
    // Each flag is identified by the name string passed here, and every accessor below is named
    // after the last part of its flag's name.
    PhenotypeFlag.Factory factory = new PhenotypeFlag.Factory(PhenotypeConstants.getContentProviderUri("com.google.android.gms.measurement"));
    enableLogFormatting = factory.createFlagRestricted("measurement.enhanced_ecommerce.enable_log_formatting", true);
    logNestedComplexEvents = factory.createFlagRestricted("measurement.enhanced_ecommerce.log_nested_complex_events", true);
    nestedParamDailyEventCount = factory.createFlagRestricted("measurement.enhanced_ecommerce.nested_param_daily_event_count", true);
    updatedSchemaClient = factory.createFlagRestricted("measurement.enhanced_ecommerce.updated_schema_client", true);
    updatedSchemaService = factory.createFlagRestricted("measurement.enhanced_ecommerce.updated_schema_service", true);
    uploadNestedComplexEvents = factory.createFlagRestricted("measurement.enhanced_ecommerce.upload_nested_complex_events", true);
  }

  @Inject
  public EnhancedEcommerceFlagsImpl() {}

  /**
   * Returns constant true without consulting any flag.
   */
  @Override
  public boolean compiled() {
    return true;
  }

  @Override
  public boolean enableLogFormatting() {
    return enableLogFormatting.get();
  }

  @Override
  public boolean logNestedComplexEvents() {
    return logNestedComplexEvents.get();
  }

  @Override
  public boolean nestedParamDailyEventCount() {
    return nestedParamDailyEventCount.get();
  }

  @Override
  public boolean updatedSchemaClient() {
    return updatedSchemaClient.get();
  }

  @Override
  public boolean updatedSchemaService() {
    return updatedSchemaService.get();
  }

  @Override
  public boolean uploadNestedComplexEvents() {
    return uploadNestedComplexEvents.get();
  }
}
