/*
 * Converts ThriftStruct objects to and from bytes by running a BinaryProtocol over a
 * StreamTransport on in-memory streams, passing the bytes through passThrough in both directions.
 * saveToPreferences and loadFromPreferences build on serialize and deserialize to keep a struct as
 * a Base64 string in private SharedPreferences. toJsonString renders a struct as JSON text. Each
 * method catches every Throwable, prints its stack trace, and returns null or a fallback instead
 * of throwing.
 */
package com.google.android.gms.defender.thrift;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import com.google.android.gms.defender.thrift.protocol.BinaryProtocol;
import com.google.android.gms.defender.thrift.transport.StreamTransport;

/**
 * static class for handling thrift struct/byteArray conversion.
 */
public class ThriftSerializer
{
    // Hook for transforming serialized bytes; currently returns them unchanged.
    static byte[] passThrough(byte[] bytes)
    {
        return bytes;
    }

    public static byte[] serialize(ThriftStruct struct)
    {
        // A null struct, or a failure while writing, yields null.
        byte[] result = null;
        if (struct != null)
        {
            try
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                StreamTransport serializer = new StreamTransport(stream);
                struct.write(new BinaryProtocol(serializer));
                serializer.close();
                result = passThrough(stream.toByteArray());
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        return result;
    }

    public static <T extends ThriftStruct> T deserialize(byte[] bytes, Class<T> clazz)
    {
        T item = null;
        if (bytes != null)
        {
            try
            {
                // The class needs an accessible no-argument constructor. If newInstance fails the
                // result is null, but if reading fails afterwards the partly filled instance is
                // still returned.
                item = clazz.newInstance();
                ByteArrayInputStream stream = new ByteArrayInputStream(
                        passThrough(bytes));

                StreamTransport deserializer = new StreamTransport(stream);
                item.read(new BinaryProtocol(deserializer));
                deserializer.close();
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        return item;
    }

    public static String toJsonString(ThriftStruct struct)
    {
        // A null struct yields the text null; if writeJson throws, the struct's own toString is
        // used instead.
        String result = "null";
        try
        {
            if (struct != null) {
                JSONObject json = new JSONObject();
                struct.writeJson(json);
                result = json.toString();
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
            result = struct.toString();
        }
        return result;
    }

    public static <T extends ThriftStruct> void saveToPreferences(Context context, String groupName, String key, T struct)
    {
        // A null struct writes nothing and leaves any stored value for the key in place. If
        // serialize returns null, encoding it throws and is caught, so the old value also stays.
        if (struct != null)
        {
            try
            {
                SharedPreferences prefs = context.getSharedPreferences(groupName, Context.MODE_PRIVATE);
                if (prefs != null)
                {
                    // The serialized bytes are stored as Base64 text;
                    // loadFromPreferences decodes them back into bytes.
                    String base64String = Base64.encodeToString(serialize(struct), Base64.NO_WRAP);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(key, base64String);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    public static  <T extends ThriftStruct> T loadFromPreferences(Context context, String groupName, String key, Class<T> clazz)
    {
        T item = null;
        try
        {
            SharedPreferences prefs = context.getSharedPreferences(groupName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                String base64String = prefs.getString(key, null);
                // A missing or empty entry returns null without decoding; invalid Base64 is caught
                // and also gives null.
                if (base64String != null && ! base64String.isEmpty())
                {
                    byte[] bytes = Base64.decode(base64String, Base64.NO_WRAP);
                    item = deserialize(bytes, clazz);
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return item;
    }

    public static boolean matchesId(int id, IdProvider idItem)
    {
        // A null provider never matches.
        return (idItem !=null && id == idItem.getId());
    }
}
