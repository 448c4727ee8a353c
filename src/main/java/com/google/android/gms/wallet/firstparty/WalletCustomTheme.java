/*
 * A parcelable holding one style resource ID; writeToParcel stores it as field 2 of a safe-parcel
 * object, and CREATOR reads it back into a new instance.
 */
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The app's style that the wallet screens take on. */
public final class WalletCustomTheme extends AbstractSafeParcelable {
  public static final Parcelable.Creator<WalletCustomTheme> CREATOR =
      new Parcelable.Creator<WalletCustomTheme>() {
        @Override
        public WalletCustomTheme createFromParcel(Parcel parcel) {
          int styleResourceId = 0;
          int end = SafeParcelReader.validateObjectHeader(parcel);
          // Reads fields up to the object end, keeping field 2 and skipping any other, so extra
          // fields are tolerated; when field 2 is absent the ID stays 0.
          while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 2) {
              styleResourceId = SafeParcelReader.readInt(parcel, header);
            } else {
              SafeParcelReader.skipUnknownField(parcel, header);
            }
          }
          // Fails the read unless parsing stopped exactly at the object end.
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new WalletCustomTheme(styleResourceId);
        }

        @Override
        public WalletCustomTheme[] newArray(int size) {
          return new WalletCustomTheme[size];
        }
      };

  final int styleResourceId;

  public WalletCustomTheme(int styleResourceId) {
    this.styleResourceId = styleResourceId;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The header reserves room for the object's length, which finishObjectHeader fills in after
    // the fields are written; the reader relies on it to find the end.
    int header = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 2, styleResourceId);
    SafeParcelWriter.finishObjectHeader(out, header);
  }
}
