package com.google.android.gms.cleaner.thrift.transport;

import com.google.android.gms.cleaner.thrift.TException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transport over a plain input or output stream.
 */
public class StreamTransport {
    private InputStream in;
    private OutputStream out;

    public StreamTransport(InputStream in) {
        this.in = in;
    }

    public StreamTransport(OutputStream out) {
        this.out = out;
    }

    /**
     * Fills len bytes of buf from off, or throws when the stream ends first.
     */
    public void readAll(byte[] buf, int off, int len) throws TException {
        try {
            while (len > 0) {
                int n = in.read(buf, off, len);
                if (n < 0) {
                    throw new EOFException();
                }
                off += n;
                len -= n;
            }
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    public void write(byte[] buf, int off, int len) throws TException {
        try {
            out.write(buf, off, len);
        } catch (IOException e) {
            throw new TException(e);
        }
    }

    public void flush() throws TException {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            throw new TException(e);
        }
    }
}
