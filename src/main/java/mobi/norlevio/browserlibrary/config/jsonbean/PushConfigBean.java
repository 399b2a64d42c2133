package mobi.norlevio.browserlibrary.config.jsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "push" block of the app config: the global caps and one rule per push name. The defaults
 * hold a rule for every push the app sends, so the rules apply without a server.
 */
public class PushConfigBean {

    /**
     * Thresholds of the notice rules: battery and memory in percent, junk in MiB, the CPU
     * temperature as ScanManager reads it, the scan prompts' ages in seconds.
     * maxMemory, junkSize and cpuTemp are the app's own thresholds (PhoneBoostActivity,
     * ResultSafetyActivity); the caps, battery, prompt ages and show-dialog flags are picks.
     */
    public static class GlobRule {
        @SerializedName("oneDayMaxNum")
        public int oneDayMaxNum = 3;
        @SerializedName("threeDayMaxNum")
        public int threeDayMaxNum = 4;
        @SerializedName("senvenDayMaxNum")
        public int senvenDayMaxNum = 5;
        @SerializedName("sameTimeLimit")
        public int sameTimeLimit = 2;
        @SerializedName("battery")
        public int battery = 20;
        @SerializedName("maxMemory")
        public int maxMemory = 75;
        @SerializedName("junkSize")
        public int junkSize = 800;
        @SerializedName("cpuTemp")
        public int cpuTemp = 50;
        @SerializedName("promtShort")
        public long promtShort = 24 * 60 * 60;
        @SerializedName("promtLong")
        public long promtLong = 3 * 24 * 60 * 60;
        @SerializedName("riskShowDialog")
        public boolean riskShowDialog = false;
        @SerializedName("virusShowDialog")
        public boolean virusShowDialog = true;
    }

    /**
     * Times are in seconds. Priority 0 means no daily cap; autoDismissTime of 30 or less means the
     * notification stays until the user removes it.
     */
    public static class PushRuleItem {
        @SerializedName("name")
        public String name;
        @SerializedName("priority")
        public int priority = 1;
        @SerializedName("open")
        public boolean open = true;
        @SerializedName("autoDismissTime")
        public long autoDismissTime;
        @SerializedName("dailyTimes")
        public int dailyTimes = 2;
        @SerializedName("showInteval")
        public long showInteval = 4 * 60 * 60;
        @SerializedName("checkInteval")
        public long checkInteval;

        public PushRuleItem() {
        }

        PushRuleItem(String name, int priority, long checkInteval) {
            this.name = name;
            this.priority = priority;
            this.checkInteval = checkInteval;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isOpen() {
            return open;
        }

        public long getAutoDismissTime() {
            return autoDismissTime;
        }

        public int getDailyTimes() {
            return dailyTimes;
        }

        public long getShowInteval() {
            return showInteval;
        }

        public long getCheckInteval() {
            return checkInteval;
        }
    }

    @SerializedName("version")
    public long version = 1;

    @SerializedName("globRule")
    public GlobRule globRule = new GlobRule();

    @SerializedName("rules")
    public List<PushRuleItem> rules = defaultRules();

    private static List<PushRuleItem> defaultRules() {
        List<PushRuleItem> rules = new ArrayList<>();
        rules.add(new PushRuleItem("PUSH_LOW_POWER", 1, 10 * 60));
        rules.add(new PushRuleItem("PUSH_CPU_COOL", 1, 10 * 60));
        rules.add(new PushRuleItem("PUSH_MEMORY_CLEAN", 1, 30 * 60));
        rules.add(new PushRuleItem("PUSH_PRIVATE_CLEAN", 1, 30 * 60));
        rules.add(new PushRuleItem("PUSH_JUNK_FOND", 1, 60 * 60));
        rules.add(new PushRuleItem("PUSH_PROMT_SCAN", 1, 60 * 60));
        rules.add(new PushRuleItem("PUSH_PROMT_LONG_TIME_SCAN", 1, 2 * 60 * 60));
        rules.add(new PushRuleItem("PUSH_RISK_FOND", 0, 0));
        rules.add(new PushRuleItem("PUSH_NEW_INSTALL_DANGEROUS", 0, 0));
        rules.add(new PushRuleItem("PUSH_APP_LOCKER", 1, 0));
        rules.add(new PushRuleItem("PUSH_APP_LOCKER_SNOOPER", 1, 0));
        return rules;
    }

    /** Seconds from install to the first app-lock notice, and between later ones. */
    @SerializedName("fistApplockInteval")
    public long fistApplockInteval = 2 * 24 * 60 * 60;
    @SerializedName("snooperApplockInteval")
    public long snooperApplockInteval = 3 * 24 * 60 * 60;

    public long getFistApplockInteval() {
        return fistApplockInteval;
    }

    public long getSnooperApplockInteval() {
        return snooperApplockInteval;
    }

    public long getVersion() {
        return version;
    }

    /**
     * A rule the server's list lacks comes from the defaults; null when no rule has that name.
     */
    public PushRuleItem getRuleItemByName(String name) {
        PushRuleItem rule = findRule(rules, name);
        return rule != null ? rule : findRule(defaultRules(), name);
    }

    private static PushRuleItem findRule(List<PushRuleItem> rules, String name) {
        if (rules != null) {
            for (PushRuleItem rule : rules) {
                if (rule != null && rule.name != null && rule.name.equals(name)) {
                    return rule;
                }
            }
        }
        return null;
    }
}
