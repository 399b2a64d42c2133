package com.caldador.security.net;

import android.content.Context;

import com.common.lib.util.AppInfo;
import com.common.lib.util.CommonLog;
import com.common.lib.util.HashUtils;
import com.google.gson.Gson;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.utils.AesCipher;
import com.caldador.security.utils.RandomStrings;

import java.util.List;

public class CloudScanApi {

    public static final Gson gson = new Gson();

    /**
     * request cloud to scan the virus files
     *
     * @param context context
     * @param infos   infos
     * @return response
     */
    public static String requestCloudScan(Context context, List<VirusEntity.AppScanInfo> infos) {
        String result = null;
        if (infos != null && infos.size() > 0) {
            VirusEntity.RequestBodyWrapper body = new VirusEntity.RequestBodyWrapper<>();
            body.device_id = AppInfo.getDeviceId(context);
            body.data = infos;
            String jsonBodyString = gson.toJson(body);
            CommonLog.log("doCloudScan:doCloudScan" + jsonBodyString);
            result = NetworkHelper.
                    postRequest(context, AvlConfig.getConfig(context).avlUrl.getVirusCheck(), null, jsonBodyString);
        }
        return result;
    }

    /**
     * Prefixes the body with a random 8 character iv and encrypts it with a key derived from that iv.
     */
    public static String encryptPayload(String body) {
        String iv = RandomStrings.randomAlphanumeric(8);
        byte[] keys = HashUtils.hash(iv + "REPLACE_WITH_KEY_SALT");
        return iv + AesCipher.encrypt(body, HashUtils.encode(keys));
    }

}
