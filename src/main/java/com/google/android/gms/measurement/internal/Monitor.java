/*
 * Routes log messages at fixed severities to logcat and, for warnings and errors, into a persisted
 * monitoring sample. Callers pick a MonitorLevel such as error() or warnSilent() and call its log
 * overloads, which all funnel into log(). That method prints a formatted line when the level is
 * not silent and logcat allows it, and it hands warn-or-higher messages to recordLog unless the
 * level is not monitored. recordLog moves to the scheduler's worker and builds a compact line with
 * numbers bucketed and unknown objects hidden. It submits that line to PersistedConfig, and
 * getHealthSample later drains one random stored sample with its count.
 */
package com.google.android.gms.measurement.internal;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.internal.Preconditions;

public class Monitor extends ScionComponent {

    /**
     * Fixed combination of an Android log priority and two routing flags: silent skips logcat, and
     * notMonitored skips the persisted sample.
     */
    public class MonitorLevel
    {

        /**
         * Each overload forwards to the outer log() with this level's settings and fills the
         * unused context slots with null.
         */
        public void log(String key)
        {
            Monitor.this.log(priority, silent, notMonitored, key, null, null, null);
        }

        public void log(String key, Object context1)
        {
            Monitor.this.log(priority, silent, notMonitored, key, context1, null, null);
        }

        public void log(String key, Object context1, Object context2)
        {
            Monitor.this.log(priority, silent, notMonitored, key, context1, context2, null);
        }

        public void log(String key, Object context1, Object context2, Object context3)
        {
            Monitor.this.log(priority, silent, notMonitored, key, context1, context2, context3);
        }

        private final boolean notMonitored;
        private final int priority;
        private final boolean silent;

        MonitorLevel(int priority, boolean silent, boolean notMonitored)
        {
            this.priority = priority;
            this.silent = silent;
            this.notMonitored = notMonitored;
        }
    }

    /**
     * Marks a string as fit to appear as-is in monitored lines; formatParam writes its value even
     * when it hides other objects as "-".
     */
    private static class SafeString
    {

        private final String stringValue;

        public SafeString(String value)
        {
            stringValue = value;
        }
    }


    Monitor(Scion scion) {
        super(scion);
        // The NUL char and -1 act as not-yet-computed markers, and the worker task in recordLog
        // fills both on first use.
        processSide = '\0';
        gmpVersion = -1L;
        // There are nine shared levels, and only ERROR and WARN get silent and not-monitored
        // variants, since lower priorities are never recorded anyway.
        error = new MonitorLevel(Log.ERROR, false, false);
        errorSilent = new MonitorLevel(Log.ERROR, true, false);
        errorNotMonitored = new MonitorLevel(Log.ERROR, false, true);
        warn = new MonitorLevel(Log.WARN, false, false);
        warnSilent = new MonitorLevel(Log.WARN, true, false);
        warnNotMonitored = new MonitorLevel(Log.WARN, false, true);
        info = new MonitorLevel(Log.INFO, false, false);
        debug = new MonitorLevel(Log.DEBUG, false, false);
        verbose = new MonitorLevel(Log.VERBOSE, false, false);
    }

    public MonitorLevel error() {
        return error;
    }

    public MonitorLevel errorNotMonitored() {
        return errorNotMonitored;
    }

    public MonitorLevel errorSilent() {
        return errorSilent;
    }

    public MonitorLevel warn() {
        return warn;
    }

    public MonitorLevel warnNotMonitored() {
        return warnNotMonitored;
    }

    public MonitorLevel warnSilent() {
        return warnSilent;
    }

    public MonitorLevel info() {
        return info;
    }

    public MonitorLevel debug() {
        return debug;
    }

    public MonitorLevel verbose() {
        return verbose;
    }

    /**
     * Wraps a string for formatParam; null stays null, which formatParam turns into an empty
     * string so formatLogLine drops it.
     */
    protected static Object safeString(String value)
    {
        if(value == null)
            return null;
        else
            return new SafeString(value);
    }

    @Override
    protected void onShutdown() {
    }

    @Override
    protected boolean onInitialize() {
        return false;
    }


    /**
     * The two routes are independent: silent levels still get recorded, and not-monitored levels
     * still reach logcat.
     */
    protected void log(int priority, boolean silent, boolean notMonitored, String key, Object context1, Object context2, Object context3)
    {
        if(!silent && isLoggable(priority))
        {
            String logLine = formatLogLine(false, key, context1, context2, context3);
            logCat(priority, logLine);
        }
        // Only WARN (5) and above are recorded, so info, debug and verbose messages never reach
        // the monitoring sample.
        if(!notMonitored && priority >= Log.WARN)
            recordLog(priority, key, context1, context2, context3);
    }

    protected boolean isLoggable(int priority)
    {
        return Log.isLoggable(getLogTag(), priority);
    }

    protected void logCat(int priority, String logLine)
    {
        Log.println(priority, getLogTag(), logLine);
    }

