package com.sydedex.hgb.network.params;

/**
 * @description: 接口参数字段
 */
public interface NetParams {
    //page 分页通用参数
    interface Page{
        /**
         * Paging keys shared by list requests.
         */
        String pageNum = "pageNum";

        String pageSize = "pageSize";

    }

    /**
     * 银行卡提交信息
     */
    interface BlankCardSubmitNetParams {
        //String orgCode : 机构
        String orgCode = "orgCode";
        /**
         * String bankName : 银行名称
         */
        String bankName = "bankName";
        /**
         * String bankCardNo : 银行卡号
         */
        String bankCardNo = "bankCardNo";
        /**
         * String bankCardPhoto : 银行卡正面照
         */
        String bankCardPhoto = "bankCardPhoto";

        /**
         * String orderid : 借款单号
         */
        String orderid = "orderid";
        /**
         *  CardType : 卡类型 1 储蓄卡
         */
        String cardType = "cardType";

        /**
         * The constant name differs from the key: bankBranchName is sent as "bankCardOpen".
         */
        String bankBranchName = "bankCardOpen";

        String mobile = "mobile";

        String smsCode = "smsCode";//String        短信验证码
    }

    /**
     * 获取验证码
     */
    interface CodemsgNetParams {
        /**
         * Keys for requesting an SMS verification code.
         */
        String mobile = "mobile";

        String action = "action";
    }


    /**
     * 评估提交后，获取结果
     */
    interface EvaluationResultNetParams {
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

    /**
     * 提交回收单
     */
    interface SubmitRecyclingOrderNetParams {
        /**
         * These keys mix snake_case and camelCase; each is sent exactly as written.
         */
        String ticket_id = "ticket_id";
        String receiptDetail = "receiptDetail";
        String contract_url = "contract_url";

    }
}
