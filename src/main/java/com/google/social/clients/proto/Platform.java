/*
 * Gives each platform kind a fixed integer for protocol buffer lite code, where it is stored as
 * that number. forNumber does the reverse lookup; the verifier and the value map both delegate to
 * it, so they accept the same numbers. getNumber returns the number passed to each constant's
 * constructor, and unknown numbers yield null rather than a constant.
 */
package com.google.social.clients.proto;

import com.google.protobuf.Internal;

public enum Platform implements Internal.EnumLite {
    UNKNOWN_PLATFORM(0),
    WEB(1),
    NATIVE(2),
    BROWSER_EXTENSION(3),
    COMPANION(4),
    IMAP(5),
    /**
     * The numbers 6–9 and 11–19 are unassigned and make forNumber return null.
     */
    UNSET_PLATFORM(10),
    TOTAL_PLATFORM(20);
    
    public static final int BROWSER_EXTENSION_VALUE = 3;
    public static final int COMPANION_VALUE = 4;
    public static final int IMAP_VALUE = 5;
    public static final int NATIVE_VALUE = 2;
    public static final int TOTAL_PLATFORM_VALUE = 20;
    public static final int UNKNOWN_PLATFORM_VALUE = 0;
    public static final int UNSET_PLATFORM_VALUE = 10;
    public static final int WEB_VALUE = 1;
    /**
     * Filled in by the static block, and its lookup only calls forNumber.
     */
    private static final Internal.EnumLiteMap<Platform> internalValueMap;
    private final int value;

    private static final class PlatformVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PlatformVerifier();

        private PlatformVerifier() {
        }

        @Override
        public final boolean isInRange(int number) {
            // True only for 0–5, 10 and 20, the numbers forNumber maps.
            return Platform.forNumber(number) != null;
        }
    }

    static {
        internalValueMap = new Internal.EnumLiteMap<Platform>() {
            @Override
            public Platform findValueByNumber(int number) {
                return Platform.forNumber(number);
            }
        };
    }

    /**
     * Tests each known number in turn; past 10, only 20 survives the last check, so any other
     * value, for example 7 or -1, returns null.
     */
    public static Platform forNumber(int value) {
        if (value == 0) {
            return UNKNOWN_PLATFORM;
        }
        if (value == 1) {
            return WEB;
        }
        if (value == 2) {
            return NATIVE;
        }
        if (value == 3) {
            return BROWSER_EXTENSION;
        }
        if (value == 4) {
            return COMPANION;
        }
        if (value == 5) {
            return IMAP;
        }
        if (value == 10) {
            return UNSET_PLATFORM;
        }
        if (value != 20) {
            return null;
        }
        return TOTAL_PLATFORM;
    }

    public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PlatformVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        // No UNRECOGNIZED constant exists here, so every constant returns its number without
        // throwing; IMAP returns 5.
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

    private Platform(int value) {
        this.value = value;
    }
}
