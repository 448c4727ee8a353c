package com.google.android.libraries.storage.protostore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.PatternMatcher;

import com.google.android.libraries.storage.protostore.loggers.NoOpLogger;
import com.google.common.android.base.AndroidTicker;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/** A {@link SignalService} implementation which publishes signals via broadcast intent. */
public final class MultiAppIntentSignalService implements SignalService {

  /** The intent action for invalidation broadcasts. */
  private static final String INTENT_ACTION =
      "com.google.android.libraries.storage.protostore.MULTI_APP";

  /** The time unit used for logger delivery metrics. */
  private static final TimeUnit LOG_TIME_UNIT = TimeUnit.MILLISECONDS;

  /** Returns a new {@link Builder}. */
  public static Builder builder() {
    return new Builder();
  }

  /** The {@link Builder} for {@link MultiAppIntentSignalService}. */
  public static final class Builder {
    private Context context;
    private AsyncFunction<Uri, Set<String>> targetPackageFetcher;
    private String broadcastPermission;
    private Handler handler;
    /**
     * Supplier rather than a fixed value, so each publish reads the current timeout. Default is 10
     * seconds.
     */
    private Supplier<Integer> intentTimeout = Suppliers.ofInstance(10);
    private TimeUnit intentTimeoutUnit = TimeUnit.SECONDS;
    private ListeningScheduledExecutorService timeoutExecutor;
    private Logger logger = NoOpLogger.INSTANCE;

    private Builder() {}

    /** Sets the Android {@link Context} used to subscribe for/publish intents. */
    public Builder setContext(Context context) {
      // The application context is kept so the service does not hold a shorter-lived context such
      // as an Activity, and so receivers registered in subscribe are tied to the application. A
      // null argument throws here.
      this.context = context.getApplicationContext();
      return this;
    }

    /**
     * Sets the function used to determine which apps receive invalidation intents.
     */
    public Builder setTargetPackageFetcher(
        AsyncFunction<Uri, Set<String>> targetPackageFetcher) {
      this.targetPackageFetcher = targetPackageFetcher;
      return this;
    }

    /**
     * Sets the permission to use for invalidation broadcasts.
     *
     * <p>While the broadcast is targetted at particular package, and only expected receivers in
     * those packages will receive the intent, this provides another layer of security by checking
     * the broadcasting package itself for the given permission as well.
     */
    public Builder setBroadcastPermission(String permission) {
      this.broadcastPermission = permission;
      return this;
    }

    /**
     * Optionally sets the {@link Handler} on which intents should be broadcast and received.
     *
     * <p>By default, intents will be broadcast and received on the main thread.
     */
    public Builder setHandler(Handler handler) {
      this.handler = handler;
      return this;
    }

    /**
     * Optionally configures the amount of time to wait for intent delivery completion.
     *
     * <p>If unspecified, defaults to waiting for 10 seconds.
     */
    public Builder setIntentDeliveryTimeout(Supplier<Integer> intentTimeout, TimeUnit unit) {
      this.intentTimeout = intentTimeout;
      this.intentTimeoutUnit = unit;
      return this;
    }

    /**
     * Sets the {@link ListeningScheduledExecutorService} used to schedule intent delivery
     * timeouts.
     */
    public Builder setTimeoutExecutor(ListeningScheduledExecutorService timeoutExecutor) {
      this.timeoutExecutor = timeoutExecutor;
      return this;
    }

    /** Optionally sets the {@link Logger} for a data store. */
    public Builder setLogger(Logger logger) {
      this.logger = logger;
      return this;
    }

    /** Builds a new {@link MultiAppIntentSignalService} instance from this builder. */
    public MultiAppIntentSignalService build() {
      return new MultiAppIntentSignalService(this);
    }
  }

  private final Context context;
  private final AsyncFunction<Uri, Set<String>> targetPackageFetcher;
  private final String broadcastPermission;
  private final Handler handler;
  private final Supplier<Integer> intentTimeout;
  private final TimeUnit intentTimeoutUnit;
  private final ListeningScheduledExecutorService timeoutExecutor;
  private final Logger logger;

  private MultiAppIntentSignalService(Builder builder) {
    this.context = builder.context;
    this.targetPackageFetcher = builder.targetPackageFetcher;
    this.broadcastPermission = builder.broadcastPermission;
    this.handler = builder.handler;
    this.intentTimeout = builder.intentTimeout;
    this.intentTimeoutUnit = builder.intentTimeoutUnit;
    this.timeoutExecutor = builder.timeoutExecutor;
    this.logger = builder.logger;
  }

