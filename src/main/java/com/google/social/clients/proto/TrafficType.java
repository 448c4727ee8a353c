package com.google.social.clients.proto;

import com.google.protobuf.Internal;

/**
 * Gives each traffic kind a fixed integer for protocol buffer lite code. forNumber maps a number
 * back to its constant, and the verifier and value map both delegate to it, so only the seven
 * listed numbers are valid. getNumber returns the constructor number, which is unrelated to the
 * constant's declaration position.
 */
public enum TrafficType implements Internal.EnumLite {
    /**
     * Constants are declared in falling numeric order, so ordinal() and compareTo run opposite to
     * the numbers: USER_INITIATED has ordinal 1 but number 100, and INTERNAL_PROCESS has ordinal 6
     * but number 20.
     */
    UNKNOWN_TRAFFIC_TYPE(110),
    USER_INITIATED(100),
    USER_FACING_POLL(90),
    BACKGROUND_POLL(50),
    DARK_LAUNCH(40),
    MONITORING(30),
    INTERNAL_PROCESS(20);
    
    public static final int BACKGROUND_POLL_VALUE = 50;
    public static final int DARK_LAUNCH_VALUE = 40;
    public static final int INTERNAL_PROCESS_VALUE = 20;
    public static final int MONITORING_VALUE = 30;
    public static final int UNKNOWN_TRAFFIC_TYPE_VALUE = 110;
    public static final int USER_FACING_POLL_VALUE = 90;
    public static final int USER_INITIATED_VALUE = 100;
    /**
     * Set in the static block below; its findValueByNumber only calls forNumber.
     */
    private static final Internal.EnumLiteMap<TrafficType> internalValueMap;
    private final int value;

    private static final class TrafficTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new TrafficTypeVerifier();

        private TrafficTypeVerifier() {
        }

        @Override
        public final boolean isInRange(int number) {
            // Valid means forNumber returned a constant, so 60 gives false and 40 gives true.
            return TrafficType.forNumber(number) != null;
        }
    }

    static {
        internalValueMap = new Internal.EnumLiteMap<TrafficType>() {
            @Override
            public TrafficType findValueByNumber(int number) {
                return TrafficType.forNumber(number);
            }
        };
    }

    /**
     * Compares against 110, 100, 90, 50, 40 and 30, then returns null unless the value is 20; so
     * 0, which several other enums here use as their unknown value, gives null, since the unknown
     * constant here is 110.
     */
    public static TrafficType forNumber(int value) {
        if (value == 110) {
            return UNKNOWN_TRAFFIC_TYPE;
        }
        if (value == 100) {
            return USER_INITIATED;
        }
        if (value == 90) {
            return USER_FACING_POLL;
        }
        if (value == 50) {
            return BACKGROUND_POLL;
        }
        if (value == 40) {
            return DARK_LAUNCH;
        }
        if (value == 30) {
            return MONITORING;
        }
        if (value != 20) {
            return null;
        }
        return INTERNAL_PROCESS;
    }

    public static Internal.EnumLiteMap<TrafficType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return TrafficTypeVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        // No UNRECOGNIZED constant exists, so this never throws; MONITORING returns 30.
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("<");
        sb.append(getClass().getName());
        sb.append('@');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(' ');
        sb.append("number=");
        sb.append(getNumber());
        sb.append(' ');
        sb.append("name=");
        sb.append(name());
        sb.append('>');
        return sb.toString();
    }

    private TrafficType(int value) {
        this.value = value;
    }
}
