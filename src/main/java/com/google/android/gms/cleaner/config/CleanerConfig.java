/*
 * Holds one set of settings (booleans, 32- and 64-bit integers, two optional strings and three
 * optional string lists) and moves them to and from a Thrift-style TProtocol stream and an
 * org.json JSONObject. The no-arg constructor fills in defaults. read and fromJSON then overwrite
 * only the fields their input carries and mark each flagged field in fieldSetFlags, while write
 * and writeJson emit every scalar and skip null strings and lists. The static TField descriptors
 * give write its ids and type codes and give fromJSON and writeJson their key names, but read
 * matches ids through literal case labels. isSameAs and equals compare values only, never the
 * flags.
 */
package com.google.android.gms.cleaner.config;

import com.google.android.gms.cleaner.thrift.TBase;
import com.google.android.gms.cleaner.thrift.TException;
import com.google.android.gms.cleaner.thrift.protocol.TField;
import com.google.android.gms.cleaner.thrift.protocol.TList;
import com.google.android.gms.cleaner.thrift.protocol.TProtocol;
import com.google.android.gms.cleaner.thrift.protocol.TProtocolUtil;
import com.google.android.gms.cleaner.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 清理功能配置，支持通过Thrift协议和JSON读写
 */
public class CleanerConfig implements TBase
{
    /**
     * Passed to oprot.writeStructBegin at the start of write; nothing else reads it.
     */
    private static final TStruct structDesc = new TStruct("");

    /**
     * Each descriptor holds the JSON key, the type code and the wire id. write passes it to
     * writeFieldBegin and the JSON methods use getName() as the key, but read never consults it.
     * read's switch repeats id 1 and type 2 as literals, so changing the id here alone would send
     * the field read gets back to another case or to the default skip.
     */
    private static final TField functionOpenDesc = new TField("function_open", (byte) 2, (short) 1);

    private static final TField forceOpenDesc = new TField("force_open", (byte) 2, (short) 2);

    /**
     * Same shape as ids 1 and 2: a type-2 field that read takes with readBool and write emits with
     * writeBool.
     */
    private static final TField appIconShowDesc = new TField("app_icon_show", (byte) 2, (short) 3);

    private static final TField boostTitleVisibleDesc = new TField("boost_title_visible", (byte) 2, (short) 4);

    /**
     * Type 11 is the code read requires before calling readString for id 5. write emits this field
     * only when cleanBackgroundUrl is non-null, so a stream from another config may lack it.
     */
    private static final TField cleanBackgroundUrlDesc = new TField("clean_background_url", (byte) 11, (short) 5);

    /**
     * Type 8 is the code read pairs with readI32 and write with writeI32. The value is an int even
     * though a flag-like default of 1 is stored in it.
     */
    private static final TField cleanTopAnimationOnDesc = new TField("clean_top_animation_on", (byte) 8, (short) 6);

    /**
     * Ids jump here from 6 to 10 and later skip 15–19, 21, 25–29, 34–39, 47–49, 54–59 and 62–69.
     * The slot a field uses in fieldSetFlags follows declaration order, not its id: adStyle, id
     * 10, uses index 5.
     */
    private static final TField adStyleDesc = new TField("ad_style", (byte) 8, (short) 10);

    private static final TField preloadAdOnScreenOffDesc = new TField("preload_ad_on_screen_off", (byte) 8, (short) 11);

    private static final TField preloadAdOnScreenOnDesc = new TField("preload_ad_on_screen_on", (byte) 8, (short) 12);

    /**
     * Unlike the screen-off and screen-on settings beside it, this one uses type 10, which read
     * pairs with readI64. A stream that carries id 13 as type 8 is skipped, and the field keeps
     * its value.
     */
    private static final TField preloadAdOnPollDesc = new TField("preload_ad_on_poll", (byte) 10, (short) 13);

    private static final TField preloadAdOnPollIntervalDesc =
            new TField("preload_ad_on_poll_interval", (byte) 10, (short) 14);

    /**
     * Id 20 is type 10, so the value travels as a 64-bit integer. boostDailyLimit below is type 8
     * with id 22, and id 21 has no case in read.
     */
    private static final TField boostTimeintervalDesc = new TField("boost_timeinterval", (byte) 10, (short) 20);

    private static final TField boostDailyLimitDesc = new TField("boost_daily_limit", (byte) 8, (short) 22);

    private static final TField defaultMemoryThresholdDesc =
            new TField("default_memory_threshold", (byte) 8, (short) 23);

    private static final TField allowDisplayWithoutAdCachedDesc =
            new TField("allow_display_without_ad_cached", (byte) 8, (short) 24);

    /**
     * The three strategy descriptors take ids 30 to 32, all type 8. They map to flag indices 14,
     * 15 and 16.
     */
    private static final TField btnCloseStrategyDesc = new TField("btn_close_strategy", (byte) 8, (short) 30);

    private static final TField areaCloseStrategyDesc = new TField("area_close_strategy", (byte) 8, (short) 31);

    private static final TField dismissStrategyDesc = new TField("dismiss_strategy", (byte) 8, (short) 32);

    /**
     * displayTime is the only 64-bit value in the 30s block. read accepts id 33 only as type 10.
     */
    private static final TField displayTimeDesc = new TField("display_time", (byte) 10, (short) 33);

    /**
     * The seven cleanResult descriptors take consecutive ids 40 to 46, all type 8, and flag
     * indices 18 to 24 in the same order.
     */
    private static final TField cleanResultStrategyIntervalDesc =
            new TField("clean_result_strategy_interval", (byte) 8, (short) 40);

    private static final TField cleanResultThresholdOutIntervalDesc =
            new TField("clean_result_threshold_out_interval", (byte) 8, (short) 41);

    private static final TField cleanResultMinOutIntervalDesc =
            new TField("clean_result_min_out_interval", (byte) 8, (short) 42);

    private static final TField cleanResultMaxOutIntervalDesc =
            new TField("clean_result_max_out_interval", (byte) 8, (short) 43);

    private static final TField cleanResultThresholdInIntervalDesc =
            new TField("clean_result_threshold_in_interval", (byte) 8, (short) 44);

    private static final TField cleanResultMinInIntervalDesc =
            new TField("clean_result_min_in_interval", (byte) 8, (short) 45);

    private static final TField cleanResultMaxInIntervalDesc =
            new TField("clean_result_max_in_interval", (byte) 8, (short) 46);

    /**
     * Ids 50 and 51 are type 8 and ids 52 and 53 are type 10. The enforce group maps to flag
     * indices 25 to 28.
     */
    private static final TField enforceNumberDesc = new TField("enforce_number", (byte) 8, (short) 50);

    private static final TField autoEnforceDesc = new TField("auto_enforce", (byte) 8, (short) 51);

    private static final TField firstEnforceOnTimeDesc =
            new TField("first_enforce_on_time", (byte) 10, (short) 52);

    private static final TField enforceOnTimeDesc = new TField("enforce_on_time", (byte) 10, (short) 53);

    /**
     * Type 15 marks a list. The element type is not part of the descriptor; write supplies it in
     * the TList it builds.
     */
    private static final TField priorityListDesc = new TField("priority_list", (byte) 15, (short) 60);

    private static final TField firewallNameListDesc = new TField("firewall_name_list", (byte) 15, (short) 61);

    /**
     * Shortcut settings use ids 70 to 75. Of these, only ids 72 (list) and 74 (string) lack a
     * fieldSetFlags slot.
     */
    private static final TField createCleanShortcutOnInstallDesc =
            new TField("create_clean_shortcut_on_install", (byte) 8, (short) 70);

    private static final TField cleanShortcutAutoCreateIntervalDesc =
            new TField("clean_shortcut_auto_create_interval", (byte) 10, (short) 71);

    private static final TField cleanShortcutIconUrlsDesc =
            new TField("clean_shortcut_icon_urls", (byte) 15, (short) 72);

    private static final TField cleanShortcutIconUpdateIntervalDesc =
            new TField("clean_shortcut_icon_update_interval", (byte) 10, (short) 73);