  @Override
  public ListenableFuture<Void> publish(
      ListenableFuture<Uri> channelFuture, LibraryRestricted marker) {
    Preconditions.checkNotNull(marker);
    // The fetcher runs only after the channel URI is known, on the thread that completes
    // channelFuture.
    ListenableFuture<Set<String>> targetPackagesFuture =
        Futures.transformAsync(
            channelFuture, targetPackageFetcher, MoreExecutors.directExecutor());
    // Both inputs are done when the lambda runs, so getDone never blocks. If either input fails,
    // the returned future fails and nothing is broadcast.
    return Futures.whenAllSucceed(channelFuture, targetPackagesFuture)
        .callAsync(
            () -> {
              Uri uri = Futures.getDone(channelFuture);
              Set<String> targetPackages = Futures.getDone(targetPackagesFuture);

              // One receiver is shared by every broadcast so it can count completions across
              // packages. With an empty target set its future is already complete.
              CountDownReceiver receiver = new CountDownReceiver(targetPackages);
              for (String targetPackage : targetPackages) {
                // Each package gets its own ordered broadcast, so the final receiver runs once per
                // package.
                sendExplicitBroadcastIntent(uri, targetPackage, receiver);
              }

              // Log delivery time.
              Stopwatch deliveryStopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
              // Starts true and is cleared only by the timeout handler, so a normal completion
              // logs a delivery time.
              AtomicBoolean deliveredWithinTimeout = new AtomicBoolean(true);
              // Read once so the timeout applied and the timeout reported in the log are the same
              // value.
              Integer thisIntentTimeout = intentTimeout.get();
              // A timeout is turned into success with a null value, so slow receivers never fail
              // publish. Any other failure still propagates to the caller.
              FluentFuture<Void> result =
                  FluentFuture.from(receiver.getCompletionFuture())
                      .withTimeout(thisIntentTimeout, intentTimeoutUnit, timeoutExecutor)
                      .catching(
                          TimeoutException.class,
                          e -> {
                            deliveredWithinTimeout.set(false);
                            return null;
                          },
                          MoreExecutors.directExecutor());
              // Only logs. The returned future already carries any failure, so onFailure has
              // nothing to do.
              result.addCallback(
                  new FutureCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                      if (deliveredWithinTimeout.get()) {
                        logger.logIntentDelivery(
                            targetPackages.size(),
                            deliveryStopwatch.elapsed(LOG_TIME_UNIT),
                            LOG_TIME_UNIT);
                      } else {
                        logger.logIntentDeliveryTimeout(
                            targetPackages.size(),
                            receiver.getPendingPackages(),
                            LOG_TIME_UNIT.convert(thisIntentTimeout, intentTimeoutUnit),
                            LOG_TIME_UNIT);
                      }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                      // Handled by outer task.
                    }
                  },
                  MoreExecutors.directExecutor());
              return result;
            },
            MoreExecutors.directExecutor());
  }

  private void sendExplicitBroadcastIntent(
      Uri uri, String targetPackage, BroadcastReceiver finalReceiver) {
    Intent intent = new Intent();
    intent.setAction(INTENT_ACTION);
    intent.setData(uri);
    // Limits delivery to this package. CountDownReceiver reads this package back from the intent
    // to tell which delivery finished.
    intent.setPackage(targetPackage);
    // Deliver the broadcast with foreground priority.
    intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
    // Ordered broadcast so finalReceiver is called after delivery even when no receiver in the
    // package matches. A null receiverPermission requires no permission of receivers. A null
    // handler means the main thread.
    context.sendOrderedBroadcast(
        intent,
        /* receiverPermission= */ null,
        finalReceiver,
        handler,
        Activity.RESULT_OK,
        null,
        null);
  }

  @Override
  public ListenableFuture<Void> subscribe(
      ListenableFuture<Uri> channelFuture, Runnable callback, LibraryRestricted marker) {
    Preconditions.checkNotNull(marker);
    return Futures.transform(
        channelFuture,
        channelUri -> {
          // Define and register a new broadcast receiver for this channel.
          IntentFilter filter = new IntentFilter();
          filter.addAction(INTENT_ACTION);
          filter.addDataScheme(channelUri.getScheme());
          // Literal match, so the whole channel path must be equal, not a prefix or pattern.
          filter.addDataPath(channelUri.getPath(), PatternMatcher.PATTERN_LITERAL);
          // Match any authority.
          filter.addDataAuthority("*", /* port= */ null);
          CallbackBroadcastReceiver receiver = new CallbackBroadcastReceiver(callback);
          // Only broadcasters holding broadcastPermission can trigger this receiver. A null
          // permission applies no check. The future completes once registration returns.
          context.registerReceiver(receiver, filter, broadcastPermission, handler);
          return null;
        },
        MoreExecutors.directExecutor());
  }

  private static final class CallbackBroadcastReceiver extends BroadcastReceiver {
    private final Runnable callback;

    CallbackBroadcastReceiver(Runnable callback) {
      this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Runs for every matching broadcast, on the handler thread or the main thread. Intent
      // contents are ignored.
      callback.run();
    }
  }

  /**
   * A broadcast receiver which completes a future after it receives intents from all expected
   * packages.
   */
  private static final class CountDownReceiver extends BroadcastReceiver {
    private final SettableFuture<Void> completionFuture = SettableFuture.create();

    /** The set of packages we are still pending intents from. */
    private final Set<String> pendingIntentPackages = Sets.newConcurrentHashSet();

    CountDownReceiver(Set<String> possibleIntentPackages) {
      this.pendingIntentPackages.addAll(possibleIntentPackages);

      // Handle the case of broadcasting to no receivers.
      completeFutureIfAllIntentsReceived();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // A null package becomes an empty string because the concurrent set rejects null. Removing
      // an unknown or already-removed package has no effect.
      String intentPackage = Strings.nullToEmpty(intent.getPackage());
      pendingIntentPackages.remove(intentPackage);
      completeFutureIfAllIntentsReceived();
    }

    /** Returns the {@link ListenableFuture} that indicates delivery completion. */
    ListenableFuture<Void> getCompletionFuture() {
      return completionFuture;
    }

    /** Returns an immutable snapshot of the packages still pending intent delivery. */
    Set<String> getPendingPackages() {
      // Copied so the logged set does not change while late deliveries keep removing entries.
      return ImmutableSet.copyOf(pendingIntentPackages);
    }

    private void completeFutureIfAllIntentsReceived() {
      if (pendingIntentPackages.isEmpty()) {
        // Later calls after completion have no effect, so repeated or extra deliveries are
        // harmless.
        completionFuture.set(null);
      }
    }
  }
}
