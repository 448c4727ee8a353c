/*
 * Holds the outcome of classifying an account: an optional account type and data set, plus a
 * category and a match tag. Every static create overload ends in the four-argument one, which
 * passes the enums to the constructor as their numbers, and the constructor turns them back into
 * enum values with forNumber. The parcel creator uses the same constructor with the numbers it
 * reads, and getCategoryAsInt and getMatchTagAsInt supply those numbers when writing. The Builder
 * collects fields one by one, and build replaces a missing category or match tag with UNKNOWN
 * before calling create.
 */
package com.google.android.gms.people.account.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import javax.annotation.Nullable;

/**
 * The result of classifying an account type.
 */
public final class ClassifyAccountTypeResult extends AbstractSafeParcelable {

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ClassifyAccountTypeResultCreator.writeToParcel(this, dest, flags);
  }

  /** Creates a result based on the request. */
  public static ClassifyAccountTypeResult create(
      ClassifyAccountTypeRequest request,
      AccountCategoryEnum.AccountCategory category,
      AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag) {
    // Copies only the account type and data set out of the request; the request object itself is
    // not kept in the result.
    return create(request.getAccountType(), request.getDataSet(), category, matchTag);
  }

  /** Creates a result without a data set. */
  public static ClassifyAccountTypeResult create(
      @Nullable String accountType,
      AccountCategoryEnum.AccountCategory category,
      AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag) {
    return create(accountType, /* dataSet= */ null, category, matchTag);
  }

  /** Creates a result based on all parameters. */
  public static ClassifyAccountTypeResult create(
      @Nullable String accountType,
      @Nullable String dataSet,
      AccountCategoryEnum.AccountCategory category,
      AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag) {
    // Passing numbers lets this path and parcel reading share one constructor, so both kinds of
    // result get their enum values from numbers in the same way.
    return new ClassifyAccountTypeResult(
        accountType, dataSet, category.getNumber(), matchTag.getNumber());
  }

  @Nullable
  private final String accountType;

  @Nullable
  private final String dataSet;

  private final AccountCategoryEnum.AccountCategory category;

  private final AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag;

  public ClassifyAccountTypeResult(
      String accountType,
      String dataSet,
      int category,
      int matchTag) {
    this.accountType = accountType;
    this.dataSet = dataSet;
    // forNumber maps each int back to an enum value; the parcel reader passes 0 for a number field
    // that was absent.
    this.category = AccountCategoryEnum.AccountCategory.forNumber(category);
    this.matchTag = AccountCategoryMatchTagEnum.AccountCategoryMatchTag.forNumber(matchTag);
  }

  /**
   * The accountType being classified. This can be null.
   */
  @Nullable
  public String getAccountType() {
    return accountType;
  }

  /**
   * The dataSet of raw contact's account being classified. This can be null.
   *
   * <p>A dataSet is an optional sub-account of a particular account_type.
   */
  @Nullable
  public String getDataSet() {
    return dataSet;
  }

  /** The category of the account. */
  public AccountCategoryEnum.AccountCategory getCategory() {
    return category;
  }

  /** The category as its number, used when writing to a parcel. */
  int getCategoryAsInt() {
    return category.getNumber();
  }

  /** How does the account get its category. */
  public AccountCategoryMatchTagEnum.AccountCategoryMatchTag getMatchTag() {
    return matchTag;
  }

  /** The match tag as its number, used when writing to a parcel. */
  int getMatchTagAsInt() {
    return matchTag.getNumber();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClassifyAccountTypeResult that = (ClassifyAccountTypeResult) o;
    // The strings are compared with null-aware equality, and the enum fields by identity, which is
    // enough for enum constants.
    return Objects.equal(accountType, that.accountType)
        && Objects.equal(dataSet, that.dataSet)
        && category == that.category
        && matchTag == that.matchTag;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal results produce equal hash codes.
    return Objects.hashCode(accountType, dataSet, category, matchTag);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("accountType", accountType)
        .add("dataSet", dataSet)
        .add("category", category)
        .add("matchTag", matchTag)
        .toString();
  }

  /**
   * Copies all four fields into a fresh Builder, so a caller can change some of them and build a
   * new result while this one stays unchanged.
   */
  public Builder toBuilder() {
    return newBuilder()
        .setAccountType(accountType)
        .setDataSet(dataSet)
        .setCategory(category)
        .setMatchTag(matchTag);
  }

  /** Builder for ClassifyAccountTypeResult. */
  public static final class Builder {
    /**
     * Account type and data set stay null unless they are set, and build passes them through as
     * they are.
     */
    private String accountType; // optional
    private String dataSet; // optional
    /**
     * Category and match tag also start null; build turns a null in either one into UNKNOWN.
     */
    private AccountCategoryEnum.AccountCategory category;
    private AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag;

    public String getAccountType() {
      return accountType;
    }

    public Builder setAccountType(@Nullable String accountType) {
      this.accountType = accountType;
      return this;
    }

    public String getDataSet() {
      return dataSet;
    }

    public Builder setDataSet(@Nullable String dataSet) {
      this.dataSet = dataSet;
      return this;
    }

    public AccountCategoryEnum.AccountCategory getCategory() {
      return category;
    }

    public Builder setCategory(AccountCategoryEnum.AccountCategory category) {
      this.category = category;
      return this;
    }

    public AccountCategoryMatchTagEnum.AccountCategoryMatchTag getMatchTag() {
      return matchTag;
    }

    public Builder setMatchTag(AccountCategoryMatchTagEnum.AccountCategoryMatchTag matchTag) {
      this.matchTag = matchTag;
      return this;
    }

    public ClassifyAccountTypeResult build() {
      // Goes through create, so the enums are converted to numbers and back as for any other
      // result; with nothing set, create receives null strings and UNKNOWN for both enums.
      return ClassifyAccountTypeResult.create(
          accountType,
          dataSet,
          category == null ? AccountCategoryEnum.AccountCategory.UNKNOWN : category,
          matchTag == null
              ? AccountCategoryMatchTagEnum.AccountCategoryMatchTag.UNKNOWN
              : matchTag);
    }
  }

  /**
   * Android uses this to rebuild results from a Parcel; it reads the fields that writeToParcel
   * writes through ClassifyAccountTypeResultCreator.
   */
  public static final Parcelable.Creator<ClassifyAccountTypeResult> CREATOR =
      new ClassifyAccountTypeResultCreator();

}