    /**
     * Resolves the tag once under this object's lock and caches it, preferring a custom tag from
     * scion over the config's logging tag; later changes to either source are not seen.
     */
    protected String getLogTag()
    {
        synchronized(this)
        {
            if(logTagDoNotUseDirectly == null)
                if(scion.getCustomLogTag() != null)
                    logTagDoNotUseDirectly = scion.getCustomLogTag();
                else
                    logTagDoNotUseDirectly = getConfig().getLoggingTag();
            return logTagDoNotUseDirectly;
        }
    }

    /**
     * Clamps priority into the table's range: negatives map to index 0 and values of 9 or more map
     * to the last entry '?', so Log.ERROR (6) gives 'E'.
     */
    protected static char logLevelChar(int priority)
    {
        if(priority < 0)
            priority = 0;
        int index;
        if(priority >= MONITORING_PRIORITY_LEVEL.length())
            index = MONITORING_PRIORITY_LEVEL.length() - 1;
        else
            index = priority;
        return MONITORING_PRIORITY_LEVEL.charAt(index);
    }

    /**
     * Requires a non-null messageId. When the scheduler is missing, uninitialized or shutting
     * down, the message is dropped and a note goes straight to logcat, bypassing isLoggable.
     */
    public void recordLog(int requestedPriority, final String messageId, Object p1, Object p2, Object p3) {
        int priority;
        Preconditions.checkNotNull(messageId);
        Scheduler scheduler = scion.getSchedulerUnchecked();
        if(scheduler == null)
        {
            logCat(Log.ERROR, "Scheduler not set. Not logging error/warn");
            return;
        }
        if(!scheduler.isInitialized())
        {
            logCat(Log.ERROR, "Scheduler not initialized. Not logging error/warn");
            return;
        }
        if(scheduler.isShutdownInProgress())
        {
            logCat(Log.ERROR, "Scheduler shutdown. Not logging error/warn");
            return;
        }
        if(requestedPriority < 0)
            priority = 0;
        else
            priority = requestedPriority;
        // Same clamping as logLevelChar, done here so the worker only ever indexes a valid
        // position.
        final int finalPriority = priority >= MONITORING_PRIORITY_LEVEL.length() ? MONITORING_PRIORITY_LEVEL.length() -1 : priority;
        // Persisted and config values are read on the worker thread, and this caller returns
        // before the sample is stored.
        scheduler.runOnWorker(new Runnable() {
            @Override
            public void run() {
                char priorityChar;
                char side;
                long version;
                PersistedConfig persistedconfig = scion.getPersistedConfig();
                if(!persistedconfig.isInitialized() || persistedconfig.isShutdownInProgress())
                {
                    logCat(Log.ERROR, "Persisted config not initialized. Not logging error/warn");
                    return;
                }
                // Computed once: uppercase for the main process and lowercase for others, with P
                // on the package side and C otherwise.
                if(processSide == 0)
                    if(getConfig().isMainProcess())
                    {
                        char mainSide;
                        if(getBaseUtils().isPackageSide())
                            mainSide = 'P';
                        else
                            mainSide = 'C';
                        Monitor.this.processSide = mainSide;
                    } else
                    {
                        char otherSide;
                        if(getBaseUtils().isPackageSide())
                            otherSide = 'p';
                        else
                            otherSide = 'c';
                        Monitor.this.processSide = otherSide;
                    }
                // A negative value means the GMP version has not been fetched yet.
                if(gmpVersion < 0L)
                {
                    Monitor.this.gmpVersion = getConfig().getGmpVersion();
                }
                priorityChar = MONITORING_PRIORITY_LEVEL.charAt(finalPriority);
                side = processSide;
                version = gmpVersion;
                // Passing true makes the line use bucketed numbers and hide unknown objects.
                String line = formatLogLine(true, messageId, p1, p2, p3);
                // Sample format: <version><priority><process side><gmp version>:<line>
                String sample = new StringBuilder(String.valueOf(line).length() + 24).append(MONITORING_VERSION).append(priorityChar).append(side).append(version).append(":").append(line).toString();
                // The cap applies to the whole sample, prefix included; for example, a WARN from
                // the main process on the client side gives "2WC", then the version, ":" and the
                // line, cut to 1024 chars.
                if(sample.length() > MAX_MONITORING_PARAM_LENGTH)
                    sample = sample.substring(0, MAX_MONITORING_PARAM_LENGTH);
                persistedconfig.getMonitoringSample().submitSample(sample);
            }
        });
    }

    /**
     * Joins the message and up to three parameters and skips empty parts: "Failed", null, 5, null
     * gives "Failed: 5", and an empty message with 1 and 2 gives "1, 2".
     */
    static String formatLogLine(boolean obfuscate, String message, Object param1, Object param2, Object param3)
    {
        if(message == null)
            message = "";
        String string1 = formatParam(obfuscate, param1);
        String string2 = formatParam(obfuscate, param2);
        String string3 = formatParam(obfuscate, param3);
        StringBuilder line = new StringBuilder();
        String separator = "";
        if(!TextUtils.isEmpty(message))
        {
            line.append(message);
            separator = ": ";
        }
        if(!TextUtils.isEmpty(string1))
        {
            line.append(separator);
            line.append(string1);
            separator = ", ";
        }
        if(!TextUtils.isEmpty(string2))
        {
            line.append(separator);
            line.append(string2);
            separator = ", ";
        }
        if(!TextUtils.isEmpty(string3))
        {
            line.append(separator);
            line.append(string3);
        }
        return line.toString();
    }

