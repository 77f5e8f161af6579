/*
 * Builds two preset evaluation entries, each a titled bean with a numeric type and a one-element
 * option list: type 3 for purchase time and type 4 for the shopping receipt.
 */
package com.sydedex.hgb.ui.evaluation.bean;

import java.util.LinkedList;
import java.util.List;

public class EvaluationBuilder {

    /**
     * 创建购买时间选项
     */
    public static EvaluationDevicesBean createrPurchasingDate(){
        EvaluationDevicesBean evaluationDevicesBean = new EvaluationDevicesBean();
        evaluationDevicesBean.setTitle("购买时间");
        evaluationDevicesBean.setType(3);
        List<EvaluationDevicesBean.OptionsBean> datas = new LinkedList<>();
        EvaluationDevicesBean.OptionsBean optionsBean = new EvaluationDevicesBean.OptionsBean();
        // The option is added before its content is set; the list holds that same object, so the
        // empty content still shows in the result.
        datas.add(optionsBean);
        optionsBean.setContent("");
        evaluationDevicesBean.setOptions(datas);
        return evaluationDevicesBean;
    }

    /**
     * Same shape as the purchase-time entry, but its single option never has setContent called.
     */
    public static EvaluationDevicesBean createrInvoice(){
        EvaluationDevicesBean evaluationDevicesBean = new EvaluationDevicesBean();
        evaluationDevicesBean.setTitle("购物凭证");
        evaluationDevicesBean.setType(4);
        List<EvaluationDevicesBean.OptionsBean> data = new LinkedList<>();
        data.add(new EvaluationDevicesBean.OptionsBean());
        evaluationDevicesBean.setOptions(data);
        return evaluationDevicesBean;
    }

}
