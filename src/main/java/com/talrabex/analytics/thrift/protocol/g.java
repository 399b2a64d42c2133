package com.talrabex.analytics.thrift.protocol;

import com.talrabex.analytics.thrift.TException;

/**
 * TProtocolUtil under its renamed name: a(prot, type) is skip.
 */
public class g {
    public static void a(f prot, byte type) throws TException {
        TProtocolUtil.skip(prot, type);
    }
}
