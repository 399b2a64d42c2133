package mobi.caldador.booster.junkclean;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The library's hold on the application context; MyApp sets it at start.
 */
public class JunkCleanApp extends ContextWrapper {
    private static JunkCleanApp instance;

    private JunkCleanApp(Context base) {
        super(base);
    }

    public static void init(Context context) {
        instance = new JunkCleanApp(context.getApplicationContext());
    }

    public static JunkCleanApp getInstance() {
        return instance;
    }
}
