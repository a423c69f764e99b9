/*
 * Sign-in platforms, each with a fixed integer id that the rest of the SDK stores and exchanges.
 */
package com.brinotec.sdk.lib.platform;

import java.util.Locale;

public enum Platform {
    GOOGLE(1), FACEBOOK(2), TWITTER(3), VISITOR(4), YU_YAN(5), APPLE(6), INHERIT(7);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Login type as the server and LoginMenuActivity name it: "google", "visitor", ... */
    public String getLoginType() {
        // Locale.ROOT keeps the lowercase form the same on every device locale, so YU_YAN always
        // becomes "yu_yan".
        return name().toLowerCase(Locale.ROOT);
    }

    public static Platform fromInteger(int value) {
        for (Platform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        // Unknown ids, such as 0 or 8, fall through to null.
        return null;
    }
}
