/*
 * Holds a message for a wallet object: header and body text, a display TimeInterval and two
 * deprecated UriData links. Instances come either from the inner Builder, which sets fields on one
 * outer instance, or from WalletObjectMessageCreator through the package-private full constructor
 * when reading from a parcel.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class WalletObjectMessage extends AbstractSafeParcelable {
  public static final Parcelable.Creator<WalletObjectMessage> CREATOR =
      new WalletObjectMessageCreator();

  public static Builder newBuilder() {
    // The builder is an inner class bound to a fresh, empty message; every setter writes straight
    // into that message.
    return new WalletObjectMessage().new Builder();
  }

  public final class Builder {
    private Builder() {
    }

    public Builder setHeader(String header) {
      WalletObjectMessage.this.header = header;
      return this;
    }

    public Builder setBody(String body) {
      WalletObjectMessage.this.body = body;
      return this;
    }

    public Builder setDisplayInterval(TimeInterval displayInterval) {
      WalletObjectMessage.this.displayInterval = displayInterval;
      return this;
    }

    @Deprecated
    public Builder setActionUri(UriData actionUri) {
      WalletObjectMessage.this.actionUri = actionUri;
      return this;
    }

    @Deprecated
    public Builder setImageUri(UriData imageUri) {
      WalletObjectMessage.this.imageUri = imageUri;
      return this;
    }

    public WalletObjectMessage build() {
      // Returns the same instance the setters changed, not a copy, so later setter calls on this
      // builder also change an already built message, and calling build twice yields one object.
      return WalletObjectMessage.this;
    }
  }

  String header;
  String body;
  TimeInterval displayInterval;
  @Deprecated
  UriData actionUri;
  @Deprecated
  UriData imageUri;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    WalletObjectMessageCreator.writeToParcel(this, out, flags);
  }

  WalletObjectMessage(String header, String body, TimeInterval displayInterval, UriData actionUri,
      UriData imageUri) {
    this.header = header;
    this.body = body;
    this.displayInterval = displayInterval;
    this.actionUri = actionUri;
    this.imageUri = imageUri;
  }

  WalletObjectMessage() {
  }

  public String getHeader() {
    return this.header;
  }

  public String getBody() {
    return this.body;
  }

  public TimeInterval getDisplayInterval() {
    return this.displayInterval;
  }

  @Deprecated
  public UriData getActionUri() {
    return this.actionUri;
  }

  @Deprecated
  public UriData getImageUri() {
    return this.imageUri;
  }
}
