package com.caldador.security.entity.info;

import java.util.List;

/**
 * Cloud-scan request types.
 */
public class VirusEntity {

    /**
     * One app sent for a cloud scan.
     */
    public static class AppScanInfo {
    }

    /**
     * The cloud-scan request body: the device id and the apps to scan.
     */
    public static class RequestBodyWrapper<T> {
        public String device_id;
        public List<T> data;
    }
}
