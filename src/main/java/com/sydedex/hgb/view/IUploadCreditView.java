/*
 * Callbacks a credit-upload screen implements to switch views, refresh details and close.
 */
package com.sydedex.hgb.view;

public interface IUploadCreditView {

    void showAliCreditView();

    void showWxCreditView();

    void updateCreditView(String creditsBirth, String creditModeInfo, String creditPic);

    void shouldFinish();
}