    private static final TField cleanShortcutBackgroundUrlDesc =
            new TField("clean_shortcut_background_url", (byte) 11, (short) 74);

    /**
     * Id 75 is the highest id read's switch recognises. Any larger id falls to the default skip.
     */
    private static final TField cleanShortcutTopAnimationOnDesc =
            new TField("clean_shortcut_top_animation_on", (byte) 8, (short) 75);

    /**
     * 各字段是否已设置的标记，只由对应的 setXxxSet(boolean) 方法更新
     */
    private boolean[] fieldSetFlags = new boolean[33];

    /**
     * 默认true
     */
    private boolean functionOpen;

    /**
     * 默认false
     */
    private boolean forceOpen;

    /**
     * Set to true by the no-arg constructor. Uses flag index 2 and wire id 3.
     */
    private boolean appIconShow;

    private boolean boostTitleVisible;

    /**
     * Stored as an int with default 1. Its flag index is 4 while its wire id is 6, because flag
     * indices count only flagged fields in declaration order.
     */
    private int cleanTopAnimationOn;

    /**
     * Default 1, flag index 5, wire id 10. Like the other scalars, it is written even when its
     * flag is false.
     */
    private int adStyle;

    /**
     * Default 0 and flag index 6; the screen-on value beside it uses index 7. Both are 32-bit on
     * the wire.
     */
    private int preloadAdOnScreenOff;

    private int preloadAdOnScreenOn;

    /**
     * 默认：0
     */
    private long preloadAdOnPoll;

    /**
     * Default 600000 from the constructor, held as a long under id 14 with flag index 9.
     */
    private long preloadAdOnPollInterval;

    /**
     * Default 1200000, stored as a long and read with readI64 under id 20. Uses flag index 10.
     */
    private long boostTimeinterval;

    /**
     * Default 15, a 32-bit value under id 22 with flag index 11.
     */
    private int boostDailyLimit;

    /**
     * 默认：70
     */
    private int defaultMemoryThreshold;

    /**
     * An int, not a boolean, despite its default of 1. read accepts it only as type 8, and
     * fromJSON reads it through optInt, so a JSON true or false here becomes 0.
     */
    private int allowDisplayWithoutAdCached;

    /**
     * Default 2, the same as areaCloseStrategy, while dismissStrategy defaults to 0. Nothing in
     * the class limits these to a range; any int read in is stored.
     */
    private int btnCloseStrategy;

    private int areaCloseStrategy;

    private int dismissStrategy;

    /**
     * A long with default 6000, under id 33 and flag index 17.
     */
    private long displayTime;

    /**
     * Default 600000 but held as an int, unlike the neighbouring 64-bit timing values, so read
     * requires type 8 for id 40.
     */
    private int cleanResultStrategyInterval;

    private int cleanResultThresholdOutInterval;

    /**
     * The defaults place Min 8 and Max 15 around Threshold 10 for the Out trio, and Min 1 and Max
     * 5 around Threshold 5 for the In trio. Neither read, fromJSON nor the empty validate checks
     * that a Min stays at or below its Max, so any values read in are kept as given.
     */
    private int cleanResultMinOutInterval;

    private int cleanResultMaxOutInterval;

    private int cleanResultThresholdInInterval;

    private int cleanResultMinInInterval;

    private int cleanResultMaxInInterval;

    /**
     * The no-arg constructor does not assign it, so it starts at Java's 0. It is written as 0
     * until read or fromJSON supplies id 50.
     */
    private int enforceNumber;

    /**
     * Default 1, flag index 26, wire id 51.
     */
    private int autoEnforce;

    /**
     * A long with default 43,200,000 (12 * 3600000). Flag index 27.
     */
    private long firstEnforceOnTime;

    /**
     * Same default as firstEnforceOnTime. Flag index 28, wire id 53.
     */
    private long enforceOnTime;

    /**
     * Null means absent. write and writeJson skip it, and hasPriorityList reports false. Every loop that
     * walks it casts each element to String.
     */
    private Vector priorityList;

    /**
     * Starts null, so hasFirewallNameList is false and write and writeJson omit id 61. This lasts
     * until read or fromJSON assigns a Vector.
     */
    private Vector firewallNameList;

    /**
     * 默认：0
     */
    private int createCleanShortcutOnInstall;

    /**
     * Default 259,200,000 (3 * 24 * 3600000). Flag index 30.
     */
    private long cleanShortcutAutoCreateInterval;

    /**
     * Null by default, unlike priorityList, so a fresh config writes no id 72.
     */
    private Vector cleanShortcutIconUrls;

    /**
     * 默认：36000000
     */
    private long cleanShortcutIconUpdateInterval;

    /**
     * Has no fieldSetFlags slot. Its presence is tracked only by being non-null, and any string,
     * even an empty one, counts as present.
     */
    private String cleanShortcutBackgroundUrl;

    /**
     * 默认：1
     */
    private int cleanShortcutTopAnimationOn;

    /**
     * Declared last but carries id 5, so write emits it fifth, between boostTitleVisible and
     * cleanTopAnimationOn.
     */
    private String cleanBackgroundUrl;

    /**
     * Values a config holds before read or fromJSON overlay the fields those carry. All flags
     * start false. enforceNumber stays 0. firewallNameList, cleanShortcutIconUrls and both URL
     * fields stay null, so write and writeJson leave them out.
     */
    public CleanerConfig()
    {
        functionOpen = true;
        forceOpen = false;
        appIconShow = true;
        boostTitleVisible = true;
        cleanTopAnimationOn = 1;
        adStyle = 1;
        preloadAdOnScreenOff = 0;
        preloadAdOnScreenOn = 0;
        preloadAdOnPoll = 0;
        preloadAdOnPollInterval = 600000;
        boostTimeinterval = 1200000;
        boostDailyLimit = 15;
        defaultMemoryThreshold = 70;
        allowDisplayWithoutAdCached = 1;
        btnCloseStrategy = 2;
        areaCloseStrategy = 2;
        dismissStrategy = 0;
        displayTime = 6000;
        cleanResultStrategyInterval = 600000;
        cleanResultThresholdOutInterval = 10;
        cleanResultMinOutInterval = 8;
        cleanResultMaxOutInterval = 15;
        cleanResultThresholdInInterval = 5;
        cleanResultMinInInterval = 1;
        cleanResultMaxInInterval = 5;
        autoEnforce = 1;
        // The product is computed in int and then widened to long: 12 * 3600000 = 43,200,000, far
        // below 2,147,483,647. A larger factor that pushes the product past that limit would wrap
        // before the assignment, unless one operand is made a long.
        firstEnforceOnTime = 12 * 3600000;
        enforceOnTime = 12 * 3600000;

        // Twelve default entries, kept in this order. read (id 60) and fromJSON replace the whole
        // Vector instead of adding to it. isSameAs compares it with Vector.equals, which is
        // order-sensitive, so the same strings in another order make two configs unequal.
        priorityList = new Vector();
        priorityList.addElement("mobi.wifi.lite");
        priorityList.addElement("com.dotc.ime.latin.flash");
        priorityList.addElement("mobi.wifi.toolbox");
        priorityList.addElement("mobi.caldador.booster");
        priorityList.addElement("mobi.norlevio.browser");
        priorityList.addElement("com.dotc.ime.latin.lite");
        priorityList.addElement("com.xime.latin.lite");
        priorityList.addElement("mobi.wifi.deluxe");
        // The Java literal "\\." stores one backslash before the dot. These four entries begin
        // with "@", but nothing in this class treats that prefix or the text after it differently;
        // they are written, read and compared as plain strings.
        priorityList.addElement("@com\\.itheme.+");
        priorityList.addElement("@com\\.iskin.+");
        priorityList.addElement("@com\\.xtheme.+");
        priorityList.addElement("@com\\.xskin.+");

        createCleanShortcutOnInstall = 0;
        // Also int arithmetic: 3 * 24 * 3600000 = 259,200,000, still in range. A first factor of
        // 25 would give 2,160,000,000, which exceeds 2,147,483,647 and wraps negative.
        cleanShortcutAutoCreateInterval = 3 * 24 * 3600000;
        cleanShortcutIconUpdateInterval = 3600000 * 10;
        cleanShortcutTopAnimationOn = 1;
    }

