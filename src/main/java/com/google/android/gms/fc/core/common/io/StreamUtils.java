package com.google.android.gms.fc.core.common.io;

import java.io.Closeable;

public class StreamUtils {

    /**
     * Closes the stream if there is one, ignoring any failure.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                // already closed or broken: nothing left to do
            }
        }
    }
}
