/*
 * Passes credit upload requests to UploadCreditModel and turns the model's SmartModelCallback
 * results into view calls. A success of type "upload_credit" makes the view finish through
 * shouldFinish. Every other type, "media_video" included, is forwarded with its message and code
 * to updateCreditView. A failure makes no view call.
 */
package com.sydedex.hgb.presenter;

import com.sydedex.hgb.model.SmartModelCallback;
import com.sydedex.hgb.model.UploadCreditModel;
import com.sydedex.hgb.view.IUploadCreditView;

public class UploadCreditPresenter implements IUploadCreditPresenter, SmartModelCallback {

    private final IUploadCreditView mView;
    private final UploadCreditModel mModel;

    public UploadCreditPresenter(IUploadCreditView view) {
        this.mView = view;
        this.mModel = new UploadCreditModel();
    }

    @Override
    public void gotWXBillConfig(String page) {
        mModel.gotWXBillConfig(page, this);
    }

    @Override
    public void uploadCreditDetail(String page,String content) {
        mModel.uploadCreditDetail(page, content, this);
    }

    @Override
    public void clear() {
        mModel.clear();
    }

    @Override
    public void success(String type, String errMsg, String code) {
        // type must not be null, or the second check throws.
        if ("upload_credit".equals(type)){
            mView.shouldFinish();
        }else if (type.equals("media_video")){
            mView.updateCreditView(type,errMsg,code);
        }else {
            mView.updateCreditView(type,errMsg,code);
        }
    }
    @Override
    public void failure(String errMsg){

    }
}
