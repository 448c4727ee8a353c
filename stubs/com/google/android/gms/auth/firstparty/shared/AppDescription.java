// Stand-in for Play services' AppDescription: the app that calls an account workflow, as the
// delegate requests carry it. It holds the calling package's name and parcels as a safe parcel.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Only field 1, the calling package, is parcelled; on reading, any other field id is skipped, and
 * equality and hashing use the package name alone.
 */
public class AppDescription extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AppDescription> CREATOR =
      new Parcelable.Creator<AppDescription>() {
        @Override
        public AppDescription createFromParcel(Parcel p) {
          int end = SafeParcelReader.validateObjectHeader(p);
          String callingPackage = null;
          while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            if (SafeParcelReader.getFieldId(header) == 1) {
              callingPackage = SafeParcelReader.createString(p, header);
            } else {
              SafeParcelReader.skipUnknownField(p, header);
            }
          }
          SafeParcelReader.ensureAtEnd(p, end);
          return new AppDescription(callingPackage);
        }

        @Override
        public AppDescription[] newArray(int size) {
          return new AppDescription[size];
        }
      };

  private final String callingPackage;

  public AppDescription(String callingPackage) {
    this.callingPackage = callingPackage;
  }

  @Override
  public void writeToParcel(Parcel p, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(p);
    SafeParcelWriter.writeString(p, 1, callingPackage, false);
    SafeParcelWriter.finishObjectHeader(p, start);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof AppDescription
        && Objects.equal(callingPackage, ((AppDescription) other).callingPackage);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(callingPackage);
  }
}
