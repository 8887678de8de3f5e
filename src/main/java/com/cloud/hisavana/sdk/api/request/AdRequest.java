/*
 * Holds per-request options set through chained setters that return this, e.g. new
 * AdRequest().setRequestId(id).setPrice(p). A getter returns null or zero for any option that was
 * never set, except requestType.
 */
package com.cloud.hisavana.sdk.api.request;

public class AdRequest {

    private String requestId;
    private String triggerId;
    private int scheduleTime;
    /**
     * Defaults to -1, not 0, until setRequestType is called.
     */
    private int requestType = -1;
    /**
     * 价格
     */
    private double price;

    public String getRequestId() {
        return requestId;
    }

    public AdRequest setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public AdRequest setTriggerId(String triggerId) {
        this.triggerId = triggerId;
        return this;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public AdRequest setScheduleTime(int scheduleTime) {
        this.scheduleTime = scheduleTime;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public AdRequest setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public AdRequest setPrice(double price) {
        this.price = price;
        return this;
    }
}
