package com.caldador.security.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.caldador.security.mgr.ActivityStackManager;
import com.caldador.security.settings.SettingsPrefs;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getLocale(Context context) {
        String current = SettingsPrefs.getInstance().getAppLanguage(context);

        Locale locale = Locale.getDefault();
        if (!TextUtils.isEmpty(current)) {
            if ("English".equals(current)) {
                locale = new Locale("en", "");
            } else if ("български".equals(current)) {
                locale = new Locale("bg", "");
            } else if ("Čeština".equals(current)) {
                locale = new Locale("cs", "");
            } else if ("Dansk".equals(current)) {
                locale = new Locale("da", "");
            } else if ("Deutsch".equals(current)) {
                locale = new Locale("de", "");
            } else if ("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac".equals(current)) {
                locale = new Locale("el", "");
            } else if ("Español".equals(current)) {
                locale = new Locale("es", "");
            } else if ("Español(Latinoamérica)".equals(current)) {
                locale = new Locale("es", "LA");
            } else if ("Français".equals(current)) {
                locale = new Locale("fr", "");
            } else if ("हिन्दी".equals(current)) {
                locale = new Locale("hi", "");
            } else if ("Hrvatski".equals(current)) {
                locale = new Locale("hr", "");
            } else if ("Magyar".equals(current)) {
                locale = new Locale("hu", "");
            } else if ("Bahasa Indonesia".equals(current)) {
                locale = new Locale("id", "");
            } else if ("Italiano".equals(current)) {
                locale = new Locale("it", "");
            } else if ("日本語".equals(current)) {
                locale = new Locale("ja", "");
            } else if ("한국의".equals(current)) {
                locale = new Locale("ko", "");
            } else if ("Melayu".equals(current)) {
                locale = new Locale("ms", "");
            } else if ("Nederlands".equals(current)) {
                locale = new Locale("nl", "");
            } else if ("Norsk bokm\u00e2l".equals(current)) {
                locale = new Locale("nb", "");
            } else if ("Polski".equals(current)) {
                locale = new Locale("pl", "");
            } else if ("Português(Portugal)".equals(current)) {
                locale = new Locale("pt", "");
            } else if ("Português(Brasil)".equals(current)) {
                locale = new Locale("pt", "BR");
            } else if ("Română".equals(current)) {
                locale = new Locale("ro", "");
            } else if ("P\u0443\u0441\u0441\u043a\u0438\u0439".equals(current)) {
                locale = new Locale("ru", "");
            } else if ("Slovenský".equals(current)) {
                locale = new Locale("sk", "");
            } else if ("Slovenščina".equals(current)) {
                locale = new Locale("sl", "");
            } else if ("Српски".equals(current)) {
                locale = new Locale("sr", "");
            } else if ("Svenska".equals(current)) {
                locale = new Locale("sv", "");
            } else if ("ไทย".equals(current)) {
                locale = new Locale("th", "");
            } else if ("Türkçe".equals(current)) {
                locale = new Locale("tr", "");
            } else if ("Tiếng Việt".equals(current)) {
                locale = new Locale("vi", "");
            } else if ("中文(简体)".equals(current)) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if ("中文(繁体)".equals(current)) {
                locale = new Locale("zh", "HK");
            } else if ("繁體中文(台灣)".equals(current)) {
                locale = new Locale("zh", "TW");
            } else if ("বাঙালি".equals(current)) {
                locale = new Locale("bn", "");
            } else if ("Український".equals(current)) {
                locale = new Locale("uk", "");
            } else if ("عربي".equals(current)) {
                locale = new Locale("ar", "");
            } else if ("\u0395\u03bb\u03bb\u03ac\u03b4\u03b1".equals(current)) {
                locale = new Locale("el", "");
            } else if ("Burmese".equals(current)) {
                locale = new Locale("my", "");
            }
        }

        return locale;
    }

    public static void applyLocale(Context context) {
        try {
            Locale locale = getLocale(context);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();

            config.locale = locale;
            resources.updateConfiguration(config, dm);
        } catch (Exception e) {
        }
    }

    public static void restartApp(Context ctx) {
        ActivityStackManager.getInstance().finishAll();

        Intent intent = ctx.getPackageManager()
                .getLaunchIntentForPackage(ctx.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, 0);
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pi);

        System.exit(2);
    }

}
