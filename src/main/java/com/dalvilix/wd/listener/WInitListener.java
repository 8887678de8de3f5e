/*
 * Reports the outcome of SDK initialization as a code and a message.
 */
package com.dalvilix.wd.listener;

public interface WInitListener {
    void onInit(int code, String msg);
}
