/*
 * Mutable request context attached to each returned ad: game info, extra info, offline flag and
 * timeout flag.
 */
package com.cloud.hisavana.sdk.data.bean.request;

import java.util.Map;

public class AdxImpBean {

    /**
     * 请求是否已超时，1 或 0
     */
    public int isTimeOut;
    public boolean offlineAd;
    public String gameName;
    public String gameScene;
    public Map<String, Object> extInfo;
}
