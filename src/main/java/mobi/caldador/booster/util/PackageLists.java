package mobi.caldador.booster.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Built-in package lists: packages never to stop (excluded), core system packages, and the
 * packages the boost screen leaves alone (both together).
 */
public class PackageLists {
    private static final Set<String> EXCLUDED = new HashSet<String>(Arrays.asList(
            "com.android.launcher", "com.android.launcher3", "com.google.android.apps.nexuslauncher",
            "com.android.inputmethod.latin", "com.google.android.inputmethod.latin",
            "com.android.providers.media", "com.android.providers.downloads",
            "com.google.android.gms", "com.android.vending"));

    private static final Set<String> SYSTEM = new HashSet<String>(Arrays.asList(
            "android", "system", "com.android.systemui", "com.android.phone",
            "com.android.settings", "com.android.bluetooth", "com.android.nfc",
            "com.android.server.telecom", "com.android.keychain", "com.android.shell"));

    public static Set<String> getExcludedPackages() {
        return EXCLUDED;
    }

    public static Set<String> getSystemPackages() {
        return SYSTEM;
    }

    public static Set<String> getIgnoredPackages() {
        Set<String> ignored = new HashSet<String>(EXCLUDED);
        ignored.addAll(SYSTEM);
        return ignored;
    }
}
