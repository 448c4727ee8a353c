/*
 * Converts WalletObjectMessage to and from the safe-parcel format. The writer puts header and body
 * as strings under ids 2 and 3 and the three nested objects under ids 4 to 6; the reader walks the
 * tagged fields until the object's end and passes them to the package-private constructor.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class WalletObjectMessageCreator implements Parcelable.Creator<WalletObjectMessage> {
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeToParcel(WalletObjectMessage walletObjectMessage, Parcel dest, int flags) {
    int myStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 2, walletObjectMessage.header, false);
    SafeParcelWriter.writeString(dest, 3, walletObjectMessage.body, false);
    // Each nested value is written through its own writeToParcel with flags passed on; the false
    // argument means no entry is written for a null value.
    SafeParcelWriter.writeParcelable(dest, 4, walletObjectMessage.displayInterval, flags, false);
    SafeParcelWriter.writeParcelable(dest, 5, walletObjectMessage.actionUri, flags, false);
    SafeParcelWriter.writeParcelable(dest, 6, walletObjectMessage.imageUri, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, myStart);
  }

  @Override
  public WalletObjectMessage createFromParcel(Parcel in) {
    int mySize = SafeParcelReader.validateObjectHeader(in);
    String header = null;
    String body = null;
    // Any nested field absent from the parcel leaves its value null in the built message.
    TimeInterval displayInterval = null;
    UriData actionUri = null;
    UriData imageUri = null;
    while (in.dataPosition() < mySize) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      int fieldId = SafeParcelReader.getFieldId(fieldHeader);
      switch (fieldId) {
        case 2:
          header = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 3:
          body = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 4:
          // Nested objects are rebuilt through the CREATOR of their type, which reads their own
          // object header.
          displayInterval = SafeParcelReader.createParcelable(in, fieldHeader, TimeInterval.CREATOR);
          break;
        case 5:
          // Ids 5 and 6 both carry UriData, so only the id separates actionUri from imageUri;
          // swapping them here or in the writer would swap the two links.
          actionUri = SafeParcelReader.createParcelable(in, fieldHeader, UriData.CREATOR);
          break;
        case 6:
          imageUri = SafeParcelReader.createParcelable(in, fieldHeader, UriData.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(in, mySize);
    WalletObjectMessage object = new WalletObjectMessage(header, body, displayInterval, actionUri,
        imageUri);
    return object;
  }

  @Override
  public WalletObjectMessage[] newArray(int size) {
    return new WalletObjectMessage[size];
  }
}
