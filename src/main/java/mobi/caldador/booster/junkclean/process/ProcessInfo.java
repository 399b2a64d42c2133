package mobi.caldador.booster.junkclean.process;

/**
 * The process scanners' result; the same as the model's ProcessInfo, which the adapters take.
 */
public class ProcessInfo extends mobi.caldador.booster.junkclean.model.ProcessInfo {
    public ProcessInfo(String packageName, String appName) {
        super(packageName, appName);
    }
}
