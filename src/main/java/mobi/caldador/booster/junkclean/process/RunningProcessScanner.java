package mobi.caldador.booster.junkclean.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.booster.junkclean.process.models.AndroidAppProcess;
import mobi.caldador.booster.junkclean.process.models.ProcessLister;

/**
 * The packages of the running app processes, each once.
 */
public class RunningProcessScanner {
    public static List<String> getRunningPackages(Context context, boolean excludeSelf) {
        List<String> packages = new ArrayList<String>();
        for (AndroidAppProcess process : ProcessLister.listAppProcesses(context)) {
            String pkg = process.getPackageName();
            if (!packages.contains(pkg) && !(excludeSelf && pkg.equals(context.getPackageName()))) {
                packages.add(pkg);
            }
        }
        return packages;
    }
}
