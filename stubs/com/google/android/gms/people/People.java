// Stand-in for Play services' People API: hands out its clients, which answer from the Google
// accounts on the device and the profiles that the MDI sync stand-in keeps for them.
package com.google.android.gms.people;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class People {
  private People() {}

  /** First-party options: the calling client's id. */
  public static final class PeopleOptions1p implements Api.ApiOptions.HasOptions {
    final int clientApplicationId;

    private PeopleOptions1p(int clientApplicationId) {
      this.clientApplicationId = clientApplicationId;
    }

    public static Builder builder() {
      return new Builder();
    }

    /** Builds the options. */
    public static final class Builder {
      private int clientApplicationId;

      public Builder setClientApplicationId(int clientApplicationId) {
        this.clientApplicationId = clientApplicationId;
        return this;
      }

      public PeopleOptions1p build() {
        return new PeopleOptions1p(clientApplicationId);
      }
    }
  }

  public static GraphClient getGraphClient(Context context, PeopleOptions1p options) {
    return new GraphClient(context.getApplicationContext());
  }

  public static NotificationsClient getNotificationsClient(
      Context context, PeopleOptions1p options) {
    return new NotificationsClient(context.getApplicationContext());
  }

  public static ImagesClient getImagesClient(Context context, PeopleOptions1p options) {
    return new ImagesClient(context.getApplicationContext());
  }
}