    /**
     * Copies each field of other without running the no-arg constructor. Strings or lists that are
     * null in other therefore stay null here rather than taking the defaults. other must be
     * non-null, because the first statement dereferences it.
     */
    public CleanerConfig(CleanerConfig other)
    {
        // Copies all 33 flags, since both arrays are created with the same fixed length.
        System.arraycopy(other.fieldSetFlags, 0, this.fieldSetFlags, 0, other.fieldSetFlags.length);
        functionOpen = other.functionOpen;
        forceOpen = other.forceOpen;
        appIconShow = other.appIconShow;
        boostTitleVisible = other.boostTitleVisible;
        // When other has no URL, the field keeps Java's default null, matching other.
        if (other.hasCleanBackgroundUrl())
        {
            cleanBackgroundUrl = other.cleanBackgroundUrl;
        }
        cleanTopAnimationOn = other.cleanTopAnimationOn;
        adStyle = other.adStyle;
        preloadAdOnScreenOff = other.preloadAdOnScreenOff;
        preloadAdOnScreenOn = other.preloadAdOnScreenOn;
        preloadAdOnPoll = other.preloadAdOnPoll;
        preloadAdOnPollInterval = other.preloadAdOnPollInterval;
        boostTimeinterval = other.boostTimeinterval;
        boostDailyLimit = other.boostDailyLimit;
        defaultMemoryThreshold = other.defaultMemoryThreshold;
        allowDisplayWithoutAdCached = other.allowDisplayWithoutAdCached;
        btnCloseStrategy = other.btnCloseStrategy;
        areaCloseStrategy = other.areaCloseStrategy;
        dismissStrategy = other.dismissStrategy;
        displayTime = other.displayTime;
        cleanResultStrategyInterval = other.cleanResultStrategyInterval;
        cleanResultThresholdOutInterval = other.cleanResultThresholdOutInterval;
        cleanResultMinOutInterval = other.cleanResultMinOutInterval;
        cleanResultMaxOutInterval = other.cleanResultMaxOutInterval;
        cleanResultThresholdInInterval = other.cleanResultThresholdInInterval;
        cleanResultMinInInterval = other.cleanResultMinInInterval;
        cleanResultMaxInInterval = other.cleanResultMaxInInterval;
        enforceNumber = other.enforceNumber;
        autoEnforce = other.autoEnforce;
        firstEnforceOnTime = other.firstEnforceOnTime;
        enforceOnTime = other.enforceOnTime;
        // Each list is rebuilt into a new Vector, so adding to or removing from one config's list
        // later does not show in the other. The String elements themselves are shared.
        if (other.hasPriorityList())
        {
            Vector __pl = new Vector();
            for (Enumeration __sindex = other.priorityList.elements(); __sindex.hasMoreElements(); )
            {
                // The cast throws ClassCastException if other's list holds a non-String element.
                // That exception escapes the constructor with this object only partly filled.
                String __sikey = (String) __sindex.nextElement();
                String __silist = __sikey;
                __pl.addElement(__silist);
            }
            priorityList = __pl;
        }

        if (other.hasFirewallNameList())
        {
            Vector __pl = new Vector();
            for (Enumeration __sindex = other.firewallNameList.elements(); __sindex.hasMoreElements(); )
            {
                String __sikey = (String) __sindex.nextElement();
                String __silist = __sikey;
                __pl.addElement(__silist);
            }
            firewallNameList = __pl;
        }

        createCleanShortcutOnInstall = other.createCleanShortcutOnInstall;
        cleanShortcutAutoCreateInterval = other.cleanShortcutAutoCreateInterval;
        if (other.hasCleanShortcutIconUrls())
        {
            Vector __pl = new Vector();
            for (Enumeration __sindex = other.cleanShortcutIconUrls.elements(); __sindex.hasMoreElements(); )
            {
                String __sikey = (String) __sindex.nextElement();
                String __silist = __sikey;
                __pl.addElement(__silist);
            }
            cleanShortcutIconUrls = __pl;
        }
        cleanShortcutIconUpdateInterval = other.cleanShortcutIconUpdateInterval;
        if (other.hasCleanShortcutBackgroundUrl())
        {
            cleanShortcutBackgroundUrl = other.cleanShortcutBackgroundUrl;
        }
        cleanShortcutTopAnimationOn = other.cleanShortcutTopAnimationOn;
    }

    public boolean getFunctionOpen()
    {
        return functionOpen;
    }

    /**
     * Only writes flag index 0; functionOpen itself is not changed. Passing false clears a mark
     * that read or fromJSON set.
     */
    public void setFunctionOpenSet(boolean status)
    {
        fieldSetFlags[0] = status;
    }

    public boolean getForceOpen()
    {
        return forceOpen;
    }

    public void setForceOpenSet(boolean status)
    {
        fieldSetFlags[1] = status;
    }

    public boolean getAppIconShow()
    {
        return appIconShow;
    }

    public void setAppIconShowSet(boolean status)
    {
        fieldSetFlags[2] = status;
    }

    public boolean getBoostTitleVisible()
    {
        return boostTitleVisible;
    }

    public void setBoostTitleVisibleSet(boolean status)
    {
        fieldSetFlags[3] = status;
    }

    public String getCleanBackgroundUrl()
    {
        return cleanBackgroundUrl;
    }

    /**
     * Presence means non-null. Both read (id 5) and fromJSON can set the field, and an empty
     * string still reports true.
     */
    public boolean hasCleanBackgroundUrl()
    {
        return cleanBackgroundUrl != null;
    }

    public int getCleanTopAnimationOn()
    {
        return cleanTopAnimationOn;
    }

    public void setCleanTopAnimationOnSet(boolean status)
    {
        fieldSetFlags[4] = status;
    }

    /**
     * adStyle's flag is index 5, even though its wire id is 10.
     */
    public void setAdStyleSet(boolean status)
    {
        fieldSetFlags[5] = status;
    }

    public int getPreloadAdOnScreenOff()
    {
        return preloadAdOnScreenOff;
    }

    public void setPreloadAdOnScreenOffSet(boolean status)
    {
        fieldSetFlags[6] = status;
    }

    public int getPreloadAdOnScreenOn()
    {
        return preloadAdOnScreenOn;
    }

    public void setPreloadAdOnScreenOnSet(boolean status)
    {
        fieldSetFlags[7] = status;
    }

    public long getPreloadAdOnPoll()
    {
        return preloadAdOnPoll;
    }

    public void setPreloadAdOnPollSet(boolean status)
    {
        fieldSetFlags[8] = status;
    }

    public long getPreloadAdOnPollInterval()
    {
        return preloadAdOnPollInterval;
    }

    public void setPreloadAdOnPollIntervalSet(boolean status)
    {
        fieldSetFlags[9] = status;
    }

    public long getBoostTimeinterval()
    {
        return boostTimeinterval;
    }

    public void setBoostTimeintervalSet(boolean status)
    {
        fieldSetFlags[10] = status;
    }

    public int getBoostDailyLimit()
    {
        return boostDailyLimit;
    }

    public void setBoostDailyLimitSet(boolean status)
    {
        fieldSetFlags[11] = status;
    }

    public int getDefaultMemoryThreshold()
    {
        return defaultMemoryThreshold;
    }

    public void setDefaultMemoryThresholdSet(boolean status)
    {
        fieldSetFlags[12] = status;
    }

    public int getAllowDisplayWithoutAdCached()
    {
        return allowDisplayWithoutAdCached;
    }

    public void setAllowDisplayWithoutAdCachedSet(boolean status)
    {
        fieldSetFlags[13] = status;
    }

    public int getBtnCloseStrategy()
    {
        return btnCloseStrategy;
    }

    public void setBtnCloseStrategySet(boolean status)
    {
        fieldSetFlags[14] = status;
    }

    public int getAreaCloseStrategy()
    {
        return areaCloseStrategy;
    }

    public void setAreaCloseStrategySet(boolean status)
    {
        fieldSetFlags[15] = status;
    }

