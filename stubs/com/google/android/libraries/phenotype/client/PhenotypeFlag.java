// Stand-in for phenotype's PhenotypeFlag (Google-internal phenotype client). No flag server or
// content provider is rebuilt: a flag answers its default, or the JVM system property of the same
// key when one is set (-D<key>=<value>) and parses as the flag's type.
package com.google.android.libraries.phenotype.client;

import android.net.Uri;

public final class PhenotypeFlag<T> {
  private interface Parser<T> {
    /** The value for {@code text}, or null when it does not parse. */
    T parse(String text);
  }

  private final String key;
  private final T defaultValue;
  private final Parser<T> parser;

  private PhenotypeFlag(String key, T defaultValue, Parser<T> parser) {
    this.key = key;
    this.defaultValue = defaultValue;
    this.parser = parser;
  }

  public String getKey() {
    return key;
  }

  /** The system property of this flag's key when it is set and parses, else the default. */
  public T get() {
    String text = System.getProperty(key);
    T value = text == null ? null : parser.parse(text);
    return value == null ? defaultValue : value;
  }

  /** Creates the flags of one package, read through its content provider URI. */
  public static class Factory {
    private final Uri contentProviderUri;

    public Factory(Uri contentProviderUri) {
      this.contentProviderUri = contentProviderUri;
    }

    /** Gservices are not read by this stand-in in any case. */
    public Factory skipGservices() {
      return this;
    }

    public PhenotypeFlag<Boolean> createFlagRestricted(String key, boolean defaultValue) {
      return new PhenotypeFlag<>(
          key,
          defaultValue,
          text ->
              "true".equalsIgnoreCase(text)
                  ? Boolean.TRUE
                  : "false".equalsIgnoreCase(text) ? Boolean.FALSE : null);
    }

    public PhenotypeFlag<Long> createFlagRestricted(String key, long defaultValue) {
      return new PhenotypeFlag<>(
          key,
          defaultValue,
          text -> {
            try {
              return Long.parseLong(text);
            } catch (NumberFormatException e) {
              return null;
            }
          });
    }

    public PhenotypeFlag<Double> createFlagRestricted(String key, double defaultValue) {
      return new PhenotypeFlag<>(
          key,
          defaultValue,
          text -> {
            try {
              return Double.parseDouble(text);
            } catch (NumberFormatException e) {
              return null;
            }
          });
    }

    public PhenotypeFlag<String> createFlagRestricted(String key, String defaultValue) {
      return new PhenotypeFlag<>(key, defaultValue, text -> text);
    }
  }
}
