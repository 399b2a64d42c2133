package mobi.caldador.booster.junkclean.process;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import mobi.caldador.booster.util.PackageLists;

/**
 * Packages the process screens leave alone: the built-in lists and system apps.
 */
public class PackageFilter {
    public static boolean isExcluded(PackageManager pm, String packageName) {
        if (PackageLists.getIgnoredPackages().contains(packageName)) {
            return true;
        }
        try {
            return (pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
