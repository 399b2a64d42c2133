package com.caldador.security.entity.info;

/**
 * One card of the scan result page: its type (Constant.ResultType) and what it is about.
 */
public class ScanResultInfo {
    private String type;
    private Object object;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
