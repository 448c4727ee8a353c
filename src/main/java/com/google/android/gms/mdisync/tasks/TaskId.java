/*
 * Maps the protobuf wire numbers 0 to 3 to task kinds and back, in the form protobuf lite code
 * expects for enum fields. forNumber is the single lookup: the value map and the verifier both
 * delegate to it. So a number outside 0 to 3 gives null from the map and false from isInRange.
 */
package com.google.android.gms.mdisync.tasks;

import com.google.protobuf.Internal;

public enum TaskId implements Internal.EnumLite {
    UNKNOWN(0),
    PROFILE_SYNC(1),
    WIPEOUT(2),
    GIS_SYNC(3);
    
    public static final int GIS_SYNC_VALUE = 3;
    public static final int PROFILE_SYNC_VALUE = 1;
    public static final int UNKNOWN_VALUE = 0;
    public static final int WIPEOUT_VALUE = 2;
    private static final Internal.EnumLiteMap<TaskId> internalValueMap = new Internal.EnumLiteMap<TaskId>() {
        public TaskId findValueByNumber(int number) {
            return TaskId.forNumber(number);
        }
    };
    /**
     * Wire number set by each constant, returned by getNumber and equal to the matching _VALUE
     * constant.
     */
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    public static TaskId forNumber(int value) {
        if (value == 0) {
            return UNKNOWN;
        }
        if (value == 1) {
            return PROFILE_SYNC;
        }
        if (value == 2) {
            return WIPEOUT;
        }
        // Any other value, negatives included, returns null rather than UNKNOWN, so callers must
        // check for null.
        if (value != 3) {
            return null;
        }
        return GIS_SYNC;
    }

    public static Internal.EnumLiteMap<TaskId> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return TaskIdVerifier.INSTANCE;
    }

    /**
     * Includes the identity hash, so the text differs between runs; WIPEOUT ends with " number=2
     * name=WIPEOUT>".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("<");
        builder.append(getClass().getName());
        builder.append('@');
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" number=");
        builder.append(getNumber());
        builder.append(" name=");
        builder.append(name());
        builder.append('>');
        return builder.toString();
    }

    private TaskId(int value) {
        this.value = value;
    }

    private static final class TaskIdVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new TaskIdVerifier();

        private TaskIdVerifier() {
        }

        /**
         * For example, 3 gives true and 4 gives false.
         */
        public boolean isInRange(int number) {
            return TaskId.forNumber(number) != null;
        }
    }
}
