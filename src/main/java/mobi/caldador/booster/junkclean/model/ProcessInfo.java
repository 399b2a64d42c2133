package mobi.caldador.booster.junkclean.model;

/**
 * A running app as the process screens list it.
 */
public class ProcessInfo {
    protected String packageName;
    protected String appName;

    public ProcessInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
