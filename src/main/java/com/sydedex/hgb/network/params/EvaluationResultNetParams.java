package com.sydedex.hgb.network.params;

/**
 * Keys for the evaluation request. option_ids and images are lists, and images is sent as [] when
 * there are no pictures.
 */
public interface EvaluationResultNetParams {
    /**
     * "model": "iPhone X",        //手机型号
     * "buy_year":2017,            //购买年份
     * "buy_month":5,              //购买月份
     * "option_ids": [23, 41, 54],  //当前选择状态行信息,传id
     * "transport_id":  "地址id"， //快递类型
     * "images": ["ko-tuanjie-1325554242"] 图片，没图传空list([])
     * */
    String model = "model";
    String buy_year = "buy_year";
    String buy_month = "buy_month";
    String option_ids = "option_ids";
    String transport_id = "transport_id";


    String  images = "images";
}