    public int getDismissStrategy()
    {
        return dismissStrategy;
    }

    public void setDismissStrategySet(boolean status)
    {
        fieldSetFlags[16] = status;
    }

    public long getDisplayTime()
    {
        return displayTime;
    }

    public void setDisplayTimeSet(boolean status)
    {
        fieldSetFlags[17] = status;
    }

    public int getCleanResultStrategyInterval()
    {
        return cleanResultStrategyInterval;
    }

    public void setCleanResultStrategyIntervalSet(boolean status)
    {
        fieldSetFlags[18] = status;
    }

    public int getCleanResultThresholdOutInterval()
    {
        return cleanResultThresholdOutInterval;
    }

    public void setCleanResultThresholdOutIntervalSet(boolean status)
    {
        fieldSetFlags[19] = status;
    }

    public int getCleanResultMinOutInterval()
    {
        return cleanResultMinOutInterval;
    }

    public void setCleanResultMinOutIntervalSet(boolean status)
    {
        fieldSetFlags[20] = status;
    }

    public int getCleanResultMaxOutInterval()
    {
        return cleanResultMaxOutInterval;
    }

    public void setCleanResultMaxOutIntervalSet(boolean status)
    {
        fieldSetFlags[21] = status;
    }

    public int getCleanResultThresholdInInterval()
    {
        return cleanResultThresholdInInterval;
    }

    public void setCleanResultThresholdInIntervalSet(boolean status)
    {
        fieldSetFlags[22] = status;
    }

    public int getCleanResultMinInInterval()
    {
        return cleanResultMinInInterval;
    }

    public void setCleanResultMinInIntervalSet(boolean status)
    {
        fieldSetFlags[23] = status;
    }

    public int getCleanResultMaxInInterval()
    {
        return cleanResultMaxInInterval;
    }

    public void setCleanResultMaxInIntervalSet(boolean status)
    {
        fieldSetFlags[24] = status;
    }

    public int getEnforceNumber()
    {
        return enforceNumber;
    }

    public void setEnforceNumberSet(boolean status)
    {
        fieldSetFlags[25] = status;
    }

    public int getAutoEnforce()
    {
        return autoEnforce;
    }

    public void setAutoEnforceSet(boolean status)
    {
        fieldSetFlags[26] = status;
    }

    public long getFirstEnforceOnTime()
    {
        return firstEnforceOnTime;
    }

    public void setFirstEnforceOnTimeSet(boolean status)
    {
        fieldSetFlags[27] = status;
    }

    public long getEnforceOnTime()
    {
        return enforceOnTime;
    }

    public void setEnforceOnTimeSet(boolean status)
    {
        fieldSetFlags[28] = status;
    }

    /**
     * Returns the live Vector, not a copy. Changes made through it alter this config and what
     * write and writeJson emit next.
     */
    public Vector getPriorityList()
    {
        return priorityList;
    }

    /**
     * True for any config built by the no-arg constructor, which fills the list. read and fromJSON
     * only ever replace it with a new Vector.
     */
    public boolean hasPriorityList()
    {
        return priorityList != null;
    }

    /**
     * False on a fresh config, since firewallNameList starts null.
     */
    public boolean hasFirewallNameList()
    {
        return firewallNameList != null;
    }

    public int getCreateCleanShortcutOnInstall()
    {
        return createCleanShortcutOnInstall;
    }

    public void setCreateCleanShortcutOnInstallSet(boolean status)
    {
        fieldSetFlags[29] = status;
    }

    public long getCleanShortcutAutoCreateInterval()
    {
        return cleanShortcutAutoCreateInterval;
    }

    public void setCleanShortcutAutoCreateIntervalSet(boolean status)
    {
        fieldSetFlags[30] = status;
    }

    /**
     * May return null, so check hasCleanShortcutIconUrls first. A non-null result is the live
     * Vector, as with getPriorityList.
     */
    public Vector getCleanShortcutIconUrls()
    {
        return cleanShortcutIconUrls;
    }

    public boolean hasCleanShortcutIconUrls()
    {
        return cleanShortcutIconUrls != null;
    }

    public long getCleanShortcutIconUpdateInterval()
    {
        return cleanShortcutIconUpdateInterval;
    }

    public void setCleanShortcutIconUpdateIntervalSet(boolean status)
    {
        fieldSetFlags[31] = status;
    }

    /**
     * Returns null when neither read (id 74) nor fromJSON has supplied the value.
     */
    public String getCleanShortcutBackgroundUrl()
    {
        return cleanShortcutBackgroundUrl;
    }

    public boolean hasCleanShortcutBackgroundUrl()
    {
        return cleanShortcutBackgroundUrl != null;
    }

    public int getCleanShortcutTopAnimationOn()
    {
        return cleanShortcutTopAnimationOn;
    }

    public void setCleanShortcutTopAnimationOnSet(boolean status)
    {
        fieldSetFlags[32] = status;
    }

    @Override
    public boolean equals(Object other)
    {
        // Subclass instances pass the instanceof test, so they compare on the same fields isSameAs
        // lists.
        if ((other != null) && ((other instanceof CleanerConfig)))
        {
            return isSameAs((CleanerConfig) other);
        }
        return false;
    }

