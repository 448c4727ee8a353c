/*
 * Assembles the Menagerie-backed owners provider. The People graph, notifications and images
 * clients and an auth helper go to MenagerieGoogleOwnersProvider. That provider is wrapped in a
 * StreamzLoggerOwnerProvider tagged with the MENAGERIE variant, the package name and a clock.
 * Setters only store values; context and executor must be set before build.
 */
package com.google.android.libraries.onegoogle.owners;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.people.GraphClient;
import com.google.android.gms.people.ImagesClient;
import com.google.android.gms.people.NotificationsClient;
import com.google.android.gms.people.People;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClockImpl;
import com.google.android.libraries.onegoogle.logger.OneGoogleStreamz;
import com.google.android.libraries.onegoogle.owners.menagerie.MenagerieGoogleOwnersProvider;
import com.google.android.libraries.onegoogle.owners.streamz.StreamzLoggerOwnerProvider;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

/** Builder for creating MenagerieGoogleOwnersProvider. */
final class MenagerieGoogleOwnersProviderBuilder {

  private Context context;
  private ExecutorService backgroundExecutor;
  private OneGoogleStreamz oneGoogleStreamz;
  /**
   * Defaults to the system clock; the package-private setter lets code in this package replace it.
   */
  private Clock clock = new SystemClockImpl();

  public MenagerieGoogleOwnersProviderBuilder setContext(Context context) {
    // Keeps the application context rather than the passed one; a null argument throws here,
    // before build is reached.
    this.context = context.getApplicationContext();
    return this;
  }

  public MenagerieGoogleOwnersProviderBuilder setBackgroundExecutor(
      ExecutorService backgroundExecutor) {
    this.backgroundExecutor = backgroundExecutor;
    return this;
  }

  public MenagerieGoogleOwnersProviderBuilder setOneGoogleStreamz(OneGoogleStreamz oneGoogleStreamz) {
    this.oneGoogleStreamz = oneGoogleStreamz;
    return this;
  }

  MenagerieGoogleOwnersProviderBuilder setClock(Clock clock) {
    this.clock = clock;
    return this;
  }

  public GoogleOwnersProvider build() {
    return buildMenagerieProvider();
  }

  private GoogleOwnersProvider buildMenagerieProvider() {
    // Only context and executor are checked; a null streamz value is passed on to the logging
    // wrapper unchanged.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(backgroundExecutor);
    // The three People clients share these options, so they are built once.
    People.PeopleOptions1p options1p =
        People.PeopleOptions1p.builder().setClientApplicationId(641).build();
    GraphClient graphClient = People.getGraphClient(context, options1p);
    NotificationsClient notificationsClient = People.getNotificationsClient(context, options1p);
    ImagesClient imagesClient = People.getImagesClient(context, options1p);
    return new StreamzLoggerOwnerProvider(
        new MenagerieGoogleOwnersProvider(
            context,
            graphClient,
            notificationsClient,
            imagesClient,
            new GoogleAuthImpl(context, backgroundExecutor),
            backgroundExecutor,
            GoogleApiAvailability.getInstance()),
        GoogleOwnerProviderVariant.MENAGERIE,
        oneGoogleStreamz,
        context.getPackageName(), clock);
  }
}
