// Stand-in for Play services' WebPaymentDataRequest: a web merchant's payment request.
package com.google.android.gms.wallet;

public final class WebPaymentDataRequest {
  private String merchantOrigin;
  private String walletParameters;
  private Cart cart;

  private WebPaymentDataRequest() {}

  public static Builder newBuilder() {
    return new WebPaymentDataRequest().new Builder();
  }

  public String getMerchantOrigin() {
    return merchantOrigin;
  }

  public String getWalletParameters() {
    return walletParameters;
  }

  public Cart getCart() {
    return cart;
  }

  /** Sets the fields of a new request. */
  public final class Builder {
    private Builder() {}

    public Builder setMerchantOrigin(String merchantOrigin) {
      WebPaymentDataRequest.this.merchantOrigin = merchantOrigin;
      return this;
    }

    public Builder setWalletParameters(String walletParameters) {
      WebPaymentDataRequest.this.walletParameters = walletParameters;
      return this;
    }

    public Builder setCart(Cart cart) {
      WebPaymentDataRequest.this.cart = cart;
      return this;
    }

    public WebPaymentDataRequest build() {
      return WebPaymentDataRequest.this;
    }
  }
}
