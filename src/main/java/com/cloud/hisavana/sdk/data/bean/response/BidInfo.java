/*
 * Bid result handed to AdListener.onBiddingSuccess. Price, currency, seat, creative id and bidding
 * token are filled through setters, and no getters are defined here.
 */
package com.cloud.hisavana.sdk.data.bean.response;

public class BidInfo {

    private double price;
    private String codeSeatId;
    private Long adCreativeId;
    private String biddingToken;
    private String currency;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    public void setAdCreativeId(Long adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setBiddingToken(String biddingToken) {
        this.biddingToken = biddingToken;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
