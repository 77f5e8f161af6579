/*
 * Presenter contract for loading a credit upload configuration, uploading details, and clearing.
 */
package com.sydedex.hgb.presenter;

public interface IUploadCreditPresenter {

    void gotWXBillConfig(String type);
    void uploadCreditDetail(String type, String content);
    void clear();

}
