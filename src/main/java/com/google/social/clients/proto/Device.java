/*
 * Gives each device kind a fixed integer for protocol buffer lite code, where it is stored as that
 * number rather than by name. forNumber is the one lookup from number to constant; the verifier
 * and the value map both call it, so a number counts as valid exactly when forNumber returns
 * non-null. getNumber reads back the number given to each constant's constructor. Numbers outside
 * the listed set, such as 12, 99 or 204, have no constant here.
 */
package com.google.social.clients.proto;

import com.google.protobuf.Internal;

public enum Device implements Internal.EnumLite {
    UNKNOWN_DEVICE(0),
    DESKTOP(1),
    ANDROID_PHONE(2),
    ANDROID_TABLET(3),
    IOS_PHONE(4),
    IOS_TABLET(5),
    TIER_2_3(6),
    BORG_JOB(7),
    GLASS(8),
    ANDROID_TV(9),
    DIGITAL_WHITEBOARD(10),
    VIDEO_CONFERENCE_SYSTEM(11),
    /**
     * The numbers are not contiguous: 12–99 and 101–199 are unassigned, so forNumber returns null
     * for them.
     */
    UNSET_DEVICE(100),
    TOTAL_DEVICE(200),
    TOTAL_DEVICE_MOBILE(201),
    TOTAL_DEVICE_MOBILE_ANDROID(202),
    TOTAL_DEVICE_MOBILE_IOS(203);
    
    public static final int ANDROID_PHONE_VALUE = 2;
    public static final int ANDROID_TABLET_VALUE = 3;
    public static final int ANDROID_TV_VALUE = 9;
    public static final int BORG_JOB_VALUE = 7;
    public static final int DESKTOP_VALUE = 1;
    public static final int DIGITAL_WHITEBOARD_VALUE = 10;
    public static final int GLASS_VALUE = 8;
    public static final int IOS_PHONE_VALUE = 4;
    public static final int IOS_TABLET_VALUE = 5;
    public static final int TIER_2_3_VALUE = 6;
    public static final int TOTAL_DEVICE_MOBILE_ANDROID_VALUE = 202;
    public static final int TOTAL_DEVICE_MOBILE_IOS_VALUE = 203;
    public static final int TOTAL_DEVICE_MOBILE_VALUE = 201;
    public static final int TOTAL_DEVICE_VALUE = 200;
    public static final int UNKNOWN_DEVICE_VALUE = 0;
    public static final int UNSET_DEVICE_VALUE = 100;
    public static final int VIDEO_CONFERENCE_SYSTEM_VALUE = 11;
    /**
     * Assigned in the static block below; findValueByNumber there only forwards to forNumber, so
     * it shares forNumber's null result for unknown numbers.
     */
    private static final Internal.EnumLiteMap<Device> internalValueMap;
    private final int value;

    private static final class DeviceVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new DeviceVerifier();

        private DeviceVerifier() {
        }

        @Override
        public final boolean isInRange(int number) {
            // Valid means forNumber found a constant, so 12 gives false and 200 gives true.
            return Device.forNumber(number) != null;
        }
    }

    static {
        internalValueMap = new Internal.EnumLiteMap<Device>() {
            @Override
            public Device findValueByNumber(int number) {
                return Device.forNumber(number);
            }
        };
    }

    /**
     * Checks 100 and 200–203 one by one, then switches over 0–11; every other int, negatives
     * included, falls to the default and returns null. For example, 201 returns
     * TOTAL_DEVICE_MOBILE, while 12 matches no check and no case and returns null.
     */
    public static Device forNumber(int value) {
        if (value == 100) {
            return UNSET_DEVICE;
        }
        if (value == 200) {
            return TOTAL_DEVICE;
        }
        if (value == 201) {
            return TOTAL_DEVICE_MOBILE;
        }
        if (value == 202) {
            return TOTAL_DEVICE_MOBILE_ANDROID;
        }
        if (value == 203) {
            return TOTAL_DEVICE_MOBILE_IOS;
        }
        switch (value) {
            case 0:
                return UNKNOWN_DEVICE;
            case 1:
                return DESKTOP;
            case 2:
                return ANDROID_PHONE;
            case 3:
                return ANDROID_TABLET;
            case 4:
                return IOS_PHONE;
            case 5:
                return IOS_TABLET;
            case 6:
                return TIER_2_3;
            case 7:
                return BORG_JOB;
            case 8:
                return GLASS;
            case 9:
                return ANDROID_TV;
            case 10:
                return DIGITAL_WHITEBOARD;
            case 11:
                return VIDEO_CONFERENCE_SYSTEM;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Device> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return DeviceVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        // There is no UNRECOGNIZED constant in this enum, so this never throws; ANDROID_TV gives
        // 9.
        return this.value;
    }

    @Override
    public final String toString() {
        // Builds a string such as "<com.google.social.clients.proto.Device@hash number=2
        // name=ANDROID_PHONE>", where hash is the identity hash in hex and differs between runs.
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

    /**
     * The matching *_VALUE constants repeat these numbers, so a number changed here must also be
     * changed there.
     */
    private Device(int value) {
        this.value = value;
    }
}
