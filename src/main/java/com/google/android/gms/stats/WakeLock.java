package com.google.android.gms.stats;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.BuildConstants;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.util.Strings;
import com.google.android.gms.common.util.WorkSourceUtil;
import com.google.android.gms.libs.locks.PeriodicRestartLock;
import com.google.android.gms.libs.punchclock.threads.PoolableExecutors;
import com.google.android.gms.libs.punchclock.threads.ThreadPriority;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps the {@link PowerManager.WakeLock} to provide timeout protection and
 * wake lock tracking.
 *
 * <p>
 * Every acquire schedules a timeout after which the wake lock is forcefully
 * released if it was not released before. Locks returned by
 * {@link #acquireLock} are released on their own timeout as well.
 * </p>
 *
 * <p>
 * By default, the timeout is bounded by the configured maximum timeout, which
 * itself is capped at 366 days. Clients may provide their own shorter timeout
 * when acquiring a wake lock.
 * </p>
 */
public class WakeLock {
    private static final String TAG = "WakeLock";

    /**
     * Platform lock; acquired when referenceCount goes from 0 to 1 and released when it returns to
     * 0.
     */
    private final PowerManager.WakeLock wakeLock;
    /**
     * External WakeLock API level locks/unlocks.
     *
     * When {@link #referenceCounted}=true, the underlying {@link #wakeLock}
     * is acquired by only the first increment from 0 to 1, and
     * released by the last decrement to 0.
     */
    private int referenceCount;
    /** @see #setReferenceCounted */
    private boolean referenceCounted;
    private final Context context;
    private final int levelAndFlags;
    private final String wakeLockName;
    // Original name, without the *gcore* prefix.
    private final String wakeLockOriginalName;
    // Secondary name (can be null). Used as tracking name when no reason is
    // given or the lock is not reference counted.
    private final String secondaryName;

    /**
     * Guards the reference counts, tracking counters, held locks and timeout state; each of them
     * is changed only while holding it.
     */
    private final Object acquireReleaseLock;

    /**
     * Pending forceRelease for the latest deadline; null while nothing is held.
     */
    private Future<?> scheduledTimeoutFuture;

    PeriodicRestartLock.Acquisition preventRestartAcquisition;

    /*
     * The absolute time, in clock.elapsedRealtime(), at which this wake lock
     * will be forcefully released if not already released.
     *
     * This is moved later by acquires with a later timeout.
     */
    private long scheduledTimeoutTime;

    /*
     * The absolute time, in clock.elapsedRealtime(), at which the underlying
     * wake lock was last acquired. Used to compute the hold duration.
     */
    private long acquisitionTime;

    /*
     * True, if the currently scheduled timeout was the one requested by the client.
     */
    private boolean acquiredWithExplicitTimeout;

    /** If the wake lock has been timed out. */
    private boolean releasedByTimeout;

    /**
     * HeldLocks not yet released; a HeldLock removes itself on release, and all are released
     * together with the platform lock.
     */
    private final Set<HeldLock> unreleasedHeldLocks;

    /** Work source associated with this PowerManager wakelock */
    private WorkSource workSource;

    /**
     * Number of acquires since the underlying wake lock was last released.
     */
    private int acquisitionCount;

    /** Maximum timeout of a wake lock. */
    private static final long MAXIMUM_TIMEOUT_MS = TimeUnit.DAYS.toMillis(366);
    /**
     * Keeps the low 16 bits, the level, so flags in the upper bits do not affect level checks.
     */
    private static final int WAKE_LOCK_LEVEL_MASK = 0x0000ffff;

    public static final String WAKE_LOCK_PREFIX = "*gcore*:";

    private static ScheduledExecutorService scheduledExecutorService;

    /**
     * Balance of the public acquire() and release() calls only; acquireLock and HeldLock.release
     * bypass it, so a negative value means more releases than acquires through those methods.
     */
    private AtomicInteger acquireWithoutHeldLock;
    // Acquire counters per tracking name.
    private final Map<String, AcquireCounter> counts;
    /**
     * Used until setConfiguration is called: no limit beyond MAXIMUM_TIMEOUT_MS, every feature
     * off, no tracker and no trace spans.
     */
    private static volatile Configuration configuration = new Configuration() {
        @Override
        public long getMaximumTimeout(String wakeLockName, String callerTag) {
            return Long.MAX_VALUE;
        }

        @Override
        public boolean isWorkChainsEnabled() {
            return false;
        }

        @Override
        public boolean isRetrievingAttributionFromTraceEnabled() {
            return false;
        }

        @Override
        public boolean isWakelockGcorePrefixEnabled() {
            return false;
        }

        @Override
        public boolean isPeriodicRestartLockEnabled() {
            return false;
        }

        @Override
        public PeriodicRestartLock getPeriodicRestartLock() {
            return null;
        }

        @Override
        public CallerInfo getCallerInfoFromCurrentTrace() {
            return null;
        }

        @Override
        public SampledWakeLockTracker getSampledWakeLockTracker() {
            return null;
        }

        @Override
        public Runnable trackInTrace(String wakeLockName, String callerTag) {
            return null;
        }
    };
    private Clock clock;

    /**
     * Creates a wake lock of the given {@code levelAndFlags}, {@code wakeLockName}, and
     * {@code secondaryName}.
     *
     * @param context the current context
     * @param levelAndFlags combination of PowerManager levels and flags
     * @param wakeLockName name of the wake lock
     * @param secondaryName tracking name used when no reason is given, may be null
     * @param callingPackage the package that should be held responsible for this wake lock
     * @param apiId the code package to attribute the wake lock to, may be null
     */
    public WakeLock(
            Context context,
            int levelAndFlags,
            String wakeLockName,
            String secondaryName,
            String callingPackage,
            String apiId) {
        acquireReleaseLock = new Object();
        referenceCount = 0;
        unreleasedHeldLocks = new HashSet<>();
        referenceCounted = true;
        clock = DefaultClock.getInstance();
        counts = new HashMap<>();
        acquireWithoutHeldLock = new AtomicInteger(0);

        Preconditions.checkNotNull(context, "WakeLock: context must not be null");

        Preconditions.checkNotEmpty(wakeLockName, "WakeLock: wakeLockName must not be empty");

        this.levelAndFlags = levelAndFlags;
        this.secondaryName = secondaryName;
        // Only the application context is stored, not the context passed in.
        this.context = context.getApplicationContext();
        this.wakeLockOriginalName = wakeLockName;
        this.preventRestartAcquisition = null;
        // Locks created outside the gms package always get the prefix; inside it, only when the
        // prefix is enabled and another package is being attributed.
        if (!"com.google.android.gms".equals(context.getPackageName())) {
            this.wakeLockName = WAKE_LOCK_PREFIX + wakeLockName;
        } else if (configuration.isWakelockGcorePrefixEnabled()
                && !"com.google.android.gms".equals(callingPackage)) {
            this.wakeLockName = WAKE_LOCK_PREFIX + wakeLockName;
        } else {
            this.wakeLockName = wakeLockName;
        }

        // The platform lock gets the name as passed, without the prefix; the prefixed name is what
        // appears in logs and tracker events.
        wakeLock =
                ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(levelAndFlags, wakeLockName);

        // Attribute the wake lock to the calling package when allowed to.
        if (WorkSourceUtil.hasWorkSourcePermission(context)) {
            String resolvedCallingPackage;
            // An empty or blank calling package is replaced before attribution.
            if (Strings.isEmptyOrWhitespace(callingPackage)) {
                // On the package side with Gservices ready, the empty package is logged with a
                // stack trace and the gms package is charged; otherwise the context's own package
                // is.
                if (BuildConstants.IS_PACKAGE_SIDE && GservicesValue.isInitialized()) {
                    Log.w(
                            TAG,
                            "callingPackage is not supposed to be empty for wakelock " + wakeLockName + "!",
                            new IllegalArgumentException());
                    resolvedCallingPackage = "com.google.android.gms";
                } else {
                    resolvedCallingPackage = context.getPackageName();
                }
            } else {
                resolvedCallingPackage = callingPackage;
            }
            assignPrimaryWorkSource(context, resolvedCallingPackage, apiId);
            // Applies the work source just assigned to the platform lock.
            addWorkSource(workSource);
        }

        // One shared single-threaded scheduler runs the timeouts of every instance; the first
        // constructor creates it.
        if (scheduledExecutorService == null) {
            scheduledExecutorService =
                    PoolableExecutors.factory()
                            .newScheduledThreadPool(1, ThreadPriority.HIGH_SPEED);
        }
    }

    public WakeLock(Context context, int levelAndFlags, String wakeLockName) {
        this(
                context,
                levelAndFlags,
                wakeLockName,
                null,
                context == null ? null : context.getPackageName());
    }

    public WakeLock(Context context, int levelAndFlags, String wakeLockName, String secondaryName) {
        this(
                context,
                levelAndFlags,
                wakeLockName,
                secondaryName,
                context == null ? null : context.getPackageName());
    }

    /**
     * Creates a wake lock of the given {@code levelAndFlags}, {@code wakeLockName}, and
     * {@code secondaryName}.
     *
     * @param callingPackage - the package that should be held responsible for this wake lock
     */
    public WakeLock(
            Context context,
            int levelAndFlags,
            String wakeLockName,
            String secondaryName,
            String callingPackage) {
        this(context, levelAndFlags, wakeLockName, secondaryName, callingPackage, null);
    }

    private void assignPrimaryWorkSource(Context context, String callingPackage, String apiId) {
        if (configuration.isRetrievingAttributionFromTraceEnabled()) {
            Configuration.CallerInfo callerInfo = configuration.getCallerInfoFromCurrentTrace();

            if (callerInfo != null) {
                // Trace values only fill in what the caller left null.
                if (callingPackage == null) {
                    callingPackage = callerInfo.callingPackage;
                }

                if (apiId == null) {
                    apiId = callerInfo.moduleName;
                }
            }

            // Before Q, screen wake locks with ACQUIRE_CAUSES_WAKEUP are not
            // attributed to a module.
            if (isPreQScreenLockCausingWakeup()) {
                // Without an apiId the branch below builds the work source from the package alone.
                apiId = null;
            }
        }

        // Both the package and the apiId are needed for a work chain; otherwise only the package
        // is attributed.
        if (configuration.isWorkChainsEnabled() && callingPackage != null && apiId != null) {
            workSource =
                    WorkSourceUtil.fromPackageAndModuleExperimentalPi(
                            context, callingPackage, apiId);
        } else {
            workSource = WorkSourceUtil.fromPackage(context, callingPackage);
        }
    }

    private boolean isPreQScreenLockCausingWakeup() {
        // 0x10000000 is PowerManager.ACQUIRE_CAUSES_WAKEUP.
        return !PlatformVersion.isAtLeastQ()
                && (levelAndFlags & 0x10000000) != 0
                && isScreenLock();
    }

    // literal values of the screen wake lock levels of android.os.PowerManager
    private boolean isScreenLock() {
        int level = levelAndFlags & WAKE_LOCK_LEVEL_MASK;

        return level == 0x0000000a
                || level == 0x00000006
                // android.os.PowerManager.FULL_WAKE_LOCK is marked deprecated.
                || level == 0x0000001a;
    }

    /**
     * Acquire the wake lock for at most the configured maximum timeout.
     */
    public void acquire() {
        acquireWithoutHeldLock.incrementAndGet();
        acquireInternal(null, 0);
    }

    /**
     * Acquire the wake lock for at most {@code timeout} ms.
     *
     * @param timeout maximum amount of time this wake lock should be held for
     * before forcefully released
     */
    public void acquire(long timeout) {
        acquireWithoutHeldLock.incrementAndGet();
        acquireInternal(null, timeout);
    }

    /**
     * Acquire the wake lock for at most the configured maximum timeout.
     *
     * @param callerTag additional tag to associate with this acquire
     */
    public void acquire(final String callerTag) {
        acquireWithoutHeldLock.incrementAndGet();
        acquireInternal(callerTag, 0);
    }

    /**
     * Acquire the wake lock for at most {@code timeout} ms.
     *
     * @param timeout maximum amount of time this wake lock should be held for
     * before forcefully released
     * @param callerTag additional tag to associate with this acquire
     */
    public void acquire(final String callerTag, long timeout) {
        acquireWithoutHeldLock.incrementAndGet();
        acquireInternal(callerTag, timeout);
    }

    private void acquireInternal(String callerTag, long timeout) {
        // Computed outside the lock. clientTimeout is true only for a positive timeout at or under
        // the maximum; 0 or a larger value becomes the maximum, e.g. timeout 0 becomes
        // 31,622,400,000 ms with the default configuration.
        long effectiveTimeout = getTimeout(wakeLockOriginalName, callerTag, timeout);
        // The timeout is explicit if the client-provided one is used unchanged
        boolean clientTimeout = effectiveTimeout == timeout;

        synchronized (acquireReleaseLock) {
            // Only the first reference acquires the platform lock; restart prevention is taken
            // before it and closed when the platform lock is released.
            if (!isHeld()) {
                preventRestartAcquisition =
                        PeriodicRestartLock.Acquisition.preventPeriodicRestartIfEnabled(
                                configuration.isPeriodicRestartLockEnabled(),
                                configuration.getPeriodicRestartLock());
                wakeLock.acquire();

                // Start of the hold, reported as its duration to the tracker on release.
                acquisitionTime = clock.elapsedRealtime();
            }
            // Unlike referenceCount, acquisitionCount is not lowered by releases; it is reset only
            // when the platform lock is released.
            referenceCount++;
            acquisitionCount++;

            String trackingName = getTrackingName(callerTag);

            incrementTrackingCount(trackingName);
            // Can only move the forced-release deadline later, never earlier.
            scheduleFloatingTimeout(effectiveTimeout, clientTimeout);
        }
    }

    /**
     * Acquire this wake lock and return a {@link HeldLock} that releases this
     * acquisition when {@link HeldLock#release()} is called or when the
     * timeout expires.
     *
     * @param timeout maximum amount of time this wake lock should be held for
     * before forcefully released
     * @param tag additional tag to associate with this acquire
     */
    public HeldLock acquireLock(long timeout, String tag) {
        return createHeldLock(tag, timeout);
    }

    /**
     * Release the wake lock.
     */
    public void release() {
        releaseInternalChecked(null, 0);
    }

    /**
     * Release the wake lock, passing the given flags to the underlying
     * platform wake lock if this is the last reference.
     *
     * <p>These flags correspond to those in {@link PowerManager.WakeLock#release(int)}.
     *
     * @param flags combination of {@link PowerManager.WakeLock} flags
     */
    public void release(int flags) {
        releaseInternalChecked(null, flags);
    }

    /**
     * Release the wake lock. Note that the given {@code callerTag} should match
     * what was passed in during {@link #acquire(String)}.
     *
     * @param callerTag additional tag associated with the acquire
     */
    public void release(final String callerTag) {
        releaseInternalChecked(callerTag, 0);
    }

    /**
     * Release the wake lock, passing the given flags to the underlying
     * platform wake lock if this is the last reference. Note that the
     * given {@code callerTag} should match what was passed in during
     * {@link #acquire(String)}.
     *
     * <p>These flags correspond to those in {@link PowerManager.WakeLock#release(int)}.
     *
     * @param callerTag additional tag associated with the acquire
     * @param flags combination of {@link PowerManager.WakeLock} flags
     */
    public void release(final String callerTag, int flags) {
        releaseInternalChecked(callerTag, flags);
    }

    private void releaseInternalChecked(String callerTag, int flags) {
        // A negative balance is logged, but the release still goes ahead.
        int acquireWithoutLock = this.acquireWithoutHeldLock.decrementAndGet();
        if (acquireWithoutLock < 0) {
            Log.e(TAG, wakeLockName + " release without a matched acquire!");
        }
        releaseInternal(callerTag, flags);
    }

    private void releaseInternal(String callerTag, int flags) {
        synchronized (acquireReleaseLock) {
            String trackingName = getTrackingName(callerTag);

            // An unknown tracking name is only logged; the reference is dropped regardless.
            if (counts.containsKey(trackingName)) {
                decrementTrackingCount(trackingName);
            } else {
                Log.w(TAG, wakeLockName + " counter does not exist");
            }
            safeRelease(flags);
        }
    }

    private void releaseAllHeldLocks() {
        if (unreleasedHeldLocks.isEmpty()) {
            return;
        }

        // Iterates a copy of a cleared set because each HeldLock.release removes itself from the
        // set and calls back into safeRelease.
        ArrayList<HeldLock> copy = new ArrayList<>(unreleasedHeldLocks);
        unreleasedHeldLocks.clear();
        for (HeldLock heldLock : copy) {
            heldLock.release();
        }
    }

    /**
     * Drops one reference (or all, if not reference counted) and releases the
     * underlying platform wake lock when no reference is left.
     *
     * <p>It does nothing if the wake lock is not currently held.
     *
     * @param flags combination of {@link PowerManager.WakeLock} flags
     */
    private void safeRelease(int flags) {
        synchronized (acquireReleaseLock) {
            // Releases with nothing held are ignored, so referenceCount never goes below 0.
            if (!isHeld()) {
                return;
            }

            // Only decrease reference if the wake lock currently being held
            if (referenceCounted) {
                referenceCount--;
            } else {
                // When not reference counted, one release drops every reference.
                referenceCount = 0;
            }

            if (referenceCount > 0) {
                return;
            }
            // referenceCount is already 0 here, so the nested safeRelease calls from the held
            // locks return early and only cancel their timers and lower their tracking counts
            // before these are cleared.
            releaseAllHeldLocks();
            clearTrackingCounts();
            // Reset to 0 so the first acquire after this always schedules a new timeout.
            if (scheduledTimeoutFuture != null) {
                scheduledTimeoutFuture.cancel(false);
                scheduledTimeoutFuture = null;
                scheduledTimeoutTime = 0;
            }

            Configuration.SampledWakeLockTracker sampledWakeLockTracker =
                    configuration.getSampledWakeLockTracker();
            if (sampledWakeLockTracker != null) {
                long timestampMillis = clock.currentTimeMillis();
                long hold = clock.elapsedRealtime() - acquisitionTime;
                // MANUAL unless a timeout fired; then TIMEOUT if the latest scheduled deadline was
                // the client's own, DEADLINE if it was the configured maximum.
                int releaseReason = Configuration.SampledWakeLockTracker.ReleaseReason.MANUAL;
                if (releasedByTimeout) {
                    if (acquiredWithExplicitTimeout) {
                        releaseReason = Configuration.SampledWakeLockTracker.ReleaseReason.TIMEOUT;
                    } else {
                        releaseReason = Configuration.SampledWakeLockTracker.ReleaseReason.DEADLINE;
                    }
                }

                sampledWakeLockTracker.registerEvent(
                        context,
                        timestampMillis,
                        wakeLockName,
                        releaseReason,
                        levelAndFlags,
                        acquisitionCount,
                        hold);
            }

            // Resetting acquisition count to 0 after reporting the event
            acquisitionCount = 0;

            // A platform lock that is not held is not released; that case is only logged.
            if (wakeLock.isHeld()) {
                try {
                    try {
                        // release(int) needs API 21; flags of 0 or less use the plain release.
                        if (Build.VERSION.SDK_INT >= 21 && flags > 0) {
                            wakeLock.release(flags);
                        } else {
                            wakeLock.release();
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException is logged and swallowed
                        if (e.getClass().equals(RuntimeException.class)) {
                            Log.e(TAG, wakeLockName + " failed to release!",
                                e);
                        } else {
                            // Subclasses of RuntimeException are rethrown.
                            throw e;
                        }
                    }
                } finally {
                    // Closing the restart prevention is part of the wake lock release.
                    if (preventRestartAcquisition != null) {
                        preventRestartAcquisition.close();
                        preventRestartAcquisition = null;
                    }
                }
            } else {
                Log.e(TAG, wakeLockName + " should be held!");
            }
        }
    }

    /**
     * Scheduled by {@link #scheduleFloatingTimeout(long, boolean)} to force the
     * wake lock to be released when it was not released before the timeout.
     */
    private void forceRelease() {
        synchronized (acquireReleaseLock) {
            if (!isHeld()) {
                return;
            }

            Log.e(TAG, wakeLockName + " ** IS FORCE-RELEASED ON TIMEOUT **");
            // Set before the held locks are released so the tracker reports a timeout reason.
            releasedByTimeout = true;
            releaseAllHeldLocks();
            // Releasing the held locks may already have dropped the last reference.
            if (!isHeld()) {
                return;
            }

            // E.g. with 3 plain acquires outstanding, the count becomes 1 and the single decrement
            // in safeRelease reaches 0.
            referenceCount = 1; // Ensure the wake lock is fully released
            safeRelease(0);
        }
    }

    /**
     * Calculates the time-out for this timed wake lock, bounded by the
     * configured maximum timeout.
     *
     * @param wakeLockName unmodified name of this wakelock
     * @param callerTag optional tag associated with each acquire
     * @param timeout client specified timeout, may be 0
     */
    private static long getTimeout(String wakeLockName, String callerTag, long timeout) {
        // The configured maximum is capped at 366 days, 31,622,400,000 ms, and raised to at least
        // 1 ms, so a configured 0 or negative value still gives 1 ms. A timeout of 0 gives the
        // maximum; 5000 gives 5000 unless the maximum is lower.
        long maximumTimeout =
                Math.max(
                        Math.min(
                                configuration.getMaximumTimeout(wakeLockName, callerTag),
                                MAXIMUM_TIMEOUT_MS),
                        1L);
        return timeout <= 0 ? maximumTimeout : Math.min(timeout, maximumTimeout);
    }

    /**
     * Calculates a new floating timeout after a call to {@link #acquire} with
     * a given {@code timeout}. The value will only be used if this is the
     * latest point in time to time out. In this case, schedule a future task to
     * clear the wake lock. If the wake lock is released externally, this
     * scheduled task will be cancelled at that point.
     *
     * @param timeout time in ms that must be used to compute the timeout
     * @param isExplicitTimeout true if the client-specified time-out is used
     */
    private void scheduleFloatingTimeout(long timeout, boolean isExplicitTimeout) {
        // Clamp to Long.MAX_VALUE if the computed time would overflow
        long now = clock.elapsedRealtime();
        // E.g. now 1,000 and timeout 5,000 give 6,000; a timeout near Long.MAX_VALUE gives
        // Long.MAX_VALUE instead of a negative sum.
        long floatingTimeoutTime =
                (Long.MAX_VALUE - now) > timeout ? now + timeout : Long.MAX_VALUE;

        // A shorter acquire keeps the later deadline: acquire(10000) at 0 then acquire(2000) at
        // 5000 leaves the deadline at 10000.
        if (floatingTimeoutTime > scheduledTimeoutTime) {
            scheduledTimeoutTime = floatingTimeoutTime;
            acquiredWithExplicitTimeout = isExplicitTimeout;
            if (scheduledTimeoutFuture != null) {
                scheduledTimeoutFuture.cancel(false);
            }
            // Scheduled with the relative timeout, which matches the absolute deadline because now
            // was read just before.
            scheduledTimeoutFuture =
                    scheduledExecutorService.schedule(
                            this::forceRelease, timeout, TimeUnit.MILLISECONDS);
        }

        // Every acquire clears the flag, so a timeout only counts for the hold in progress.
        releasedByTimeout = false;
    }

    private String getTrackingName(final String callerTag) {
        String trackingName;
        // Non-reference-counted locks, and acquires without a tag, share the secondary name, which
        // may be null; HashMap accepts a null key.
        if (referenceCounted && !TextUtils.isEmpty(callerTag)) {
            trackingName = callerTag;
        } else {
            trackingName = secondaryName;
        }
        return trackingName;
    }

    /**
     * Decrements the tracking count and removes the counter if this was the
     * last acquisition.
     *
     * @return true if the counter was removed
     */
    private boolean decrementTrackingCount(final String callerTag) {
        AcquireCounter counter = counts.get(callerTag);
        // A counter is removed once its count returns to 0, so a counter in the map always has a
        // positive count.
        if (counter != null && counter.trackRelease()) {
            counts.remove(callerTag);
            return true;
        }
        return false;
    }

    /**
     * Increments the tracking count, creating the counter if needed.
     *
     * @return true if this is the first acquisition tracked by the counter
     */
    private boolean incrementTrackingCount(final String callerTag) {
        AcquireCounter counter = counts.get(callerTag);
        if (counter == null) {
            counter = new AcquireCounter();
            counts.put(callerTag, counter);
        }

        // The runnable may be null, as with the default configuration; then no span is closed
        // later.
        return counter.trackAcquire(configuration.trackInTrace(wakeLockName, callerTag));
    }

    private void clearTrackingCounts() {
        // Closes every open trace span before the counters are dropped.
        for (AcquireCounter counter : counts.values()) {
            counter.trackReleaseAll();
        }
        counts.clear();
    }

    /**
     * Sets whether this {@code WakeLock} is used as a reference counted lock.
     *
     * @param referenceCounted true to count acquires/releases (the default),
     * false to release the underlying wake lock on the first release
     */
    public void setReferenceCounted(boolean referenceCounted) {
        synchronized (acquireReleaseLock) {
            // A change while held alters how the next release counts.
            this.referenceCounted = referenceCounted;
        }
    }

    /**
     * Returns whether this {@code WakeLock} refers to an acquired underlying
     * system wake lock.
     *
     * @return true if this {@code WakeLock} is acquired, false otherwise
     */
    public boolean isHeld() {
        synchronized (acquireReleaseLock) {
            // Reflects referenceCount, not the platform lock's own state.
            return referenceCount > 0;
        }
    }

    /**
     * Adds a {@link WorkSource} to this WakeLock.
     *
     * @param workSource the WorkSource to add
     */
    public void addWorkSource(WorkSource workSource) {
        if (workSource != null && WorkSourceUtil.hasWorkSourcePermission(context)) {
            // A later work source is merged into the current one, not substituted.
            if (this.workSource != null) {
                this.workSource.add(workSource);
            } else {
                this.workSource = workSource;
            }
            tryToSetWorkSource(this.workSource);
        }
    }

    private void tryToSetWorkSource(WorkSource workSource) {
        try {
            wakeLock.setWorkSource(workSource);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException wtf) {
            // Platform rejections are logged and swallowed; the stored work source is kept either
            // way.
            Log.wtf(TAG, wtf.toString());
        }
    }

    /**
     * Removes a {@link WorkSource} from this WakeLock.
     *
     * @param workSource the WorkSource to remove
     */
    public void removeWorkSource(WorkSource workSource) {
        if (workSource != null && WorkSourceUtil.hasWorkSourcePermission(context)) {
            try {
                if (this.workSource != null) {
                    this.workSource.remove(workSource);
                }
                tryToSetWorkSource(this.workSource);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Sets the {@link WorkSource} for this WakeLock.
     *
     * @param workSource the WorkSource to set
     */
    public void setWorkSource(WorkSource workSource) {
        if (WorkSourceUtil.hasWorkSourcePermission(context)) {
            // The field is stored even if the platform rejects the work source.
            tryToSetWorkSource(workSource);
            this.workSource = workSource;
        }
    }

    public static void setConfiguration(Configuration configuration) {
        // Static, so it affects every instance; settings read only in the constructor, such as the
        // prefix and attribution, apply to instances created afterwards.
        WakeLock.configuration = configuration;
    }

    /**
     * A single acquisition of the wake lock, released by {@link #release()}
     * or automatically when its timeout expires.
     */
    public class HeldLock {
        private final String callerTag;
        private boolean lockHeld;
        private Future timeoutRelease;

        private HeldLock(String callerTag) {
            lockHeld = true;
            this.callerTag = callerTag;
        }

        /**
         * Release the held reference.
         */
        public void release() {
            release(0);
        }

        /**
         * Release the held reference with the given flags.
         */
        public void release(int flags) {
            synchronized (acquireReleaseLock) {
                // Removed first, even when already released, so the set never keeps a released
                // HeldLock.
                unreleasedHeldLocks.remove(this);
                // A second release, or one after the timeout, does nothing.
                if (!lockHeld) {
                    return;
                }
                lockHeld = false;

                if (timeoutRelease != null) {
                    // Cancels its own timeout so it cannot release again.
                    timeoutRelease.cancel(false);
                    timeoutRelease = null;
                }

                releaseInternal(callerTag, flags);
            }
        }

        private void releaseByTimeout() {
            synchronized (acquireReleaseLock) {
                // Marked as timed out only when this release drops the last reference, so the
                // tracker reason belongs to the final release.
                if (lockHeld && (!referenceCounted || referenceCount == 1)) {
                    releasedByTimeout = true;
                    Log.e(TAG, wakeLockName + " ** IS RELEASED ON TIMEOUT **");
                }
                release(0);
            }
        }
    }

    private HeldLock createHeldLock(String callerTag, long timeout) {
        HeldLock heldLock = new HeldLock(callerTag);

        // Bounded here and passed to acquireInternal, where bounding yields the same value, so
        // with unchanged configuration HeldLock acquires count as explicit timeouts.
        long scheduledTimeout = getTimeout(wakeLockOriginalName, callerTag, timeout);
        synchronized (acquireReleaseLock) {
            acquireInternal(callerTag, scheduledTimeout);

            // Registered and scheduled under the same lock as the acquire, so a forced release
            // cannot see the reference without its HeldLock.
            unreleasedHeldLocks.add(heldLock);
            // Schedule the release of this held lock on timeout
            heldLock.timeoutRelease =
                    timeoutForHeldLock(new WeakReference<>(heldLock), scheduledTimeout);
        }

        return heldLock;
    }

    private static Future timeoutForHeldLock(
            final WeakReference<HeldLock> weakLock, long timeUntilUnheld) {
        // The task holds the HeldLock weakly; the set keeps it reachable until it is released,
        // after which the task finds it gone or already released.
        return scheduledExecutorService.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        HeldLock heldLock = weakLock.get();
                        if (heldLock != null) {
                            heldLock.releaseByTimeout();
                        }
                    }
                },
                timeUntilUnheld,
                TimeUnit.MILLISECONDS);
    }

    /** Only for testing, do not call otherwise. */
    int getOpenEventCount() {
        synchronized (acquireReleaseLock) {
            return counts.size();
        }
    }

    /** Only for testing, do not call otherwise. */
    int getReferenceCount() {
        synchronized (acquireReleaseLock) {
            return referenceCount;
        }
    }

    /** Only for testing, do not call otherwise. */
    static void setScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
        WakeLock.scheduledExecutorService = scheduledExecutorService;
    }

    /** Only for testing, do not call otherwise. */
    void setClock(Clock clock) {
        this.clock = clock;
    }

    /**
     * Keeps count of acquisitions and releases for one tracking name. This
     * also holds the closer of the last trace span.
     */
    private static class AcquireCounter {
        int count;
        Runnable lastAcquireTraceCloser;

        /**
         * @return true if this is the first acquisition
         */
        boolean trackAcquire(Runnable traceCloser) {
            // Only the latest span per name stays open; an earlier one is closed by the next
            // acquire.
            if (lastAcquireTraceCloser != null) {
                closeLastSpan();
            }
            lastAcquireTraceCloser = traceCloser;
            // E.g. two acquires return true, then false.
            return ++count == 1;
        }

        /**
         * @return true if this was the last acquisition
         */
        boolean trackRelease() {
            count--;
            if (count == 0) {
                closeLastSpan();
            }
            return count == 0;
        }

        void trackReleaseAll() {
            // Closes the latest span whatever the count was.
            count = 0;
            closeLastSpan();
        }

        void closeLastSpan() {
            if (lastAcquireTraceCloser != null) {
                lastAcquireTraceCloser.run();
                lastAcquireTraceCloser = null;
            }
        }
    }

    /**
     * Configuration for WakeLock.
     */
    public interface Configuration {

        /**
         * Interface for tracking duration of an individual wakelock acquisition.
         */
        interface SampledWakeLockTracker {

            /** Enumeration of possible reasons. */
            @Retention(RetentionPolicy.SOURCE)
            @interface ReleaseReason {
                int MANUAL = 1;
                int TIMEOUT = 2;
                int DEADLINE = 3;
            }

            /**
             * Records an event that a PowerManager wake lock has been released.
             *
             * @param context the current context.
             * @param timestampMillis current time in milliseconds.
             * @param wakeLockName name of the wake lock that had been released.
             * @param releaseReason reason why the wake lock had been released (manual, timeout or
             *     deadline).
             * @param levelAndFlags combination of PowerManager levels and flags
             * @param acquisitionCount the total number of times the wakelock was acquired before
             *     being released
             * @param durationMillis time spent in milliseconds holding the wake lock.
             */
            void registerEvent(
                    Context context,
                    long timestampMillis,
                    String wakeLockName,
                    @ReleaseReason int releaseReason,
                    int levelAndFlags,
                    int acquisitionCount,
                    long durationMillis);
        }
        /**
         * @param wakeLockName unmodified name of this wakelock
         * @param callerTag optional tag associated with each acquire
         * @return maximum time in ms to hold the wake lock for
         */
        long getMaximumTimeout(String wakeLockName, String callerTag);

        /** Whether attribution is retrieved from the current trace. */
        boolean isRetrievingAttributionFromTraceEnabled();

        /** Whether work sources are built from package and module. */
        boolean isWorkChainsEnabled();

        /**
         * @param wakeLockName name of this wakelock
         * @param callerTag tracking name associated with the acquire
         * @return a runnable that will be run when the span is closed
         */
        Runnable trackInTrace(String wakeLockName, String callerTag);

        /**
         * @return whether we want to prepend "*gcore*:" to wakelock name
         */
        boolean isWakelockGcorePrefixEnabled();

        /**
         * Whether periodic restarts are prevented while the wake lock is held.
         */
        boolean isPeriodicRestartLockEnabled();

        /**
         * @return the {@link PeriodicRestartLock} used to prevent periodic restarts
         */
        PeriodicRestartLock getPeriodicRestartLock();

        CallerInfo getCallerInfoFromCurrentTrace();

        class CallerInfo {
            public final String moduleName;
            public final String callingPackage;

            public CallerInfo(String moduleName, String callingPackage) {
                this.moduleName = moduleName;
                this.callingPackage = callingPackage;
            }
        }

        /**
         * Returns a SampledWakeLockTracker, to which releases will be reported,
         * or null to not report them.
         */
        SampledWakeLockTracker getSampledWakeLockTracker();
    }
}
