package com.google.android.gms.cover.thrift.transport;

import com.google.android.gms.cover.thrift.TException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transport over a plain input or output stream.
 */
public class IoStreamTransport {
    private InputStream in;
    private OutputStream out;

    public IoStreamTransport(InputStream in) {
        this.in = in;
    }

    public IoStreamTransport(OutputStream out) {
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

    public void close() throws TException {
        try {
            if (out != null) {
                out.close();
            } else {
                in.close();
            }
        } catch (IOException e) {
            throw new TException(e);
        }
    }
}
