package com.google.android.gms.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import javax.annotation.Nonnull;

/**
 * A {@link WakefulBroadcastReceiver} whose static helpers start a service while
 * holding a wake lock and release that wake lock once the work is done.
 *
 * <p>There are a few steps to using this mechanism to handle broadcasts:
 *
 * <ul>
 * <li> The application must hold the {@link android.Manifest.permission#WAKE_LOCK}
 * permission.
 * <li> A BroadcastReceiver subclass is created basing its implementation on this class.
 * <li> The BroadcastReceiver subclass calls {@link #startWakefulService} from its
 * {@link android.content.BroadcastReceiver#onReceive} method, passing in the Context
 * given to it and the Intent to start the service with.
 * <li> When the service is done processing the Intent, it must call
 * {@link #completeWakefulIntent} to release the wake lock.
 * </ul>
 */
public abstract class GCoreWakefulBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "GCoreWakefulBR";

    /**
     * Start the service to process the current broadcast while holding a wake lock.
     *
     * @param context The Context of the application
     * @param intent The Intent of the service to start
     * @return ComponentName of the running service if it started, or null if
     * there was no component to start.
     */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        return startWakefulServiceInternal(context, intent);
    }

    /**
     * Start the service specified by {@code intent} to process the current broadcast
     * while holding a wake lock. Uses the package of the context as calling package.
     *
     * @param context The Context of the application
     * @param intent The Intent of the service to start
     * @param workSourceTag Name of the wake lock; currently not used
     * @return ComponentName of the running service if it started, or null if
     * there was no component to start.
     */
    public static ComponentName startWakefulService(
            Context context,
            Intent intent,
            @Nonnull String workSourceTag) {
        // Overloads without a calling package pass the context's own package; neither the tag nor
        // the package reaches the platform call, so every overload starts the service the same
        // way.
        return startWakefulService(context, intent, workSourceTag, context.getPackageName());
    }

    /**
     * Start the service specified by {@code intent} to process the current broadcast
     * while holding a wake lock.
     *
     * @param context The Context of the application
     * @param intent The Intent of the service to start
     * @param workSourceTag Name of the wake lock; currently not used
     * @param callingPackage The calling package; currently not used
     * @return ComponentName of the running service if it started, or null if
     * there was no component to start.
     */
    public static ComponentName startWakefulService(
            Context context,
            Intent intent,
            @Nonnull String workSourceTag,
            String callingPackage) {
        return startWakefulServiceInternal(context, intent);
    }

    /**
     * Delegates to {@link WakefulBroadcastReceiver#startWakefulService}.
     */
    private static ComponentName startWakefulServiceInternal(Context context, Intent intent) {
        // The support library helper takes the wake lock; it is released only by
        // completeWakefulIntent with the intent the service received.
        return WakefulBroadcastReceiver.startWakefulService(context, intent);
    }

    /**
     * Finish the processing of an Intent and release its wake lock. This
     * should be called when you are done with the Intent the service was
     * started with.
     *
     * @param context A context; a warning is logged if it is null.
     * @param intent Intent pending processing.
     * @return False if the intent is null, otherwise the result of
     * {@link WakefulBroadcastReceiver#completeWakefulIntent}.
     */
    public static boolean completeWakefulIntent(Context context, Intent intent) {
        // A null intent releases nothing and reports false without looking at the context.
        if (intent == null) return false;

        // A null context is only logged; the release below does not need it and still happens.
        if (context == null) {
            String intentUri = String.valueOf(intent.toUri(/* flag= */ 0));
            String messagePrefix = "context shouldn't be null. intent: ";
            // When the URI is empty the message is the prefix alone.
            String message = intentUri.length() != 0
                    ? messagePrefix.concat(intentUri) : new String(messagePrefix);

            Log.w(TAG, message);
        }

        return WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
