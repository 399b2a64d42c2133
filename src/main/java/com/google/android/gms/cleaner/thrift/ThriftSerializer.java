/*
 * Converts generated Thrift objects to and from BinaryProtocol bytes over in-memory streams,
 * renders them as JSON, and stores them in SharedPreferences as Base64 text. saveToPrefs and
 * loadFromPrefs build on toBytes and fromBytes, so a value saved by one is read back by the other
 * through the same NO_WRAP Base64 and binary encoding. The conversion and storage methods catch
 * any Throwable, print it and return null or do nothing, so callers must treat null as failure.
 */
package com.google.android.gms.cleaner.thrift;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.cleaner.thrift.protocol.BinaryProtocol;
import com.google.android.gms.cleaner.thrift.protocol.TProtocol;
import com.google.android.gms.cleaner.thrift.transport.StreamTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ThriftSerializer {

    /**
     * Returns its input unchanged; toBytes and fromBytes both route their buffers through it at
     * the same step.
     */
    static byte[] passThrough(byte[] buffer) {
        return buffer;
    }

    public static byte[] toBytes(TBase obj) {
        byte[] buffer = null;
        try {
            if (obj != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                StreamTransport transport = new StreamTransport(bytes);
                TProtocol prot = new BinaryProtocol(transport);
                obj.write(prot);
                transport.flush();
                buffer = bytes.toByteArray();
                buffer = passThrough(buffer);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return buffer;
    }

    public static <T extends TBase> T fromBytes(byte[] buffer, Class<T> cls) {
        T obj = null;
        try {
            if (buffer != null) {
                // cls needs an accessible no-argument constructor; otherwise newInstance throws
                // and null is returned.
                obj = cls.newInstance();
                buffer = passThrough(buffer);
                ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
                StreamTransport transport = new StreamTransport(bytes);
                TProtocol prot = new BinaryProtocol(transport);
                // If read throws, the catch keeps obj, so a partly filled instance is returned
                // rather than null.
                obj.read(prot);
                transport.flush();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return obj;
    }

    public static String toJson(TBase obj) {
        String json = null;
        try {
            if (obj != null) {
                JSONObject jsonObj = new JSONObject();
                obj.writeJson(jsonObj);
                json = jsonObj.toString();
            } else {
                // A null object yields the text null, matching the JSON literal.
                json = "null";
            }
        } catch (Throwable t) {
            t.printStackTrace();
            json = obj.toString();
        }
        return json;
    }

    public static <T extends TBase> void saveToPrefs(Context context, String prefsName, String prefsKey, T tobj) {
        try {
            if (tobj != null) {
                SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    // If toBytes fails and returns null, encoding throws, the catch skips the
                    // write and any earlier value under prefsKey stays.
                    String value = Base64.encodeToString(toBytes(tobj), Base64.NO_WRAP);
                    editor.putString(prefsKey, value);
                    editor.apply();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static <T extends TBase> T loadFromPrefs(Context context, String prefsName, String prefsKey, Class<T> cls) {
        T tobj = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (sp != null) {
                String value = sp.getString(prefsKey, null);
                // A missing or empty entry returns null without creating an instance of cls.
                if (value != null && !value.isEmpty()) {
                    tobj = fromBytes(Base64.decode(value, Base64.NO_WRAP), cls);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return tobj;
    }

    /**
     * Linear scan that returns true at the first non-null constant whose getValue equals value;
     * null entries are skipped and a null or empty vals gives false. Example: value 2 against
     * constants valued 1 and 2 stops at the second.
     */
    public static boolean containsValue(int value, ThriftEnum... vals) {
        boolean result = false;
        if (vals != null) {
            for (ThriftEnum temp : vals) {
                if(temp != null && value == temp.getValue()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
