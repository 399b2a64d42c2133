package mobi.caldador.booster.junkclean.data;

/**
 * An APK file found on storage and the app it holds.
 */
public class ApkInfo {
    public String appLabel;
    public String packageName;
    public String apkPath;
}
