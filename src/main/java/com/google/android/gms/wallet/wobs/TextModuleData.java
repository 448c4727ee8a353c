/*
 * A parcelable pair of header and body text; parceling is done by TextModuleDataCreator, which
 * CREATOR also uses to rebuild it, and the fields are package-private so that creator can reach
 * them.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A text module of a wallet object: a header and a body, either of which may be null.
 */
public final class TextModuleData extends AbstractSafeParcelable {
  public static final Parcelable.Creator<TextModuleData> CREATOR = new TextModuleDataCreator();
  String header;
  String body;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    TextModuleDataCreator.writeToParcel(this, out, flags);
  }

  public TextModuleData(String header, String body) {
    this.header = header;
    this.body = body;
  }
}
