package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.cleaner.config.CleanerConfig;
import com.google.android.gms.cleaner.thrift.ThriftSerializer;
import com.google.android.gms.cover.config.CoverConfig;
import com.google.android.gms.cover.thrift.ThriftUtil;
import com.google.android.gms.defender.config.DomainConfig;
import com.google.android.gms.defender.config.SegmentConfig;
import com.google.android.gms.update.model.UpdateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GmsConfigStructsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static CleanerConfig cleanerConfig() throws Exception {
        CleanerConfig config = new CleanerConfig();
        config.fromJSON(new JSONObject("{\"function_open\":false,\"default_memory_threshold\":55,"
                + "\"enforce_on_time\":-1,\"priority_list\":[\"a.b\",\"c.d\"],\"clean_background_url\":\"http://127.0.0.1/bg\"}"));
        return config;
    }

    private static UpdateInfo updateInfo() throws Exception {
        UpdateInfo info = new UpdateInfo();
        info.readFromJson(new JSONObject("{\"versionCode\":230,\"versionName\":\"1.7\",\"segment_id\":\"s1\","
                + "\"packageInfo\":{},\"title\":{\"en\":\"New version\",\"de\":\"Neue Version\"},\"resumable\":true}"));
        return info;
    }

    @Test
    public void structsRoundTripThroughTheirModulesSerializers() throws Exception {
        CleanerConfig cleaner = cleanerConfig();
        assertEquals(cleaner, ThriftSerializer.fromBytes(ThriftSerializer.toBytes(cleaner), CleanerConfig.class));
        ThriftSerializer.saveToPrefs(context, "gms_test", "cleaner", cleaner);
        assertEquals(cleaner, ThriftSerializer.loadFromPrefs(context, "gms_test", "cleaner", CleanerConfig.class));
        JSONObject cleanerJson = new JSONObject(ThriftSerializer.toJson(cleaner));
        assertEquals(55, cleanerJson.getInt("default_memory_threshold"));
        assertEquals("c.d", cleanerJson.getJSONArray("priority_list").getString(1));

        UpdateInfo update = updateInfo();
        UpdateInfo updateBack = ThriftSerializer.fromBytes(ThriftSerializer.toBytes(update), UpdateInfo.class);
        assertEquals(update, updateBack);
        assertFalse(update.equals(new UpdateInfo()));
        JSONObject updateJson = new JSONObject(ThriftSerializer.toJson(updateBack));
        assertEquals("Neue Version", updateJson.getJSONObject("title").getString("de"));
        assertEquals("s1", updateJson.getString("segment_id"));

        CoverConfig cover = new CoverConfig();
        cover.setDomainUrl("http://127.0.0.1/cover");
        cover.setAppRangeMin(200);
        cover.setCoverEnabled(false);
        assertEquals(cover, ThriftUtil.deserialize(ThriftUtil.serialize(cover), CoverConfig.class));
        ThriftUtil.saveToPrefs(context, "gms_test", "cover", cover);
        assertEquals(cover, ThriftUtil.loadFromPrefs(context, "gms_test", "cover", CoverConfig.class));
        JSONObject coverJson = new JSONObject(ThriftUtil.toJson(cover));
        assertEquals(200, coverJson.getInt("appRangeMin"));
        assertFalse(coverJson.getBoolean("coverEnabled"));

        DomainConfig domain = new DomainConfig();
        domain.setPowerLimitThreshold(200);
        domain.setPowerLimitEnable(false);
        com.google.android.gms.defender.thrift.ThriftSerializer.saveToPreferences(context, "gms_test", "domain", domain);
        assertEquals(domain, com.google.android.gms.defender.thrift.ThriftSerializer.loadFromPreferences(
                context, "gms_test", "domain", DomainConfig.class));
        assertEquals(200, new JSONObject(com.google.android.gms.defender.thrift.ThriftSerializer.toJsonString(domain))
                .getInt("powerLimitThreshold"));

        SegmentConfig segment = new SegmentConfig();
        segment.readFromJSON(new JSONObject("{\"segment_id\":\"s2\",\"defender\":{},\"priority_list\":[\"x.y\"]}"));
        SegmentConfig segmentBack = com.google.android.gms.defender.thrift.ThriftSerializer.deserialize(
                com.google.android.gms.defender.thrift.ThriftSerializer.serialize(segment), SegmentConfig.class);
        assertEquals(segment, segmentBack);
        assertEquals(Arrays.asList("x.y"), segmentBack.getPriorityList());
        JSONObject segmentJson = new JSONObject(com.google.android.gms.defender.thrift.ThriftSerializer.toJsonString(segment));
        assertEquals("s2", segmentJson.getString("segment_id"));
        assertTrue(segmentJson.has("defender"));
    }

    @Test
    public void readSkipsFieldsOfOtherTypesNestedStructsAndMapsIncluded() throws Exception {
        // UpdateInfo's ids 1-30 all meet CleanerConfig fields of other types, or none.
        CleanerConfig read = ThriftSerializer.fromBytes(ThriftSerializer.toBytes(updateInfo()), CleanerConfig.class);
        assertEquals(new CleanerConfig(), read);
    }

    @Test
    public void truncatedBytesGiveThePartlyReadStruct() throws Exception {
        byte[] bytes = ThriftSerializer.toBytes(cleanerConfig());
        CleanerConfig read = ThriftSerializer.fromBytes(Arrays.copyOf(bytes, 4), CleanerConfig.class);
        assertFalse(read.getFunctionOpen());
        assertEquals(70, read.getDefaultMemoryThreshold());
        assertArrayEquals(bytes, ThriftSerializer.toBytes(ThriftSerializer.fromBytes(bytes, CleanerConfig.class)));
    }
}
