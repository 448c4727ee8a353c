// Stand-in for Play services' Feature: a named, versioned capability that a client asks a service
// for and that the service offers.
package com.google.android.gms.common;

public class Feature {
  private final String name;
  private final long version;

  public Feature(String name, long version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public long getVersion() {
    return version;
  }

  @Override
  public String toString() {
    return name + " v" + version;
  }
}
