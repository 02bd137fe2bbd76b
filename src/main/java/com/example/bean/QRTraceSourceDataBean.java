package com.example.bean;

/**
 * 由采收记录 id 查到的溯源记录 id（pickingRecord/findTraceSourceByCropharvestId 的 data）。
 */
public class QRTraceSourceDataBean {
    private String traceSourceId;

    public String getTraceSourceId() {
        return traceSourceId;
    }
}