    /**
     * Checks the fields one by one and returns false at the first difference. fieldSetFlags is not
     * compared, so a config whose values came from read equals a fresh one holding the same
     * values.
     */
    public boolean isSameAs(CleanerConfig other)
    {
        if (other == null)
        {
            return false;
        }
        if (functionOpen != other.functionOpen)
        {
            return false;
        }
        if (forceOpen != other.forceOpen)
        {
            return false;
        }
        if (appIconShow != other.appIconShow)
        {
            return false;
        }
        if (boostTitleVisible != other.boostTitleVisible)
        {
            return false;
        }
        // The null-aware test used for each optional field works like this. If __te is true and
        // __re false, both groups are true and it returns false. If both are null, the first group
        // is false and the field passes. If both are present, the result falls to equals.
        boolean __te = hasCleanBackgroundUrl();
        boolean __re = other.hasCleanBackgroundUrl();
        if (((__te) || (__re)) && ((!__te) || (!__re) || (!cleanBackgroundUrl.equals(other.cleanBackgroundUrl))))
        {
            return false;
        }
        if (cleanTopAnimationOn != other.cleanTopAnimationOn)
        {
            return false;
        }
        if (adStyle != other.adStyle)
        {
            return false;
        }
        if (preloadAdOnScreenOff != other.preloadAdOnScreenOff)
        {
            return false;
        }
        if (preloadAdOnScreenOn != other.preloadAdOnScreenOn)
        {
            return false;
        }
        if (preloadAdOnPoll != other.preloadAdOnPoll)
        {
            return false;
        }
        if (preloadAdOnPollInterval != other.preloadAdOnPollInterval)
        {
            return false;
        }
        if (boostTimeinterval != other.boostTimeinterval)
        {
            return false;
        }
        if (boostDailyLimit != other.boostDailyLimit)
        {
            return false;
        }
        if (defaultMemoryThreshold != other.defaultMemoryThreshold)
        {
            return false;
        }
        if (allowDisplayWithoutAdCached != other.allowDisplayWithoutAdCached)
        {
            return false;
        }
        if (btnCloseStrategy != other.btnCloseStrategy)
        {
            return false;
        }
        if (areaCloseStrategy != other.areaCloseStrategy)
        {
            return false;
        }
        if (dismissStrategy != other.dismissStrategy)
        {
            return false;
        }
        if (displayTime != other.displayTime)
        {
            return false;
        }
        if (cleanResultStrategyInterval != other.cleanResultStrategyInterval)
        {
            return false;
        }
        if (cleanResultThresholdOutInterval != other.cleanResultThresholdOutInterval)
        {
            return false;
        }
        if (cleanResultMinOutInterval != other.cleanResultMinOutInterval)
        {
            return false;
        }
        if (cleanResultMaxOutInterval != other.cleanResultMaxOutInterval)
        {
            return false;
        }
        if (cleanResultThresholdInInterval != other.cleanResultThresholdInInterval)
        {
            return false;
        }
        if (cleanResultMinInInterval != other.cleanResultMinInInterval)
        {
            return false;
        }
        if (cleanResultMaxInInterval != other.cleanResultMaxInInterval)
        {
            return false;
        }
        if (enforceNumber != other.enforceNumber)
        {
            return false;
        }
        if (autoEnforce != other.autoEnforce)
        {
            return false;
        }
        if (firstEnforceOnTime != other.firstEnforceOnTime)
        {
            return false;
        }
        if (enforceOnTime != other.enforceOnTime)
        {
            return false;
        }
        __te = hasPriorityList();
        __re = other.hasPriorityList();
        // Vector.equals compares element by element in order, so the same entries in a different
        // order fail here.
        if (((__te) || (__re)) && ((!__te) || (!__re) || (!priorityList.equals(other.priorityList))))
        {
            return false;
        }
        __te = hasFirewallNameList();
        __re = other.hasFirewallNameList();
        if (((__te) || (__re)) && ((!__te) || (!__re) || (!firewallNameList.equals(other.firewallNameList))))
        {
            return false;
        }
        if (createCleanShortcutOnInstall != other.createCleanShortcutOnInstall)
        {
            return false;
        }
        if (cleanShortcutAutoCreateInterval != other.cleanShortcutAutoCreateInterval)
        {
            return false;
        }
        __te = hasCleanShortcutIconUrls();
        __re = other.hasCleanShortcutIconUrls();
        if (((__te) || (__re)) &&
                ((!__te) || (!__re) || (!cleanShortcutIconUrls.equals(other.cleanShortcutIconUrls))))
        {
            return false;
        }
        if (cleanShortcutIconUpdateInterval != other.cleanShortcutIconUpdateInterval)
        {
            return false;
        }
        __te = hasCleanShortcutBackgroundUrl();
        __re = other.hasCleanShortcutBackgroundUrl();
        if (((__te) || (__re)) && ((!__te) || (!__re) ||
                (!cleanShortcutBackgroundUrl.equals(other.cleanShortcutBackgroundUrl))))
        {
            return false;
        }
        if (cleanShortcutTopAnimationOn != other.cleanShortcutTopAnimationOn)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns one value for every instance, so any two objects that isSameAs calls equal share a
     * hash code, as the equals contract requires.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException
    {
        // Overlays the stream onto the current values. For example, a fresh config reading a
        // stream with only id 22 = 30 ends with boostDailyLimit 30 and flag 11 set, while every
        // other field, including the twelve-entry priorityList, keeps its default.
        iprot.readStructBegin();
        while (true)
        {
            // readFieldBegin returns the next field header. A header of type 0 is the stop marker
            // that write ends with through writeFieldStop.
            TField __field = iprot.readFieldBegin();
            if (__field.type == 0)
            {
                break;
            }
            // Ids may arrive in any order and may repeat. A repeated id overwrites the value taken
            // earlier.
            switch (__field.id)
            {
                case 1:
                    // A case takes the value only when __field.type equals the type code in the
                    // descriptor with the same id. Otherwise the field goes to TProtocolUtil.skip,
                    // and the old value and its flag stay as they were. Ids with no case, such as
                    // 7 to 9, take the default branch.
                    if (__field.type == 2)
                    {
                        functionOpen = iprot.readBool();
                        setFunctionOpenSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 2:
                    if (__field.type == 2)
                    {
                        forceOpen = iprot.readBool();
                        setForceOpenSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 3:
                    if (__field.type == 2)
                    {
                        appIconShow = iprot.readBool();
                        setAppIconShowSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 4:
                    if (__field.type == 2)
                    {
                        boostTitleVisible = iprot.readBool();
                        setBoostTitleVisibleSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // String fields have no flag, so this case only assigns the value. A stream
                // without id 5 leaves cleanBackgroundUrl as it was, which is null on a fresh
                // config.
                case 5:
                    if (__field.type == 11)
                    {
                        cleanBackgroundUrl = iprot.readString();
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 6:
                    if (__field.type == 8)
                    {
                        cleanTopAnimationOn = iprot.readI32();
                        setCleanTopAnimationOnSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 10:
                    if (__field.type == 8)
                    {
                        adStyle = iprot.readI32();
                        setAdStyleSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 11:
                    if (__field.type == 8)
                    {
                        preloadAdOnScreenOff = iprot.readI32();
                        setPreloadAdOnScreenOffSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 12:
                    if (__field.type == 8)
                    {
                        preloadAdOnScreenOn = iprot.readI32();
                        setPreloadAdOnScreenOnSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 13:
                    if (__field.type == 10)
                    {
                        preloadAdOnPoll = iprot.readI64();
                        setPreloadAdOnPollSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 14:
                    if (__field.type == 10)
                    {
                        preloadAdOnPollInterval = iprot.readI64();
                        setPreloadAdOnPollIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 20:
                    if (__field.type == 10)
                    {
                        boostTimeinterval = iprot.readI64();
                        setBoostTimeintervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 22:
                    if (__field.type == 8)
                    {
                        boostDailyLimit = iprot.readI32();
                        setBoostDailyLimitSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 23:
                    if (__field.type == 8)
                    {
                        defaultMemoryThreshold = iprot.readI32();
                        setDefaultMemoryThresholdSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 24:
                    if (__field.type == 8)
                    {
                        allowDisplayWithoutAdCached = iprot.readI32();
                        setAllowDisplayWithoutAdCachedSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 30:
                    if (__field.type == 8)
                    {
                        btnCloseStrategy = iprot.readI32();
                        setBtnCloseStrategySet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 31:
                    if (__field.type == 8)
                    {
                        areaCloseStrategy = iprot.readI32();
                        setAreaCloseStrategySet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 32:
                    if (__field.type == 8)
                    {
                        dismissStrategy = iprot.readI32();
                        setDismissStrategySet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 33:
                    if (__field.type == 10)
                    {
                        displayTime = iprot.readI64();
                        setDisplayTimeSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 40:
                    if (__field.type == 8)
                    {
                        cleanResultStrategyInterval = iprot.readI32();
                        setCleanResultStrategyIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 41:
                    if (__field.type == 8)
                    {
                        cleanResultThresholdOutInterval = iprot.readI32();
                        setCleanResultThresholdOutIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 42:
                    if (__field.type == 8)
                    {
                        cleanResultMinOutInterval = iprot.readI32();
                        setCleanResultMinOutIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 43:
                    if (__field.type == 8)
                    {
                        cleanResultMaxOutInterval = iprot.readI32();
                        setCleanResultMaxOutIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 44:
                    if (__field.type == 8)
                    {
                        cleanResultThresholdInInterval = iprot.readI32();
                        setCleanResultThresholdInIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 45:
                    if (__field.type == 8)
                    {
                        cleanResultMinInInterval = iprot.readI32();
                        setCleanResultMinInIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 46:
                    if (__field.type == 8)
                    {
                        cleanResultMaxInInterval = iprot.readI32();
                        setCleanResultMaxInIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 50:
                    if (__field.type == 8)
                    {
                        enforceNumber = iprot.readI32();
                        setEnforceNumberSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 51:
                    if (__field.type == 8)
                    {
                        autoEnforce = iprot.readI32();
                        setAutoEnforceSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 52:
                    if (__field.type == 10)
                    {
                        firstEnforceOnTime = iprot.readI64();
                        setFirstEnforceOnTimeSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 53:
                    if (__field.type == 10)
                    {
                        enforceOnTime = iprot.readI64();
                        setEnforceOnTimeSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 60:
                    if (__field.type == 15)
                    {
                        // The value in _list0.size both sizes the Vector and bounds the loop. A
                        // negative value makes new Vector throw IllegalArgumentException before
                        // any element is read. Assigning here replaces the constructor's default
                        // entries rather than merging with them.
                        TList _list0 = iprot.readListBegin();
                        priorityList = new Vector(_list0.size);
                        for (int _i0 = 0; _i0 < _list0.size; _i0++)
                        {
                            String _elem0;
                            _elem0 = iprot.readString();
                            priorityList.addElement(_elem0);
                        }
                        iprot.readListEnd();
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 61:
                    if (__field.type == 15)
                    {
                        // On a fresh config, this case is the only path in read that moves
                        // firewallNameList from null to a Vector. Any previous list is replaced,
                        // as with id 60.
                        TList _list1 = iprot.readListBegin();
                        firewallNameList = new Vector(_list1.size);
                        for (int _i1 = 0; _i1 < _list1.size; _i1++)
                        {
                            String _elem1;
                            _elem1 = iprot.readString();
                            firewallNameList.addElement(_elem1);
                        }
                        iprot.readListEnd();
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 70:
                    if (__field.type == 8)
                    {
                        createCleanShortcutOnInstall = iprot.readI32();
                        setCreateCleanShortcutOnInstallSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 71:
                    if (__field.type == 10)
                    {
                        cleanShortcutAutoCreateInterval = iprot.readI64();
                        setCleanShortcutAutoCreateIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 72:
                    if (__field.type == 15)
                    {
                        TList _list2 = iprot.readListBegin();
                        // The icon URL list follows the same pattern. It stays null unless id 72
                        // arrives with type 15.
                        cleanShortcutIconUrls = new Vector(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++)
                        {
                            String _elem2;
                            _elem2 = iprot.readString();
                            cleanShortcutIconUrls.addElement(_elem2);
                        }
                        iprot.readListEnd();
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 73:
                    if (__field.type == 10)
                    {
                        cleanShortcutIconUpdateInterval = iprot.readI64();
                        setCleanShortcutIconUpdateIntervalSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 74:
                    if (__field.type == 11)
                    {
                        // Like case 5: the value is assigned with no flag, and a later id 74 in
                        // the same stream replaces it.
                        cleanShortcutBackgroundUrl = iprot.readString();
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                case 75:
                    if (__field.type == 8)
                    {
                        cleanShortcutTopAnimationOn = iprot.readI32();
                        setCleanShortcutTopAnimationOnSet(true);
                    }
                    else
                    {
                        TProtocolUtil.skip(iprot, __field.type);
                    }
                    break;
                // Skipping unknown ids lets a stream that carries extra ids still be read. Their
                // values are discarded.
                default:
                    TProtocolUtil.skip(iprot, __field.type);
            }
            // Runs after every field, including skipped ones, so each readFieldBegin has its
            // matching end.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs only after readStructEnd, by which point every field in the stream has already been
        // applied. A TException raised here would leave those changes in place.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException
    {
        // Called before anything goes out, so a validate failure writes nothing at all.
        validate();

        oprot.writeStructBegin(structDesc);
        // Scalars are written whatever their flags say. fieldSetFlags never gates output, so
        // constructor defaults are sent just like values that were supplied.
        oprot.writeFieldBegin(functionOpenDesc);
        oprot.writeBool(functionOpen);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(forceOpenDesc);
        oprot.writeBool(forceOpen);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(appIconShowDesc);
        oprot.writeBool(appIconShow);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(boostTitleVisibleDesc);
        oprot.writeBool(boostTitleVisible);
        oprot.writeFieldEnd();
        // Optional fields are written only when non-null. A receiver's read then leaves its own
        // value for that id untouched.
        if (cleanBackgroundUrl != null)
        {
            oprot.writeFieldBegin(cleanBackgroundUrlDesc);
            oprot.writeString(cleanBackgroundUrl);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(cleanTopAnimationOnDesc);
        oprot.writeI32(cleanTopAnimationOn);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(adStyleDesc);
        oprot.writeI32(adStyle);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(preloadAdOnScreenOffDesc);
        oprot.writeI32(preloadAdOnScreenOff);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(preloadAdOnScreenOnDesc);
        oprot.writeI32(preloadAdOnScreenOn);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(preloadAdOnPollDesc);
        oprot.writeI64(preloadAdOnPoll);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(preloadAdOnPollIntervalDesc);
        oprot.writeI64(preloadAdOnPollInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(boostTimeintervalDesc);
        oprot.writeI64(boostTimeinterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(boostDailyLimitDesc);
        oprot.writeI32(boostDailyLimit);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(defaultMemoryThresholdDesc);
        oprot.writeI32(defaultMemoryThreshold);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(allowDisplayWithoutAdCachedDesc);
        oprot.writeI32(allowDisplayWithoutAdCached);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(btnCloseStrategyDesc);
        oprot.writeI32(btnCloseStrategy);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(areaCloseStrategyDesc);
        oprot.writeI32(areaCloseStrategy);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(dismissStrategyDesc);
        oprot.writeI32(dismissStrategy);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(displayTimeDesc);
        oprot.writeI64(displayTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultStrategyIntervalDesc);
        oprot.writeI32(cleanResultStrategyInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultThresholdOutIntervalDesc);
        oprot.writeI32(cleanResultThresholdOutInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultMinOutIntervalDesc);
        oprot.writeI32(cleanResultMinOutInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultMaxOutIntervalDesc);
        oprot.writeI32(cleanResultMaxOutInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultThresholdInIntervalDesc);
        oprot.writeI32(cleanResultThresholdInInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultMinInIntervalDesc);
        oprot.writeI32(cleanResultMinInInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanResultMaxInIntervalDesc);
        oprot.writeI32(cleanResultMaxInInterval);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(enforceNumberDesc);
        oprot.writeI32(enforceNumber);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(autoEnforceDesc);
        oprot.writeI32(autoEnforce);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(firstEnforceOnTimeDesc);
        oprot.writeI64(firstEnforceOnTime);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(enforceOnTimeDesc);
        oprot.writeI64(enforceOnTime);
        oprot.writeFieldEnd();
        // A non-null but empty Vector is still written, as a list with a count of 0. Only null
        // leaves out id 60.
        if (priorityList != null)
        {
            oprot.writeFieldBegin(priorityListDesc);
            // Each list is declared with element type 11, the same code as the string fields 5 and
            // 74. read takes every element with iprot.readString, as it does for those fields. The count
            // comes from the Vector's size at this moment.
            oprot.writeListBegin(new TList((byte) 11, priorityList.size()));
            for (Enumeration _iter3 = priorityList.elements(); _iter3.hasMoreElements(); )
            {
                String _iter4 = (String) _iter3.nextElement();
                oprot.writeString(_iter4);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (firewallNameList != null)
        {
            oprot.writeFieldBegin(firewallNameListDesc);
            oprot.writeListBegin(new TList((byte) 11, firewallNameList.size()));
            for (Enumeration _iter5 = firewallNameList.elements(); _iter5.hasMoreElements(); )
            {
                String _iter6 = (String) _iter5.nextElement();
                oprot.writeString(_iter6);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(createCleanShortcutOnInstallDesc);
        oprot.writeI32(createCleanShortcutOnInstall);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(cleanShortcutAutoCreateIntervalDesc);
        oprot.writeI64(cleanShortcutAutoCreateInterval);
        oprot.writeFieldEnd();
        if (cleanShortcutIconUrls != null)
        {
            oprot.writeFieldBegin(cleanShortcutIconUrlsDesc);
            oprot.writeListBegin(new TList((byte) 11, cleanShortcutIconUrls.size()));
            for (Enumeration _iter7 = cleanShortcutIconUrls.elements(); _iter7.hasMoreElements(); )
            {
                String _iter8 = (String) _iter7.nextElement();
                oprot.writeString(_iter8);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(cleanShortcutIconUpdateIntervalDesc);
        oprot.writeI64(cleanShortcutIconUpdateInterval);
        oprot.writeFieldEnd();
        if (cleanShortcutBackgroundUrl != null)
        {
            oprot.writeFieldBegin(cleanShortcutBackgroundUrlDesc);
            oprot.writeString(cleanShortcutBackgroundUrl);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(cleanShortcutTopAnimationOnDesc);
        oprot.writeI32(cleanShortcutTopAnimationOn);
        oprot.writeFieldEnd();
        // The type-0 header written here is what ends the loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Called at the start of write, fromJSON and writeJson and at the end of read. Its body is
     * empty, so none of those calls can fail here; any check placed here would run at all four
     * points.
     */
    public void validate() throws TException
    {
    }

    /**
     * Keys come from each descriptor's getName(), the same calls writeJson uses, so its output can
     * be fed back here. Only keys present in jso are applied, in this fixed order rather than the
     * JSON's own order. All other fields keep their current values.
     */
    public void fromJSON(JSONObject jso) throws TException
    {
        // Sits outside the try, so a TException from validate propagates as it is rather than
        // being wrapped by the catch below.
        validate();
        try
        {
            if (jso.has(functionOpenDesc.getName()))
            {
                // optBoolean turns a value it cannot read as a boolean, such as the number 1, into
                // false. The flag is still set, because has() already returned true.
                functionOpen = jso.optBoolean(functionOpenDesc.getName());
                setFunctionOpenSet(true);
            }
            if (jso.has(forceOpenDesc.getName()))
            {
                forceOpen = jso.optBoolean(forceOpenDesc.getName());
                setForceOpenSet(true);
            }
            if (jso.has(appIconShowDesc.getName()))
            {
                appIconShow = jso.optBoolean(appIconShowDesc.getName());
                setAppIconShowSet(true);
            }
            if (jso.has(boostTitleVisibleDesc.getName()))
            {
                boostTitleVisible = jso.optBoolean(boostTitleVisibleDesc.getName());
                setBoostTitleVisibleSet(true);
            }
            if (jso.has(cleanBackgroundUrlDesc.getName()))
            {
                // optString turns any present value into a string, so a number 5 is stored as "5".
                // No flag is set for this field.
                cleanBackgroundUrl = jso.optString(cleanBackgroundUrlDesc.getName());
            }
            if (jso.has(cleanTopAnimationOnDesc.getName()))
            {
                // optInt converts numbers and numeric strings, so both 3.9 and "3.9" become 3. A
                // value it cannot convert, such as a boolean, gives 0, and the flag is still set.
                cleanTopAnimationOn = jso.optInt(cleanTopAnimationOnDesc.getName());
                setCleanTopAnimationOnSet(true);
            }
            if (jso.has(adStyleDesc.getName()))
            {
                adStyle = jso.optInt(adStyleDesc.getName());
                setAdStyleSet(true);
            }
            if (jso.has(preloadAdOnScreenOffDesc.getName()))
            {
                preloadAdOnScreenOff = jso.optInt(preloadAdOnScreenOffDesc.getName());
                setPreloadAdOnScreenOffSet(true);
            }
            if (jso.has(preloadAdOnScreenOnDesc.getName()))
            {
                preloadAdOnScreenOn = jso.optInt(preloadAdOnScreenOnDesc.getName());
                setPreloadAdOnScreenOnSet(true);
            }
            if (jso.has(preloadAdOnPollDesc.getName()))
            {
                // optLong converts the same way for the 64-bit fields, so 6000.5 is stored as
                // 6000.
                preloadAdOnPoll = jso.optLong(preloadAdOnPollDesc.getName());
                setPreloadAdOnPollSet(true);
            }
            if (jso.has(preloadAdOnPollIntervalDesc.getName()))
            {
                preloadAdOnPollInterval = jso.optLong(preloadAdOnPollIntervalDesc.getName());
                setPreloadAdOnPollIntervalSet(true);
            }
            if (jso.has(boostTimeintervalDesc.getName()))
            {
                boostTimeinterval = jso.optLong(boostTimeintervalDesc.getName());
                setBoostTimeintervalSet(true);
            }
            if (jso.has(boostDailyLimitDesc.getName()))
            {
                boostDailyLimit = jso.optInt(boostDailyLimitDesc.getName());
                setBoostDailyLimitSet(true);
            }
            if (jso.has(defaultMemoryThresholdDesc.getName()))
            {
                defaultMemoryThreshold = jso.optInt(defaultMemoryThresholdDesc.getName());
                setDefaultMemoryThresholdSet(true);
            }
            if (jso.has(allowDisplayWithoutAdCachedDesc.getName()))
            {
                allowDisplayWithoutAdCached = jso.optInt(allowDisplayWithoutAdCachedDesc.getName());
                setAllowDisplayWithoutAdCachedSet(true);
            }
            if (jso.has(btnCloseStrategyDesc.getName()))
            {
                btnCloseStrategy = jso.optInt(btnCloseStrategyDesc.getName());
                setBtnCloseStrategySet(true);
            }
            if (jso.has(areaCloseStrategyDesc.getName()))
            {
                areaCloseStrategy = jso.optInt(areaCloseStrategyDesc.getName());
                setAreaCloseStrategySet(true);
            }
            if (jso.has(dismissStrategyDesc.getName()))
            {
                dismissStrategy = jso.optInt(dismissStrategyDesc.getName());
                setDismissStrategySet(true);
            }
            if (jso.has(displayTimeDesc.getName()))
            {
                displayTime = jso.optLong(displayTimeDesc.getName());
                setDisplayTimeSet(true);
            }
            if (jso.has(cleanResultStrategyIntervalDesc.getName()))
            {
                cleanResultStrategyInterval = jso.optInt(cleanResultStrategyIntervalDesc.getName());
                setCleanResultStrategyIntervalSet(true);
            }
            if (jso.has(cleanResultThresholdOutIntervalDesc.getName()))
            {
                cleanResultThresholdOutInterval = jso.optInt(cleanResultThresholdOutIntervalDesc.getName());
                setCleanResultThresholdOutIntervalSet(true);
            }
            if (jso.has(cleanResultMinOutIntervalDesc.getName()))
            {
                cleanResultMinOutInterval = jso.optInt(cleanResultMinOutIntervalDesc.getName());
                setCleanResultMinOutIntervalSet(true);
            }
            if (jso.has(cleanResultMaxOutIntervalDesc.getName()))
            {
                cleanResultMaxOutInterval = jso.optInt(cleanResultMaxOutIntervalDesc.getName());
                setCleanResultMaxOutIntervalSet(true);
            }
            if (jso.has(cleanResultThresholdInIntervalDesc.getName()))
            {
                cleanResultThresholdInInterval = jso.optInt(cleanResultThresholdInIntervalDesc.getName());
                setCleanResultThresholdInIntervalSet(true);
            }
            if (jso.has(cleanResultMinInIntervalDesc.getName()))
            {
                cleanResultMinInInterval = jso.optInt(cleanResultMinInIntervalDesc.getName());
                setCleanResultMinInIntervalSet(true);
            }
            if (jso.has(cleanResultMaxInIntervalDesc.getName()))
            {
                cleanResultMaxInInterval = jso.optInt(cleanResultMaxInIntervalDesc.getName());
                setCleanResultMaxInIntervalSet(true);
            }
            if (jso.has(enforceNumberDesc.getName()))
            {
                enforceNumber = jso.optInt(enforceNumberDesc.getName());
                setEnforceNumberSet(true);
            }
            if (jso.has(autoEnforceDesc.getName()))
            {
                autoEnforce = jso.optInt(autoEnforceDesc.getName());
                setAutoEnforceSet(true);
            }
            if (jso.has(firstEnforceOnTimeDesc.getName()))
            {
                firstEnforceOnTime = jso.optLong(firstEnforceOnTimeDesc.getName());
                setFirstEnforceOnTimeSet(true);
            }
            if (jso.has(enforceOnTimeDesc.getName()))
            {
                enforceOnTime = jso.optLong(enforceOnTimeDesc.getName());
                setEnforceOnTimeSet(true);
            }
            if (jso.has(priorityListDesc.getName()))
            {
                // If the key holds something other than an array, optJSONArray returns null and
                // the length call throws before priorityList is assigned. The catch turns that
                // into a TException, and the fields applied above this point stay changed.
                JSONArray _list0 = jso.optJSONArray(priorityListDesc.getName());
                // An empty array yields an empty, non-null Vector. write and writeJson still emit it as an
                // empty list.
                priorityList = new Vector(_list0.length());
                for (int _i0 = 0; _i0 < _list0.length(); _i0++)
                {
                    String _elem0;
                    // Elements go through optString, so a number such as 5 enters the list as "5"
                    // rather than causing a failure.
                    _elem0 = _list0.optString(_i0);
                    priorityList.addElement(_elem0);
                }
            }

            if (jso.has(firewallNameListDesc.getName()))
            {
                JSONArray _list0 = jso.optJSONArray(firewallNameListDesc.getName());
                // Same replacement rule as priorityList. A present key always leaves a non-null
                // list, and hasFirewallNameList becomes true even for an empty array.
                firewallNameList = new Vector(_list0.length());
                for (int _i0 = 0; _i0 < _list0.length(); _i0++)
                {
                    String _elem0;
                    _elem0 = _list0.optString(_i0);
                    firewallNameList.addElement(_elem0);
                }
            }

            if (jso.has(createCleanShortcutOnInstallDesc.getName()))
            {
                createCleanShortcutOnInstall = jso.optInt(createCleanShortcutOnInstallDesc.getName());
                setCreateCleanShortcutOnInstallSet(true);
            }
            if (jso.has(cleanShortcutAutoCreateIntervalDesc.getName()))
            {
                cleanShortcutAutoCreateInterval = jso.optLong(cleanShortcutAutoCreateIntervalDesc.getName());
                setCleanShortcutAutoCreateIntervalSet(true);
            }
            if (jso.has(cleanShortcutIconUrlsDesc.getName()))
            {
                JSONArray _list0 = jso.optJSONArray(cleanShortcutIconUrlsDesc.getName());
                // The icon URL list is replaced in the same way. Its entries are kept in the JSON
                // array's order.
                cleanShortcutIconUrls = new Vector(_list0.length());
                for (int _i0 = 0; _i0 < _list0.length(); _i0++)
                {
                    String _elem0;
                    _elem0 = _list0.optString(_i0);
                    cleanShortcutIconUrls.addElement(_elem0);
                }
            }

            if (jso.has(cleanShortcutIconUpdateIntervalDesc.getName()))
            {
                cleanShortcutIconUpdateInterval = jso.optLong(cleanShortcutIconUpdateIntervalDesc.getName());
                setCleanShortcutIconUpdateIntervalSet(true);
            }
            if (jso.has(cleanShortcutBackgroundUrlDesc.getName()))
            {
                // Sets the second optional string from any present value via optString, with no
                // flag, like cleanBackgroundUrl above.
                cleanShortcutBackgroundUrl = jso.optString(cleanShortcutBackgroundUrlDesc.getName());
            }
            if (jso.has(cleanShortcutTopAnimationOnDesc.getName()))
            {
                cleanShortcutTopAnimationOn = jso.optInt(cleanShortcutTopAnimationOnDesc.getName());
                setCleanShortcutTopAnimationOnSet(true);
            }
        }
        catch (Exception e)
        {
            // Any runtime failure inside the try, including a null jso, surfaces as a TException
            // carrying the original as its cause. Changes already made are not undone.
            throw new TException(e);
        }
    }

    @Override
    public void writeJson(JSONObject jso) throws TException
    {
        validate();
        try
        {
            // put overwrites keys that are already in jso and leaves other keys alone, so passing
            // a non-empty object merges into it.
            jso.put(functionOpenDesc.getName(), functionOpen);
            jso.put(forceOpenDesc.getName(), forceOpen);
            jso.put(appIconShowDesc.getName(), appIconShow);
            jso.put(boostTitleVisibleDesc.getName(), boostTitleVisible);
            // Null strings are left out rather than written as JSON null. fromJSON on the result
            // therefore leaves the receiver's URL untouched.
            if (cleanBackgroundUrl != null)
            {
                jso.put(cleanBackgroundUrlDesc.getName(), cleanBackgroundUrl);
            }
            jso.put(cleanTopAnimationOnDesc.getName(), cleanTopAnimationOn);
            jso.put(adStyleDesc.getName(), adStyle);
            jso.put(preloadAdOnScreenOffDesc.getName(), preloadAdOnScreenOff);
            jso.put(preloadAdOnScreenOnDesc.getName(), preloadAdOnScreenOn);
            jso.put(preloadAdOnPollDesc.getName(), preloadAdOnPoll);
            jso.put(preloadAdOnPollIntervalDesc.getName(), preloadAdOnPollInterval);
            jso.put(boostTimeintervalDesc.getName(), boostTimeinterval);
            jso.put(boostDailyLimitDesc.getName(), boostDailyLimit);
            jso.put(defaultMemoryThresholdDesc.getName(), defaultMemoryThreshold);
            jso.put(allowDisplayWithoutAdCachedDesc.getName(), allowDisplayWithoutAdCached);
            jso.put(btnCloseStrategyDesc.getName(), btnCloseStrategy);
            jso.put(areaCloseStrategyDesc.getName(), areaCloseStrategy);
            jso.put(dismissStrategyDesc.getName(), dismissStrategy);
            jso.put(displayTimeDesc.getName(), displayTime);
            jso.put(cleanResultStrategyIntervalDesc.getName(), cleanResultStrategyInterval);
            jso.put(cleanResultThresholdOutIntervalDesc.getName(), cleanResultThresholdOutInterval);
            jso.put(cleanResultMinOutIntervalDesc.getName(), cleanResultMinOutInterval);
            jso.put(cleanResultMaxOutIntervalDesc.getName(), cleanResultMaxOutInterval);
            jso.put(cleanResultThresholdInIntervalDesc.getName(), cleanResultThresholdInInterval);
            jso.put(cleanResultMinInIntervalDesc.getName(), cleanResultMinInInterval);
            jso.put(cleanResultMaxInIntervalDesc.getName(), cleanResultMaxInInterval);
            jso.put(enforceNumberDesc.getName(), enforceNumber);
            jso.put(autoEnforceDesc.getName(), autoEnforce);
            jso.put(firstEnforceOnTimeDesc.getName(), firstEnforceOnTime);
            jso.put(enforceOnTimeDesc.getName(), enforceOnTime);
            // Each list becomes a new JSONArray of its strings in Vector order, and an empty
            // Vector still yields an empty array. A non-String element makes the cast throw, and
            // the catch wraps that exception.
            if (priorityList != null)
            {
                JSONArray _list0 = new JSONArray();
                for (Enumeration _iter3 = priorityList.elements(); _iter3.hasMoreElements(); )
                {
                    String _iter4 = (String) _iter3.nextElement();
                    _list0.put(_iter4);
                }
                jso.put(priorityListDesc.getName(), _list0);
            }
            if (firewallNameList != null)
            {
                JSONArray _list0 = new JSONArray();
                for (Enumeration _iter3 = firewallNameList.elements(); _iter3.hasMoreElements(); )
                {
                    String _iter4 = (String) _iter3.nextElement();
                    _list0.put(_iter4);
                }
                jso.put(firewallNameListDesc.getName(), _list0);
            }
            // The shortcut scalars are written in the same relative order write uses, between the
            // firewall list and the icon URL list. JSONObject does not keep that order in its
            // output.
            jso.put(createCleanShortcutOnInstallDesc.getName(), createCleanShortcutOnInstall);
            jso.put(cleanShortcutAutoCreateIntervalDesc.getName(), cleanShortcutAutoCreateInterval);
            if (cleanShortcutIconUrls != null)
            {
                JSONArray _list0 = new JSONArray();
                for (Enumeration _iter3 = cleanShortcutIconUrls.elements(); _iter3.hasMoreElements(); )
                {
                    String _iter4 = (String) _iter3.nextElement();
                    _list0.put(_iter4);
                }
                jso.put(cleanShortcutIconUrlsDesc.getName(), _list0);
            }
            jso.put(cleanShortcutIconUpdateIntervalDesc.getName(), cleanShortcutIconUpdateInterval);
            if (cleanShortcutBackgroundUrl != null)
            {
                jso.put(cleanShortcutBackgroundUrlDesc.getName(), cleanShortcutBackgroundUrl);
            }
            jso.put(cleanShortcutTopAnimationOnDesc.getName(), cleanShortcutTopAnimationOn);
        }
        catch (Exception e)
        {
            throw new TException(e);
        }
    }
}
