package mobi.caldador.booster.junkclean.process.models;

/**
 * One running app process: its pid and name ("package" or "package:suffix").
 */
public class AndroidAppProcess {
    public int pid;
    public String name;

    public AndroidAppProcess(String name, int pid) {
        this.name = name;
        this.pid = pid;
    }

    public String getPackageName() {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }
}
