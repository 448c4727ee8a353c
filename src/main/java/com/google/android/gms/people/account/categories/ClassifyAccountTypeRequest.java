/*
 * Holds an optional account type and data set as an immutable value that can be sent across
 * processes. Parceling goes through ClassifyAccountTypeRequestCreator, which also rebuilds
 * instances as CREATOR, so the field order must stay in step between writeToParcel and that
 * creator. Instances compare by value.
 */
package com.google.android.gms.people.account.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.common.base.Objects;

import javax.annotation.Nullable;

/**
 * A request to classify the account type (and data set) of a raw contact's account.
 */
public final class ClassifyAccountTypeRequest extends AbstractSafeParcelable {

  public static final Parcelable.Creator<ClassifyAccountTypeRequest> CREATOR =
      new ClassifyAccountTypeRequestCreator();

  /**
   * Either field may be null; equals and hashCode treat two nulls as equal.
   */
  @Nullable
  private final String accountType;

  @Nullable
  private final String dataSet;

  public ClassifyAccountTypeRequest(@Nullable String accountType, @Nullable String dataSet) {
    this.accountType = accountType;
    this.dataSet = dataSet;
  }

  @Nullable
  public String getAccountType() {
    return accountType;
  }

  @Nullable
  public String getDataSet() {
    return dataSet;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ClassifyAccountTypeRequestCreator.writeToParcel(this, dest, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The class is final, so the getClass check gives the same answer as an instanceof check.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClassifyAccountTypeRequest that = (ClassifyAccountTypeRequest) o;
    return Objects.equal(accountType, that.accountType) && Objects.equal(dataSet, that.dataSet);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(accountType, dataSet);
  }
}
