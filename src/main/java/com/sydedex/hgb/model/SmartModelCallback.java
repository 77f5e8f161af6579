/*
 * Generic result callback: success carries a method tag and two strings.
 */
package com.sydedex.hgb.model;

public interface SmartModelCallback {

    void success(String method, String title, String msgId);

    void failure(String msg);
}
