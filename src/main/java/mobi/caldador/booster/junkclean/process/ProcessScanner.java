package mobi.caldador.booster.junkclean.process;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The running apps (other than this one) that use the CPU, with their names.
 */
public class ProcessScanner {
    public static List<ProcessInfo> getCpuProcesses(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ProcessInfo> result = new ArrayList<ProcessInfo>();
        for (String pkg : RunningProcessScanner.getRunningPackages(context, true)) {
            try {
                result.add(new ProcessInfo(pkg, pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()));
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed app
            }
        }
        return result;
    }
}
