package com.cloud.sdk.commonutil.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 调试记录，保留最近 MAX_RECORDS 条，destroy 时清空
 */
public class RecordLog {

    public static final int LOG_CODE1 = 1;
    public static final int LOG_CODE2 = 2;
    private static final int MAX_RECORDS = 100;

    private static final List<String> RECORDS = new CopyOnWriteArrayList<>();

    public static void LogMsg(String msg, int code) {
        String record = code + ": " + msg;
        RECORDS.add(record);
        if (RECORDS.size() > MAX_RECORDS) {
            RECORDS.remove(0);
        }
        CommonLogUtil.Log().d("RecordLog", record);
    }

    public static void destroy() {
        RECORDS.clear();
    }
}
