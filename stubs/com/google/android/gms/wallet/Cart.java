// Stand-in for Play services' Cart: the currency and total price of a payment.
package com.google.android.gms.wallet;

public final class Cart {
  private String currencyCode;
  private String totalPrice;

  private Cart() {}

  public static Builder newBuilder() {
    return new Cart().new Builder();
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public String getTotalPrice() {
    return totalPrice;
  }

  /** Sets the fields of a new cart. */
  public final class Builder {
    private Builder() {}

    public Builder setCurrencyCode(String currencyCode) {
      Cart.this.currencyCode = currencyCode;
      return this;
    }

    public Builder setTotalPrice(String totalPrice) {
      Cart.this.totalPrice = totalPrice;
      return this;
    }

    public Cart build() {
      return Cart.this;
    }
  }
}
