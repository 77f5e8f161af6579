/*
 * Declares credit-detail submission and bill-config fetching, both keyed by a type string,
 * reporting through SmartModelCallback.
 */
package com.sydedex.hgb.model;

public interface IUploadCreditModel {


    /**
     * 提交资信详情
     */
    void uploadCreditDetail(String type,String sequence, SmartModelCallback callback);


    /**
     * 获取支付宝与微信资信自查信息
     */
    void gotWXBillConfig(String type, SmartModelCallback callback);


}
