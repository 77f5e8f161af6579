/*
 * Request field-name keys for basic user info; appId and appVer match keys the interceptor writes
 * into JSON bodies.
 */
package com.sydedex.hgb.network.params;

public interface BaseInfoNetParams {

    String  nickname = "nickname";//String
    String  appId = "appId";//String
    String  appVer = "appVer";
    String  email = "email";//String
    String  profession = "profession";//String
    String  geoLocation = "geoLocation";//String
    String  yearIncome = "yearIncome";//String
    String  permanentAddress = "permanentAddress";//String
}
