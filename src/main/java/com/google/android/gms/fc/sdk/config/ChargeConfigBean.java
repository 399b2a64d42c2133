package com.google.android.gms.fc.sdk.config;

import com.caldador.security.entity.info.BaseConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fast-charge config (assets/fastcharge.json, or a newer copy from the config server). A key
 * missing from the JSON keeps the value given here.
 */
public class ChargeConfigBean implements BaseConfigBean {
    private long version;
    private String eid = "";
    private int analytics_level;
    private Charge charge = new Charge();
    private Ui ui = new Ui();
    private List<String> blacklist = new ArrayList<String>();

    public static class Charge {
        /**
         * The main switch: while false the fast-charge feature is off whatever the user chose.
         */
        private boolean mainSwitch = true;
        /**
         * Raised by the server to switch charging on again for users who turned it off.
         */
        private int enforceCount;

        public boolean isMainSwitch() {
            return mainSwitch;
        }

        public int getEnforceCount() {
            return enforceCount;
        }
    }

    public static class Ui {
        private String battery_background_url = "";
        private String gifUrl = "";

        public String getBattery_background_url() {
            return battery_background_url;
        }

        public String getGifUrl() {
            return gifUrl;
        }
    }

    @Override
    public long getVersion() {
        return version;
    }

    public String getEid() {
        return eid;
    }

    public int getAnalytics_level() {
        return analytics_level;
    }

    @Override
    public boolean isValid() {
        return charge != null;
    }

    @Override
    public String getUrl() {
        return ui == null ? "" : ui.getBattery_background_url();
    }

    public Charge getCharge() {
        return charge;
    }

    public Ui getUi() {
        return ui;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }
}
