/*
 * Immutable value type returned by ApplicationId.create. It stores package name, module name and
 * instance id, and builds equality, hashing and a debug string from all three. Only the package
 * name must be non-null.
 */
package com.google.android.libraries.mdi.sync.internal.logging;

final class AutoValue_ApplicationId extends ApplicationId {

  private final String packageName;
  private final String moduleName;
  private final String instanceId;

  AutoValue_ApplicationId(
      String packageName,
      String moduleName,
      String instanceId) {
    // The package name is required because equals and hashCode call methods on it without a null
    // check. The other two fields may be null.
    if (packageName == null) {
      throw new NullPointerException("Null packageName");
    }
    this.packageName = packageName;
    this.moduleName = moduleName;
    this.instanceId = instanceId;
  }

  @Override
  public String packageName() {
    return packageName;
  }

  @Override
  public String moduleName() {
    return moduleName;
  }

  @Override
  public String instanceId() {
    return instanceId;
  }

  @Override
  public String toString() {
    String packageName = this.packageName;
    String moduleName = this.moduleName;
    String instanceId = this.instanceId;
    // The capacity hint is 53 characters of fixed labels plus each field's length. A null field
    // counts as the 4 characters of "null".
    int capacity = 53 + String.valueOf(packageName).length() + String.valueOf(moduleName).length() + String.valueOf(instanceId).length();
    return new StringBuilder(capacity).append("ApplicationId{").append("packageName=").append(packageName).append(", moduleName=").append(moduleName).append(", instanceId=").append(instanceId).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so any ApplicationId with equal field values counts as
    // equal, whatever its class.
    if (o instanceof ApplicationId) {
      ApplicationId that = (ApplicationId) o;
      return (this.packageName.equals(that.packageName()))
           && ((this.moduleName == null) ? (that.moduleName() == null) : this.moduleName.equals(that.moduleName()))
           && ((this.instanceId == null) ? (that.instanceId() == null) : this.instanceId.equals(that.instanceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplies by 1000003, then XORs in each field. Null optional fields add 0, which matches
    // how equals handles null.
    h$ *= 1000003;
    h$ ^= packageName.hashCode();
    h$ *= 1000003;
    h$ ^= (moduleName == null) ? 0 : moduleName.hashCode();
    h$ *= 1000003;
    h$ ^= (instanceId == null) ? 0 : instanceId.hashCode();
    return h$;
  }

}