    // When obfuscating, numbers become their order-of-magnitude range and unknown objects become "-".
    static String formatParam(boolean obfuscate, Object param)
    {
        if(param != null)
        {
            String sign = "";
            // Integers are widened to Long so that both types share the bucketing below.
            if(param instanceof Integer)
                param = Long.valueOf(((Integer)param).intValue());
            if(param instanceof Long)
            {
                if(!obfuscate)
                    return String.valueOf(param);
                // Magnitudes under 100 stay exact even in the monitored form.
                if(Math.abs(((Long)param).longValue()) < 100L)
                    return String.valueOf(param);
                if(String.valueOf(param).charAt(0) == '-')
                    sign = "-";
                String absString = String.valueOf(Math.abs(((Long)param).longValue()));
                // Buckets by digit count: 12345 has five digits, giving lower 10000 and upper
                // 99999 and so "10000...99999", while -250 yields "-100...-999".
                long lower = Math.round(Math.pow(10D, absString.length() -1));
                long upper = Math.round(Math.pow(10D, absString.length()) - 1.0D);
                return (new StringBuilder(43 + String.valueOf(sign).length() + String.valueOf(sign).length())).append(sign).append(lower).append("...").append(sign).append(upper).toString();
            }
            if(param instanceof Boolean)
                return String.valueOf(param);
            if(param instanceof Throwable)
            {
                Throwable throwable = (Throwable)param;
                // The monitored form keeps only the exception class name and leaves out its
                // message, while the plain form uses toString.
                StringBuilder message = new StringBuilder(obfuscate ? throwable.getClass().getName() : throwable.toString());
                // Scion's package identifies frames from this code, and native frames and frames
                // without a class name are skipped.
                String internalPackage = getClassPackage(Scion.class.getCanonicalName());
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                // Append the first frame that belongs to the measurement package
                for(int j = 0; j < stackTrace.length; j++)
                {
                    StackTraceElement frame = stackTrace[j];
                    if(!frame.isNativeMethod())
                    {
                        String className = frame.getClassName();
                        if(className != null)
                        {
                            String classPackage = getClassPackage(className);
                            if(classPackage.equals(internalPackage))
                            {
                                message.append(": ");
                                message.append(frame);
                                break;
                            }
                        }
                    }
                }

                return message.toString();
            }
            if(param instanceof SafeString)
                return ((SafeString) param).stringValue;
            // Any other type, String included, is hidden in the monitored form; wrap it with
            // safeString to keep it.
            if(obfuscate)
                return "-";
            return String.valueOf(param);
        } else
        {
            // Null parameters render as empty, so formatLogLine omits them.
            return "";
        }
    }

    /**
     * Returns everything before the last dot, the whole name when there is no dot, and an empty
     * string for null or empty input.
     */
    private static String getClassPackage(String classFullName)
    {
        if(TextUtils.isEmpty(classFullName))
            return "";
        int lastPoint = classFullName.lastIndexOf('.');
        if(lastPoint == -1)
            return classFullName;
        else
            return classFullName.substring(0, lastPoint);
    }

    /**
     * Takes and clears one random stored sample and returns it as the count, a colon and the
     * sample text, or null when nothing is stored or the NO_ERRORS marker comes back.
     */
    public String getHealthSample()
    {
        String result;
        Pair<String, Long> pair = getPersistedConfig().monitoringSample.pickRandomSampleAndClear();
        if(pair == null || pair == PersistedConfig.NO_ERRORS)
        {
            result = null;
        } else
        {
            String count = String.valueOf(pair.second);
            String sample = pair.first;
            result = (new StringBuilder(1 + String.valueOf(count).length() + String.valueOf(sample).length())).append(count).append(":").append(sample).toString();
        }
        return result;
    }

    /**
     * Upper length of the full sample string submitted by recordLog, not of a single parameter.
     */
    private static final int MAX_MONITORING_PARAM_LENGTH = 1024;
    /**
     * Indexed by Android log priority, from VERBOSE (2) as 'V' through ASSERT (7) as 'A', with '?'
     * for anything clamped above.
     */
    private static final String MONITORING_PRIORITY_LEVEL = "01VDIWEA?";
    /**
     * Leading character of every monitoring sample.
     */
    private static final String MONITORING_VERSION = "2";
    private final MonitorLevel debug;
    private final MonitorLevel error;
    private final MonitorLevel errorNotMonitored;
    private final MonitorLevel errorSilent;
    private final MonitorLevel info;
    /**
     * Read only through getLogTag, which fills it lazily.
     */
    private String logTagDoNotUseDirectly;
    private long gmpVersion;
    private char processSide;
    private final MonitorLevel verbose;
    private final MonitorLevel warn;
    private final MonitorLevel warnNotMonitored;
    private final MonitorLevel warnSilent;

}
