// Stand-in for Play services' StringResourceValueReader (com.google.android.gms.common.internal):
// reads a string resource of the app by its name, null when there is none.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

public class StringResourceValueReader {
  private final Resources resources;
  private final String resourcePackageName;

  public StringResourceValueReader(Context context) {
    Preconditions.checkNotNull(context);
    this.resources = context.getResources();
    // The app's own package name is used here; Play services takes the package that holds its
    // library's string resources.
    this.resourcePackageName = context.getPackageName();
  }

  public String getString(String name) {
    int id = resources.getIdentifier(name, "string", resourcePackageName);
    return id == 0 ? null : resources.getString(id);
  }
}
