/*
 * Holds a mobile number and SMS type as public fields.
 */
package com.sydedex.hgb.ui.start;

public class LoginInfo {
    public LoginInfo(String mobile, String smsType) {
        this.mobile=mobile;
        this.smsType=smsType;
    }



    public String mobile;
    public String smsType;
}
