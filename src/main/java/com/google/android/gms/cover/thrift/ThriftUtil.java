/*
 * Converts ThriftSerializable messages to and from binary bytes, JSON text and Base64 strings kept
 * in private SharedPreferences. serialize and deserialize wrap in-memory streams in an
 * IoStreamTransport read or written through a BinaryProtocol. saveToPrefs and loadFromPrefs add
 * Base64 on top of those two. Failures are caught as Throwable and printed, and the methods then
 * return null or a fallback instead of throwing.
 */
package com.google.android.gms.cover.thrift;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.cover.thrift.protocol.BinaryProtocol;
import com.google.android.gms.cover.thrift.transport.IoStreamTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ThriftUtil {

    /**
     * Both directions route their bytes through this same step, so whatever serialize stores,
     * deserialize receives in the same form.
     */
    static byte[] passThrough(byte[] bytes) {
        return bytes;
    }

    public static byte[] serialize(ThriftSerializable serializable) {
        // Stays null for null input or when writing fails.
        byte[] bytes = null;
        try {
            if (serializable != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                IoStreamTransport transport = new IoStreamTransport(baos);
                serializable.write(new BinaryProtocol(transport));
                transport.close();

                bytes = passThrough(baos.toByteArray());
            }
        } catch (Throwable te) {
            te.printStackTrace();
        }
        return bytes;
    }

    public static <T extends ThriftSerializable> T deserialize(byte[] bytes, Class<T> clazz) {
        T message = null;
        try {
            if (bytes != null) {
                // clazz needs an accessible no-argument constructor or this throws and null is
                // returned; if read fails partway, the partly filled message is returned rather
                // than null.
                message = clazz.newInstance();

                ByteArrayInputStream bais = new ByteArrayInputStream(passThrough(bytes));

                IoStreamTransport is = new IoStreamTransport(bais);
                message.read(new BinaryProtocol(is));
                is.close();
            }
        } catch (Throwable te) {
            te.printStackTrace();
        }
        return message;
    }

    public static String toJson(ThriftSerializable serializable) {
        String json = null;
        try {
            if (serializable == null) {
                // Null input gives the JSON literal "null" rather than a null String.
                json = "null";
            } else {
                JSONObject jsonObject = new JSONObject();
                serializable.writeJson(jsonObject);
                json = jsonObject.toString();
            }
        } catch (Throwable te) {
            te.printStackTrace();
            // When writeJson fails, the object's toString stands in for the JSON.
            json = serializable.toString();
        }
        return json;
    }

    public static <T extends ThriftSerializable> void saveToPrefs(Context context, String spName, String field, T value) {
        // A null value is ignored, so any previously stored entry stays as it was.
        if (value != null) {
            try {
                SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                if (sp != null) {
                    byte[] bytes = serialize(value);
                    // NO_WRAP must match the flag used when decoding in loadFromPrefs.
                    String str = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(field, str);
                    // apply commits in the background, so a read right after sees the new value in
                    // memory.
                    edit.apply();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static <T extends ThriftSerializable> T loadFromPrefs(Context context, String spName, String field, Class<T> clazz) {
        T result = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (sp != null) {
                String loaded = sp.getString(field, null);
                // A missing or empty entry returns null without decoding.
                if (loaded != null && !loaded.isEmpty()) {
                    byte[] bytes = Base64.decode(loaded, Base64.NO_WRAP);
                    result = deserialize(bytes, clazz);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

}
