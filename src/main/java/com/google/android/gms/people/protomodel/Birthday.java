/*
 * Read-only accessors for a birthday; the boxed Long lets the date be absent.
 */
package com.google.android.gms.people.protomodel;

/**
 * A person's birthday: its field metadata and the date in milliseconds, either of which may be
 * null.
 */
public interface Birthday {
  PersonFieldMetadata getMetadata();

  Long getDateMs();
}
