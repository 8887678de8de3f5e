/*
 * Payment callbacks: a products JSON string after init, then each purchase outcome tagged with an
 * int param.
 */
package com.dalvilix.wd.listener;

public interface WPayListener {
    void initPaySuc(String productsJson);

    void initPayFailed(String msg);

    void paySuccess(int param, String quantity);

    void payFailed(int param, String msg);

    void payCancel(int param, String msg);
}
