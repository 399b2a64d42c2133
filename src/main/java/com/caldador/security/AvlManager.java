package com.caldador.security;

import android.Manifest;
import android.content.Context;

import com.caldador.security.entity.config.WhiteBlackConfig;
import com.caldador.security.entity.config.WhiteBlackConfigBean;
import com.caldador.security.model.db.DBManager;
import com.caldador.security.net.ResourceDownloader;
import com.caldador.security.utils.ResourceFiles;

import java.util.HashMap;
import java.util.Map;

/**
 * The security engine's data: the bundled AVL database, the white and black package lists of
 * white_black.json and the risk level of each permission.
 */
public class AvlManager {
    private static AvlManager instance;
    private static final Map<String, Integer> PERMISSION_LEVELS = new HashMap<String, Integer>();

    static {
        for (String p : new String[]{Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.PROCESS_OUTGOING_CALLS,
                "android.permission.INSTALL_PACKAGES", "android.permission.DELETE_PACKAGES"}) {
            PERMISSION_LEVELS.put(p, AvlConstants.SecurityLevel.DANGER);
        }
        for (String p : new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS}) {
            PERMISSION_LEVELS.put(p, AvlConstants.SecurityLevel.RISK);
        }
    }

    private final Context context;

    private AvlManager(Context context) {
        this.context = context;
    }

    /** Once: the AVL database goes in place and the white/black config is loaded. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AvlManager(context.getApplicationContext());
            ResourceDownloader.installDatabase(instance.context);
            WhiteBlackConfig.init(instance.context);
        }
    }

    public static AvlManager getInstance() {
        return instance;
    }

    public boolean isWhiteListed(String pkg) {
        WhiteBlackConfigBean bean = WhiteBlackConfig.getConfig(context);
        return bean != null && bean.white != null && bean.white.contains(pkg);
    }

    public boolean isBlackListed(String pkg) {
        WhiteBlackConfigBean bean = WhiteBlackConfig.getConfig(context);
        return bean != null && bean.black != null && bean.black.contains(pkg);
    }

    /** NORMAL, RISK or DANGER. */
    public int getPermissionLevel(String permission) {
        Integer level = PERMISSION_LEVELS.get(permission);
        return level == null ? AvlConstants.SecurityLevel.NORMAL : level;
    }

    /** New resource files are in dirPath: the database is read from there on. */
    public void onResourceUpdated(AvlConstants.ResourceType type, String dirPath) {
        ResourceFiles.setResourcePath(context, type, dirPath);
        DBManager.getInstance(context).updateDataBase();
    }
}
