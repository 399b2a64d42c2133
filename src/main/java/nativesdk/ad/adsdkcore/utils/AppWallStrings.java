package nativesdk.ad.adsdkcore.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import nativesdk.ad.adsdk.common.network.data.FetchAppWallConfigResult;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.utils.Global;

/**
 * The app wall's texts: the tab titles and the install label from the app wall config that
 * FetchAppWallConfigTask saved in files/appwall.config, or the app's own resources when that
 * file is missing or lacks them. Each getInstance reads the saved config again.
 */
public class AppWallStrings {
    private final List<String> tabTitles;
    private final CharSequence installText;

    private AppWallStrings(Context context) {
        FetchAppWallConfigResult.AppWallStyle style = readStyle(context);
        if (style != null && style.tabTitles != null && style.tabTitles.size() >= 3) {
            tabTitles = style.tabTitles;
        } else {
            tabTitles = Arrays.asList(context.getResources().getStringArray(
                    com.caldador.security.R.array.nativesdk_tab_titles));
        }
        if (style != null && style.install != null && style.install.length() > 0) {
            installText = style.install;
        } else {
            installText = context.getText(nativesdk.ad.adsdkcore.R.string.install);
        }
    }

    public static AppWallStrings getInstance(Context context) {
        return new AppWallStrings(Global.getContext(context));
    }

    public List<String> getTabTitles() {
        return tabTitles;
    }

    public CharSequence getInstallText() {
        return installText;
    }

    private static FetchAppWallConfigResult.AppWallStyle readStyle(Context context) {
        File file = new File(context.getFilesDir(), "appwall.config");
        if (!file.isFile()) {
            return null;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                FetchAppWallConfigResult.AppwallConfig config =
                        new Gson().fromJson(reader, FetchAppWallConfigResult.AppwallConfig.class);
                return config == null ? null : config.appwallStyle;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }
}
