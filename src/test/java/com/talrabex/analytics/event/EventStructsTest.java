package com.talrabex.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.talrabex.analytics.thrift.TException;
import com.talrabex.analytics.thrift.protocol.BinaryProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Arrays;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventStructsTest {

    private static EventRecord3 header(String model) {
        EventRecord3 header = new EventRecord3();
        header.setField1("app-key");
        header.setField9(model);
        header.setField12(25);
        header.setField14(-1.5);
        header.setField37(-1234567890123L);
        return header;
    }

    private static EventBatch eventBatch() {
        EventBatch batch = new EventBatch();
        batch.setDeviceInfo(header("Pixel"));
        batch.addEvent(new EventRecord2("app-key", "dev-1", "scan_start", "home", "play", 1700000000000L, 12));
        EventRecord2 counted = new EventRecord2("app-key", "dev-1", "clean_done", "result", "play", 1700000005000L, -3);
        counted.setCount(7);
        counted.setExtra("\u00e9t\u00e9 \u6e05\u7406");
        batch.addEvent(counted);
        return batch;
    }

    private static BinaryProtocol reader(byte[] bytes) {
        return new BinaryProtocol(new ByteArrayInputStream(bytes));
    }

    @Test
    public void eventBatchAndSnapshotWriteToBytesAndReadBackEqual() throws Exception {
        EventBatch batch = eventBatch();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        batch.write(new BinaryProtocol(bytes));
        EventBatch batchRead = new EventBatch();
        batchRead.read(reader(bytes.toByteArray()));
        assertEquals(batch, batchRead);

        JSONObject batchJson = new JSONObject();
        batchRead.writeJson(batchJson);
        assertEquals("Pixel", batchJson.getJSONObject("C68075DA53766E0138E5F40404C99133")
                .getString("AC5400BDBB444040A0FFC9E85EF45786"));
        JSONObject secondEvent = batchJson.getJSONArray("4959A8C03C5EB956702EFF2C5AC3F785").getJSONObject(1);
        assertEquals("clean_done", secondEvent.getString("13EFC2000B46CC001106C38E16224B1F"));
        assertEquals(7, secondEvent.getInt("07FF63B489963B21C2AAC4E2E14ECCF0"));

        Snapshot snapshot = new Snapshot();
        snapshot.putEntry("boost", new Metric(3, 1000L, 2000L, 9));
        snapshot.putEntry("scan", new Metric(1, -5L, 5L, 0));
        KeyedRecords records = new KeyedRecords(10L, 20L, null);
        records.putRecord("home", new Interval(1L, 100L, 250L, 2));
        snapshot.setRecords(records);
        bytes = new ByteArrayOutputStream();
        snapshot.write(new BinaryProtocol(bytes));
        Snapshot snapshotRead = new Snapshot();
        snapshotRead.read(reader(bytes.toByteArray()));
        assertEquals(snapshot, snapshotRead);

        JSONObject snapshotJson = new JSONObject();
        snapshotRead.writeJson(snapshotJson);
        assertEquals(9, snapshotJson.getJSONObject("15C86266C25478E8401F6F9E4AC12562")
                .getJSONObject("boost").getInt("C550215DACDE2D6C997D82295CDB048D"));
        assertEquals(250L, snapshotJson.getJSONObject("80C562BD78DD437059E23EE692564938")
                .getJSONObject("80C562BD78DD437059E23EE692564938").getJSONObject("home")
                .getLong("0A7323AB3ABF2CC21199DC6796D5FE73"));
    }

    @Test
    public void recordBatchComparesHeadersFieldByField() throws Exception {
        RecordBatch batch = new RecordBatch();
        batch.setHeader(header("Pixel"));
        batch.setRecords(new Vector(Arrays.asList(new EventRecord2("k", "d", "e", "p", "c", 1L, 2))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        batch.write(new BinaryProtocol(bytes));
        RecordBatch batchRead = new RecordBatch();
        batchRead.read(reader(bytes.toByteArray()));
        assertEquals(batch, batchRead);

        batchRead.setHeader(header("Nexus"));
        assertNotEquals(batch, batchRead);
    }

    @Test
    public void stringMapAndCounterWriteToOneStreamAndReadBackEqual() throws Exception {
        StringMap map = new StringMap();
        map.putEntry("lang", "fr");
        map.putEntry("theme", "");
        Counter counter = new Counter("boost", 4L, -40L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryProtocol out = new BinaryProtocol(bytes);
        map.write(out);
        counter.write(out);

        BinaryProtocol in = reader(bytes.toByteArray());
        StringMap mapRead = new StringMap();
        mapRead.read(in);
        Counter counterRead = new Counter();
        counterRead.read(in);
        assertEquals(map, mapRead);
        assertEquals(counter, counterRead);
    }

    @Test
    public void fieldsOfAnotherLayoutAreSkippedWholeAndReadingGoesOn() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryProtocol out = new BinaryProtocol(bytes);
        eventBatch().write(out);
        Counter counter = new Counter("after", 1L, 2L);
        counter.write(out);

        BinaryProtocol in = reader(bytes.toByteArray());
        // StringMap wants a map under id 1; the batch has a struct there and a list under id 2.
        StringMap skipped = new StringMap();
        skipped.read(in);
        assertFalse(skipped.hasEntries());
        Counter counterRead = new Counter();
        counterRead.read(in);
        assertEquals(counter, counterRead);
    }

    @Test
    public void cutStreamFailsWithTException() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        eventBatch().write(new BinaryProtocol(bytes));
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 10);
        try {
            new EventBatch().read(reader(cut));
            fail("a cut stream must not read");
        } catch (TException e) {
            assertEquals(EOFException.class, e.getCause().getClass());
        }
    }
}
