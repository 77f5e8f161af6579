/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, where each method is one
 * POST route whose return value is an RxJava Observable of the decoded reply. Most replies come
 * wrapped in BaseBean for one value or BaseListBean for a list, and a few methods return their own
 * bean types directly. Most calls send a Map body that the Retrofit instance's converter
 * serializes. Some calls instead send only an Authorization header or multipart parts, and
 * jxFaceAuth takes its full URL at call time. Paths with a leading slash resolve from the host
 * root, while those without one resolve relative to the base URL's path. Several methods share a
 * path, such as invoice/get, invoice/add and order/pay/getOrderInfo, and differ only in the
 * response type that the converter decodes the same reply into.
 */
package com.sydedex.hgb.network;

import com.base.core.network.bean.BaseBean;
import com.base.core.network.bean.BaseListBean;
import com.google.gson.JsonObject;
import com.sydedex.hgb.model.ConfigModel;
import com.sydedex.hgb.model.UnOrderNumModel;
import com.sydedex.hgb.model.encrypt.RsaKeyModel;
import com.sydedex.hgb.model.encrypt.UploadKeyModel;
import com.sydedex.hgb.model.entity.ResponseAddressInfoMode;
import com.sydedex.hgb.model.entity.ResponseFiveMode;
import com.sydedex.hgb.model.entity.ResponseNoticeMode;
import com.sydedex.hgb.model.entity.ResponseSequenceNbrMode;
import com.sydedex.hgb.model.entity.ResponseSubmitMobileMode;
import com.sydedex.hgb.ui.adress.bean.AddressBean;
import com.sydedex.hgb.ui.bean.AuthType;
import com.sydedex.hgb.ui.bean.BankCardBean;
import com.sydedex.hgb.ui.bean.FaceAuth;
import com.sydedex.hgb.ui.bean.FileUrlBean;
import com.sydedex.hgb.ui.bean.IDCardBean;
import com.sydedex.hgb.ui.bean.UserAuthInfo;
import com.sydedex.hgb.ui.bean.UserOrderAuthBean;
import com.sydedex.hgb.ui.classify.bean.BrandBean;
import com.sydedex.hgb.ui.classify.bean.GuideAuthBean;
import com.sydedex.hgb.ui.contract.StringBean;
import com.sydedex.hgb.ui.dialog.bean.CouponBean;
import com.sydedex.hgb.ui.dialog.bean.FeeBean;
import com.sydedex.hgb.ui.evaluation.bean.EvalLastPriceBean;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.home.bean.BannerBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.home.bean.GoodsBean;
import com.sydedex.hgb.ui.home.bean.HightPriceBean;
import com.sydedex.hgb.ui.login.bean.LoginBean;
import com.sydedex.hgb.ui.mine.bean.AddCompInvoiceHeadBean;
import com.sydedex.hgb.ui.mine.bean.AddPersionInvoiceHeadBean;
import com.sydedex.hgb.ui.mine.bean.AfterSaleGoodInfo;
import com.sydedex.hgb.ui.mine.bean.CompInvoiceHeadBean;
import com.sydedex.hgb.ui.mine.bean.FeedBackTags;
import com.sydedex.hgb.ui.mine.bean.OrderByExtortInvoice;
import com.sydedex.hgb.ui.mine.bean.PersionInvoiceHeadBean;
import com.sydedex.hgb.ui.mine.bean.PublicTaoGoodSuccessBean;
import com.sydedex.hgb.ui.mine.bean.ShareDataBean;
import com.sydedex.hgb.ui.mine.bean.TaoGoodBean;
import com.sydedex.hgb.ui.mine.bean.TaoGoodDownList;
import com.sydedex.hgb.ui.mine.bean.TaoGoodList;
import com.sydedex.hgb.ui.mine.bean.TaoGoodTypeBean;
import com.sydedex.hgb.ui.mine.bean.UpdataBean;
import com.sydedex.hgb.ui.mine.bean.UserDataBean;
import com.sydedex.hgb.ui.order.bean.ConfirmReceiveBean;
import com.sydedex.hgb.ui.order.bean.OrderDetailBean;
import com.sydedex.hgb.ui.order.bean.OrderProductEntity;
import com.sydedex.hgb.ui.order.bean.StoreOrderListBean;
import com.sydedex.hgb.ui.order.bean.TrackingBean;
import com.sydedex.hgb.ui.recovery.bean.LocalModelInfo;
import com.sydedex.hgb.ui.statement.bean.CreditProductBean;
import com.sydedex.hgb.ui.statement.bean.H5HomePathBean;
import com.sydedex.hgb.ui.statement.bean.MessageBean;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.ui.statement.bean.WalletHistoryBean;
import com.sydedex.hgb.ui.statement.bean.WalletInfoBean;
import com.sydedex.hgb.ui.statement.bean.WechatBillConfig;
import com.sydedex.hgb.ui.store.bean.GenerateOrderBean;
import com.sydedex.hgb.ui.store.bean.GoodCommentBean;
import com.sydedex.hgb.ui.store.bean.KucunBean;
import com.sydedex.hgb.ui.store.bean.LLOrderInfoBean;
import com.sydedex.hgb.ui.store.bean.PayOrderResult;
import com.sydedex.hgb.ui.store.bean.ShaixuanDataBean;
import com.sydedex.hgb.ui.store.bean.WxOrderInfoBean;
import com.sydedex.hgb.ui.store.bean.ZfbOrderInfoBean;
import com.sydedex.hgb.ui.webactivity.bean.MyInviteBean;
import com.sydedex.hgb.ui.webactivity.bean.RedPackageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 描述：定义访问所有url地址列表
 */
public interface APIUrls {


    /*****以下是登录相关*****/
    /*手机号登录*/
    @POST("/api/v1/user/login/mobile")
    Observable<BaseBean<LoginBean>> Login(@Body Map<String, Object> param);

    /*发送验证码*/
    @POST("/api/v1/code/sms")
    Observable<BaseBean> getSmsCode(@Body Map<String, Object> param);

    /*获取用户详细信息*/
    @POST("/api/v1/user/myMessage")
    Observable<BaseBean<UserDataBean>> getUserData(@Header("Authorization") String token);
    /*****以上是登录相关*****/


    /*****以下是个人中心相关*****/
    /*上传头像*/
    @POST("/api/v1/user/avatar/submit")
    Observable<BaseBean<String>> submitHead(@Body Map<String, Object> param);
    /*提交反馈-文字*/
    @POST("/api/v1/feedback/submit")
    Observable<BaseBean<Object>> submitFeedback(@Body Map<String, Object> param);
    /*上传文件*/
    @POST("/api/v1/resource/upload")
    @Multipart
    Observable<BaseListBean<FileUrlBean>> uploadFiles(@PartMap Map<String, RequestBody> params);
    /*修改昵称*/
    @POST("/api/v1/user/nickname/submit")
    Observable<BaseBean<String>> submitNickname(@Body Map<String, Object> param);
    /*钱包--查询钱包信息*/
    @POST("/api/v1/user_wallet/getWalletByUserNo")
    Observable<BaseBean<WalletInfoBean>> getWalletInfo(@Body Map<String, Object> param);
    /*手机换绑*/
    @POST("/api/v1/user/mobile/submit")
    Observable<BaseBean<ResponseSubmitMobileMode>> submitMobile(@Body Map<String, Object> param);
    /*查询账户有新消息*/
    @POST("/api/v1/notice/noReadCount")
    Observable<BaseBean<Integer>> getNoReadCount(@Body Map<String, Object> param);
    /*查询全部消息数量*/
    @POST("/api/v1/notice/allReadCount")
    Observable<BaseBean<Integer>> allReadCount(@Body Map<String, Object> param);
    /*全部已读*/
    @POST("/api/v1/notice/read")
    Observable<BaseBean<Boolean>> removeNoReadCount(@Body Map<String, Object> param);
    /*获取全部消息*/
    @POST("/api/v1/notice/infoList")
    Observable<BaseListBean<MessageBean>> getInfoList(@Body Map<String, Object> param);
    /*检测APP更新*/
    @POST("/api/v1/app/version/upgrade/info")
    Observable<BaseBean<UpdataBean>> upgrade(@Body Map<String, Object> param);
    /*查询提现费率接口*/
    @POST("/api/v1/extract_log/calculateFee")
    Observable<BaseBean<FeeBean>> calculateFee(@Body Map<String, Object> param);
    /*提现*/
    @POST("/api/v1/extract_log/addWalletExtract")
    Observable<BaseBean<WalletInfoBean>> withDraw(@Body Map<String, Object> param);
    /*查询钱包资金流转记录*/
    @POST("/api/v1/wallet_log/getWalletLogByUserNo")
    Observable<BaseBean<WalletHistoryBean>> getWalletHistory(@Body Map<String, Object> param);

    /*****以下是认证相关*****/
    /*认证检测更新当前状态*/
    @POST("/api/v1/user/authtication/get")
    Observable<BaseBean<UserAuthInfo>> getUserAuthtication(@Body Map<String, Object> param);
    /*认证引导*/
    @POST("/api/v1/user/authtication/guide")
    Observable<BaseBean<GuideAuthBean>> guideAuth(@Body Map<String, Object> param);
    /*查询信用芝麻分*/
    @POST("/api/v1/user/authtication/zhimacredit/preauth/freeze")
    Observable<BaseBean<String>> zhimacredit(@Body Map<String, Object> param);
    /*申请基础认证*/
    @POST("/api/v1/user/authtication/baseinfo/submit")
    Observable<BaseBean> submitBaseInfo(@Body Map<String, Object> param);
    /*申请活体认证*/
    @POST("/api/v1/user/authtication/face/submit")
    Observable<BaseBean<IDCardBean>> submitFaceAuth(@Body Map<String, Object> param);
    /*申请身份证ocr认证*/
    @POST("/api/v1/user/authtication/idcard/submit")
    Observable<BaseBean<IDCardBean>> submitIDCard(@Body Map<String, Object> param);
    /*身份信息等级*/
    @POST("/api/v1/user/authtication/useridentity/querySimpleInfo")
    Observable<BaseBean> queryUseridentInfo(@Body Map<String, Object> param);
    /*借记卡/储蓄卡ocr--开户*/
    @POST("/api/v1/user/authtication/bankcard/ocr")
    Observable<BaseBean<BankCardBean>> submitBankCard(@Body Map<String, Object> param);
    /*提交借记卡/储蓄卡认证*/
    @POST("/api/v1/user/authtication/bankcard/submit")
    Observable<BaseBean<String>> submitBankcard(@Body Map<String, Object> param);
    /*查询开户结果*/
    @POST("/api/v1/user/authtication/bankcard/changeBankCardOpen")
    Observable<BaseBean<String>> changeBankCardOpen(@Body Map<String, String> param);
    /*检测认证的渠道*/
    @POST("/api/v1/user/authtication/face/dataplatform")
    Observable<BaseBean<AuthType>> getAuthType(@Body Map<String, Object> param);
    /*活体检测--借接口给出的地址认证*/
    @POST
    Observable<FaceAuth> jxFaceAuth(@Url String url, @Body Map<String, String> body);
    /*不认证支付*/
    @POST("/api/v1/order/zhimacredit/pass")
    Observable<BaseBean<Object>> zhimacreditPass(@Body Map<String, Object> param);
    /*获取历史签署地址*/
    @POST("api/v1/user/authtication/getSignUrl")
    Observable<BaseBean<String>> getHitorySignUrl(@Body Map<String,Object> params);
    /*提交软件信息*/
    @POST("/api/v1/user/authtication/software/submit")
    Observable<BaseBean<String>> submitLocation(@Body Map<String, Object> param);
    /*****以上是身份认证相关*****/


    /*****以下是收货地址相关*****/
    /*查询用户所有地址*/
    @POST("api/v1/userAddress/getUserAddressList")
    Observable<BaseListBean<AddressBean>> getAddressList(@Header("Authorization") String authorization);
    /*删除收货地址*/
    @POST("api/v1/userAddress/delete")
    Observable<BaseBean<Boolean>> deleteAddress(@Body Map<String, Object> map);
    /*添加收货地址*/
    @POST("/api/v1/userAddress/add")
    Observable<BaseBean<Integer>> addAddress(@Body Map<String, Object> map);
    /*修改地址列表中的地址*/
    @POST("/api/v1/userAddress/updateUserAddress")
    Observable<BaseBean<Boolean>> updataAddAddress(@Body Map<String, Object> map);
    /*****以上是收货地址相关*****/


    /*****以下是发票相关*****/
    /*查询可开发票的订单*/
    @POST("/api/v1/order/getOrderByExtortInvoice")
    Observable<BaseListBean<OrderByExtortInvoice>> getOrderInvoiceList(@Header("Authorization") String authorization);
    /*获取发票历史抬头集合*/
    @POST("/api/v1/invoice/get")
    Observable<BaseListBean<Object>> getInvoiceHeadList(@Body Map<String, Object> map);
    /*查询公司发票历史抬头集合*/
    @POST("/api/v1/invoice/get")
    Observable<BaseListBean<CompInvoiceHeadBean>> invoiceCompleHeadGetList(@Body Map<String, Object> map);
    /*查询个人发票历史抬头集合*/
    @POST("/api/v1/invoice/get")
    Observable<BaseListBean<PersionInvoiceHeadBean>> invoicePersionHeadList(@Body Map<String, Object> map);
    /*申请开取发票*/
    @POST("/api/v1/invoice/addExtortInvoice")
    Observable<BaseBean<Boolean>> obtainInvoice(@Body Map<String, Object> params);
    /*添加发票历史抬头*/
    @POST("/api/v1/invoice/add")
    Observable<BaseBean<Boolean>> addInvoiceHead(@Body Map<String, Object> map);
    /*添加发票历史抬头--公司*/
    @POST("/api/v1/invoice/add")
    Observable<BaseListBean<AddCompInvoiceHeadBean>> addCompInvoiceHead(@Body Map<String, Object> map);
    /*添加发票历史抬头--个人*/
    @POST("/api/v1/invoice/add")
    Observable<BaseListBean<AddPersionInvoiceHeadBean>> addPersionInvoiceHead(@Body Map<String, Object> map);
    /*****以上是发票相关*****/

    /*****以下是分期评估相关******/
    /*获取评估机型价格*/
    @POST("/api/v1/question/get/lastPrice")
    Observable<EvalLastPriceBean> getLastPriceByQuestion(@Body Map<String, Object> param);
    /*根据品牌型号获取机型*/
    @POST("/api/v1/question/get/questionsByQuestion")
    Observable<BaseBean<List<EvaluationDevicesBean>>> questionsByQuestion(@Body Map<String, Object> param);
    /*查询当前可用优惠券*/
    @POST("/api/v1/user_ticket/get/canUseUserTickets")
    Observable<BaseBean<Object>> canUseUserTickets(@Body Map<String, Object> param);
    /*查询用户可用优惠券*/
    @POST("/api/v1/user_ticket/get/userTickets")
    Observable<BaseListBean<CouponBean>> userTickets(@Body Map<String, Object> param);
    /*****以上是分期评估相关******/


    /*******以下是分期商城相关*****/
    /*分期商城-获取首页banner*/
    @POST("/api/v1/banner/getlist")
    Observable<BaseBean<List<BannerBean>>> getBanner(@Body Map<String, Object> param);
    /*获取首页机型的活动信息*/
    @POST("/api/v1/activity/get/allActivityList")
    Observable<BaseBean<List<HightPriceBean>>> gethighPrice(@Body Map<String, Object> params);
    /*查询分期商城商品列表分页查询*/
    @POST("/api/v1/commodity/selectCommodityList")
    Observable<BaseListBean<GoodsBean>> getGoodsData(@Body Map<String, Object> params);
    /*根据品牌查询型号*/
    @POST("/api/v1/model/get/modelInfoByMsg")
    Observable<BaseBean<List<DeviceBean>>> seachDevices(@Body Map<String, Object> params);
    /*allBranDevices*/
    @POST("/api/v1/brand/get/brandsByType")
    Observable<BaseBean<List<BrandBean>>> getDevice(@Body Map<String, Object> params);
    /*按品牌型号内存类型查询库存*/
    @POST("/api/v1/stock/get")
    Observable<BaseBean<List<KucunBean>>> getStock(@Body Map<String, Object> params);
    /*根据品牌类型查询机型新品*/
    @POST("/api/v1/commodity/selectCommodityListByActivity")
    Observable<BaseListBean<GoodsBean>> getNewOrOnsaleGoodList(@Body Map<String, Object> params);
    /*首页分页筛选*/
    @POST("/api/v1/screen/get")
    Observable<BaseListBean<ShaixuanDataBean>> getShaixuanData(@Body Map<String, Object> params);
    /*根据商品id查询商品详情*/
    @POST("/api/v1/commodity/selectCommodityListByCommodityIds")
    Observable<BaseListBean<GoodsBean>> getGoodDetailByIds(@Body Map<String, Object> params);
    /*按状态查询订单列表*/
    @POST("api/v1/product/selectProductListByStatus")
    Observable<BaseListBean<StoreOrderListBean>> getOrderListByStatus(@Body Map<String, Object> params);
    /*按状态查询订单商品列表*/
    @POST("/api/v1/product/manager/selectProductListByStatus")
    Observable<BaseBean<OrderProductEntity>> getProductListByStatus(@Body Map<String, Object> params);
    /*商品收藏新增、取消、查询*/
    @POST("/api/v1/collect/add")
    Observable<BaseBean<Boolean>> addlCollectGood(@Body Map<String, Object> params);
    /**
     * Undoes the collect/add call just above, and both return a BaseBean<Boolean> whose flag
     * reports the server's result. Neither call is idempotent on the client side, so the caller
     * keeps track of whether an item is currently collected and chooses which of the two endpoints
     * to call. Like the other Observable methods here, each subscription starts a new HTTP
     * request.
     */
    @POST("/api/v1/collect/cancel")
    Observable<BaseBean<Boolean>> cancelCollectGood(@Body Map<String, Object> params);
    @POST("/api/v1/collect/getCollects")
    Observable<BaseListBean<GoodsBean>> getCollectGoodList(@Header("Authorization") String authorization);
    /*新增商品评价*/
    @POST("/api/v1/comment/add/comment")
    Observable<BaseBean<Boolean>> addComment(@Body Map<String, Object> params);
    /*查询商品评论列表*/
    @POST("/api/v1/comment/selectCommentListByCommodityId")
    Observable<BaseListBean<GoodCommentBean>> getCommentListByCommodityId(@Body Map<String, Object> params);
    /*生成订单*/
    @POST("api/v1/product/submit/product")
    Observable<BaseBean<GenerateOrderBean>> generatePreparOrder(@Body Map<String, Object> params);
    /*单商品提交订单*/
    @POST("/api/v1/order/submitSingleOrder")
    Observable<BaseBean<Boolean>> submitSingleOrder(@Body Map<String, Object> params);
    /*多商品提交订单*/
    @POST("/api/v1/order/submitMultiOrder")
    Observable<BaseBean<Boolean>> submitOrder(@Body Map<String, Object> params);
    /*查询订单*/
    @POST("/api/v1/product/getOrder")
    Observable<BaseBean<OrderDetailBean>> getOrderDetail(@Body Map<String, Object> params);
    /*确认收货*/
    @POST("/api/v1/product/confirm/receive")
    Observable<BaseBean<ConfirmReceiveBean>> confirmReceive(@Body Map<String, Object> params);
    /*查询订单数量信息*/
    @POST("/api/v1/order/getOrderMessage")
    Observable<BaseBean<UnOrderNumModel>> getUnOrderNum(@Body Map<String, Object> params);
    /*分期支付--点击支付宝支付*/
    @POST("/api/v1/order/pay/getOrderInfo")
    Observable<BaseBean<ZfbOrderInfoBean>> getZfbOrderInfo(@Body Map<String, Object> params);
    /*分期支付--点击微信支付*/
    @POST("/api/v1/order/pay/getOrderInfo")
    Observable<BaseBean<WxOrderInfoBean>> getWxOrderInfo(@Body Map<String, Object> params);
    /*分期支付--获取支付订单信息*/
    @POST("/api/v1/order/pay/getOrderInfo")
    Observable<BaseBean<LLOrderInfoBean>> getLLOrderInfo(@Body Map<String, Object> params);
    /*查询支付结果*/
    @POST("/api/v1/order/pay/getPayOrderResult")
    Observable<BaseBean<PayOrderResult>> getPayOrderResult(@Body Map<String, Object> params);
    /*****以上是分期商城相关*****/


    /*****以下是售后相关*****/
    /*售后入口签名*/
    @POST("/api/v1/after_state/entrySign")
    Observable<BaseBean<Boolean>> userEntrySign(@Body Map<String, Object> params);
    /*根据订单号添加售后状态*/
    @POST("/api/v1/after_state/addAfterState")
    Observable<BaseBean<Object>> addAfterState(@Body Map<String, Object> params);
    /*查询订单入售后状态集合（未确认）*/
    @POST("/api/v1/after_state/getAfterStateByNoFinished")
    Observable<BaseListBean<AfterSaleGoodInfo>> getAfterStateByNoFinished(@Body Map<String, Object> params);
    /*查询全部已确认*/
    @POST("/api/v1/after_state/getAllFinishedOrder")
    Observable<BaseListBean<AfterSaleGoodInfo>> getAllFinishedOrder(@Body Map<String, Object> params);
    /*查询全部*/
    @POST("/api/v1/after_state/getAllAfterStateList")
    Observable<BaseListBean<AfterSaleGoodInfo>> getAllAfterStateList(@Body Map<String, Object> params);
    /*取消售后*/
    @POST("/api/v1/after_state/cancelAfterState")
    Observable<BaseBean<Boolean>> cancelAfterState(@Body Map<String, Object> params);
    /*****以上是售后相关*****/


    /*****用户反馈标签相关****/
    @POST("/api/v1/feedback/getTags")
    Observable<BaseBean<FeedBackTags>> getFeedBackTags(@Body Map<String, Object> param);
    /*****以上是用户反馈标签相关****/


    /*****H5协议信息获取******/
    @POST("/api/v1/protocol_template/getProtocolTemplateContent")
    Observable<BaseBean<String>> getProtocolTemplateContent(@Body Map<String, Object> params);
    /*****以上是H5协议信息获取******/

    /*****以下是回收相关******/
    /*提交普通回收订单*/
    @POST("/api/v1/recycling/submitToRecyclingOrder")
            Observable<BaseBean<RecyclerOrderStatusBean>> getCreditGeneralRecoverOrder(@Body Map<String, Object> params);
    /*根据ID查询活动模板*/
    @POST("/api/v1/activity_template/getTemplateById")
            Observable<BaseBean<ResponseFiveMode>> getTemplateById(@Body Map<String, Object> param);
    /*查询推广基本信息*/
    @POST("/api/v1/invite/getMyInviteData")
            Observable<BaseBean<MyInviteBean>> getMyInviteData(@Body Map<String, Object> params);
    /*上传邀请参数*/
    @POST("/api/v1/invite/add")
            Observable<BaseBean<String>> upLoadInviteParams(@Body Map<String, Object> params);
    /*查询福利规则说明*/
    @POST("api/v1/invite/getRule")
            Observable<BaseBean<String>> getFuliRule(@Body Map<String, Object> params);
    /*查询邀请规则说明*/
    @POST("/api/v1/invite/getRule2?")
            Observable<BaseBean<String>> getInviteRule2(@Body Map<String, Object> params);
    /*获取邀请分享数据*/
    @POST("/api/v1/invite/shareLink")
            Observable<BaseBean<ShareDataBean>> getActivityShareData(@Body Map<String, Object> params);
    /*****以上是回收相关******/


    /*****以下是红包地址******/
    /*查询红包地址*/
    @POST("/api/v1/invite/getMeneyAmount")
    Observable<BaseBean<RedPackageBean>> getMeneyAmount(@Body Map<String, Object> params);
    /*查询规则说明*/
    @POST("/api/v1/red_envelope/getRedEnvelopeRule")
    Observable<BaseBean<String>> getInviteRule(@Body Map<String, Object> params);
    /*获取红包分享数据*/
    @POST("/api/v1/red_envelope/shareLink")
    Observable<BaseBean<ShareDataBean>> getBannnerShareData(@Body Map<String, Object> params);
    /*****以上是红包地址******/


    /*****以下是配置文件******/
    /*拉取配置文件*/
    @POST("/api/v1/kv_config/selectValueConfig")
    Observable<BaseBean<ConfigModel<String>>> getConfigData(@Body Map<String, Object> params);
    /*查询当前生效公告*/
    @POST("/api/v1/public_notice/get_current")
    Observable<BaseBean<ResponseNoticeMode>> getCurrentPublicNotice(@Body Map<String, Object> param);
    /*新增公告记录*/
    @POST("/api/v1/public_notice/add_notice")
    Observable<BaseBean<String>> addPublicNotice(@Body Map<String, Object> param);
    /*****以上是配置文件******/


    /*****以下是信用中渠道商城相关******/
    /*根据型号查询机型信息*/
    @POST("/api/v1/model/getByModel")
    Observable<BaseBean<LocalModelInfo>> getByModel(@Body Map<String, Object> param);
    /*根据型号查询机型详细信息*/
    @POST("/api/v1/model/get/modelInfoByModel")
    Observable<BaseBean<LocalModelInfo>> getModelInfoByModel(@Body Map<String, Object> param);
    /*查询订单*/
    @POST("/api/v1/credit_product/getOrder")
    Observable<BaseBean<CreditProductBean>> getCreditMallOrder(@Body Map<String, Object> param);
    /*用户点击提交订单*/
    @POST("/api/v1/credit_product/submit/credit")
    Observable<BaseBean<CreditProductBean>> submitCreditOrder(@Body Map<String, Object> param);
    /*根据流水号查询订单*/
    @POST("/api/v1/credit_product/getOrderBySequenceNbr")
    Observable<BaseBean<CreditProductBean>> getOrderBySequenceNbr(@Body Map<String, Object> param);
    /*协议获取*/
    @POST("/api/v1/credit_product/getContract")
    Observable<StringBean> getCreditContract(@Body Map<String, Object> param);
    /*用户提交支付宝授信信息*/
    @POST("/api/v1/order/uploadZfbCreditDetail")
    Observable<BaseBean<Boolean>> submitAliCreditDetail(@Body Map<String, Object> param);
    /*根据流水号获取协议*/
    @POST("/api/v1/credit_product/getContractBySequenceNbr")
    Observable<BaseBean<String>> getMallContractBySequenceNbr(@Body Map<String, Object> param);
    /*获取商城协议模板*/
    @POST("api/v1/credit_product/getContractRule")
    Observable<BaseBean<String>> getProductContractRule(@Body Map<String, Object> param);
    /*用户提交微信授信信息*/
    @POST("/api/v1/order/uploadWXCreditDetail")
    Observable<BaseBean<Boolean>> submitWxCreditDetail(@Body Map<String, Object> param);
    /*用户点击完成*/
    @POST("/api/v1/credit_product/confirm/receive")
    Observable<BaseBean<Object>> creditConfirmReceive(@Body Map<String, Object> param);
    /*取消订单*/
    @POST("/api/v1/credit_product/cancelOrder")
    Observable<BaseBean<Boolean>> cancelCreditMallOrder(@Body Map<String, Object> param);
    /*上传微信账单信息*/
    @POST("/api/v1/credit_product/uploadWXBill")
    Observable<BaseBean<Object>> uploadWXBillCreditBuy(@Body Map<String, Object> param);
    /*****以上是信用中渠道商城相关******/


    /*****以下是外网推广相关******/
    /*获取H5外网推广App首页URL*/
    @POST("/api/v1/app/getH5HomePath")
    Observable<BaseBean<H5HomePathBean>> getH5HomePath(@Body Map<String, Object> param);
    /*****以上是外网推广相关******/


    /*****以下是信用中渠道回收相关*****/
    /*提交回收订单*/
    @POST("/api/v1/credit_recycling/submit")
    Observable<BaseBean<RecyclerOrderStatusBean>> submitRecyclingOrder(@Body Map<String, Object> param);
    /*提交普通回收订单*/
    @POST("/api/v1/credit_recycling/submitOrdinaryOrder")
    Observable<BaseBean<ResponseSequenceNbrMode>> submitOrdinaryOrder(@Body Map<String, Object> param);
    /*查询订单*/
    @POST("/api/v1/credit_recycling/getOrder")
    Observable<BaseBean<RecyclerOrderStatusBean>> getCreditRecyclerOrder(@Body Map<String, Object> param);
    /*上传订单价格详情*/
    @POST("/api/v1/credit_recycling/updateReceiptDetail")
    Observable<BaseBean<Object>> updateReceiptDetail(@Body Map<String, Object> param);
    /*查询评估信息*/
    @POST("/api/v1/credit_recycling/getCreditRecyclingListByMessage")
    Observable<BaseBean<Object>> getCreditRecyclingListByMessage(@Body Map<String, Object> param);
    /*取消订单*/
    @POST("/api/v1/credit_recycling/cancelOrder")
    Observable<BaseBean<Boolean>> cancelCreditRecyclerOrder(@Body Map<String, Object> param);
    /*用户同意评估报价*/
    @POST("/api/v1/credit_recycling/agreeOfferAmount")
    Observable<BaseBean<Boolean>> agreeQuoted(@Body Map<String, Object> param);
    /*再次签署协议*/
    @POST("api/v1/credit_recycling/reSign")
    Observable<BaseBean<String>> reSignRecycling(@Body Map<String, Object> param);
    /*再次上传照片*/
    @POST("/api/v1/credit_recycling/reUploadPictures")
    Observable<BaseBean<Object>> reUploadPictures(@Body Map<String, Object> param);
    /*订单发货信息*/
    @POST("/api/v1/credit_recycling/deliver")
    Observable<BaseBean<Object>> deliverDevice(@Body Map<String, Object> param);
    /*重新签署协议*/
    @POST("api/v1/credit_product/reSign")
    Observable<BaseBean<String>> reSignProduct(@Body Map<String, Object> param);
    /*查询回收协议模板*/
    @POST("api/v1/credit_recycling/getContractRule")
    Observable<BaseBean<String>> getRecyclingContractRule(@Body Map<String, Object> param);
    /*获取回收协议*/
    @POST("/api/v1/credit_recycling/getContract")
    Observable<BaseBean<String>> getRecyclContract(@Body Map<String, Object> param);
    /*回收签署页面查询签署历史协议*/
    @POST("api/v1/credit_recycling/getContractBySequenceNbr")
    Observable<BaseBean<String>> getRecycContractBySequenceNbr(@Body Map<String, Object> param);
    /*****以上是信用中渠道回收相关*****/

    /*****以下是地图相关*****/
    /*地理位置信息上传接口*/
    @POST("/api/v1/user/geolocation/submit")
    Observable<BaseBean<String>> uploadLocation(@Body Map<String, Object> param);
    /*创建视频ID*/
    @POST("/api/v1//video/factor/createId")
    Observable<BaseBean<UploadKeyModel>> createVideoID(@Body Map<String, Object> param);
    /*设备上传*/
    @POST("/api/v1/equipment/upLoad")
    Observable<BaseBean<String>> deviceInfo(@Body Map<String, Object> param);
    /*上传视频文件*/
    @POST("/api/v1/video/factor/upload")
    @Multipart
    Observable<BaseBean<String>> uploadVideoFile(@Part MultipartBody.Part file, @Part MultipartBody.Part videoId);
    /*****以上是地图相关*****/

    /*****以下是首次提交订单相关*****/
    /*获取公钥*/
    @POST("/api/v1/app/security/getKey")
    Observable<BaseBean<RsaKeyModel>> getPublicKey(@Body Map<String, Object> params);
    /*上传加密key*/
    @POST("/api/v1/app/security/uploadKey")
    Observable<BaseBean<String>> uploadEncryptKey(@Body Map<String, String> params);
    /*取消申请*/
    @POST("/api/v1/order/app/confirm/receive")
    Observable<BaseBean<String>> rejectReceive(@Body Map<String, Object> params);
    /*同意报价*/
    @POST("/api/v1/order/agreeOfferAmount")
    Observable<BaseBean<Boolean>> agreeGeneralQuoted(@Body Map<String, Object> params);
    /*不同意报价*/
    @POST("/api/v1/recycling/notAgreeOfferAmount")
    Observable<BaseBean<Boolean>> cancelGeneralRecyclerOrder(@Body Map<String, Object> params);
    /*上传微信账单信息*/
    @POST("/api/v1/credit_recycling/uploadWXBill")
    Observable<BaseBean<Object>> uploadWXBillRecycling(@Body Map<String, Object> params);
    /*更新订单授权信息*/
    @POST("/api/v1/order/updateOrderEmpowerStatus")
    Observable<BaseBean<Object>> updateOrderEmpowerStatus(@Body Map<String, Object> params);
    /*创建用户订单认证id*/
    @POST("/api/v1/user/authtication/order/create")
    Observable<BaseBean<UserOrderAuthBean>> createUserOrderAuth(@Body Map<String, Object> params);
    /*预检查手机号码登录状态*/
    @POST("/api/v1/user/mobile/preCheck")
    Observable<BaseBean<JsonObject>> preCheck(@Body Map<String, Object> params);

    /*****以上是首次提交订单相关*****/

    /*****以下是交易平台相关*****/
    /*发布*/
    @POST("/api/v1/second_product/add")
    Observable<BaseBean<PublicTaoGoodSuccessBean>> publishTaoGood(@Body Map<String, Object> params);
    /*拍拍转转商品列表*/
    @POST("/api/v1/second_product/pageList?")
    Observable<BaseBean<TaoGoodList>> getTaoGoodList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    /*拍拍转转商品列表*/
    @POST("/api/v1/second_product/getListByUser")
    Observable<BaseBean<TaoGoodList>> getTaoGoodListByUser(@Body Map<String, Object> params);
    /*拍拍转转商品类型列表*/
    @POST("/api/v1/second_type/list")
    Observable<BaseBean<List<TaoGoodTypeBean>>> getTaoGoodTypeList();
    /*拍拍转转-我的收藏*/
    @POST("/api/v1/second_collect/list")
    Observable<BaseListBean<TaoGoodBean>> getTaoGoodCollectList(@Header("Authorization") String authorization);
    /*拍拍转转-商品详情*/
    @POST("/api/v1/second_product/selectById")
    Observable<BaseBean<TaoGoodBean>> taoGoodDetail(@Body Map<String, Object> params);
    /*拍拍转转-修改商品*/
    @POST("/api/v1/second_product/update")
    Observable<BaseBean<TaoGoodBean>> updatataoGoodDetail(@Body Map<String, Object> params);
    /*新增拍拍转转收藏*/
    @POST("/api/v1/second_collect/add")
    Observable<BaseBean<Boolean>> collectTaoGood(@Body Map<String, Object> params);
    /*取消拍拍转转收藏*/
    @POST("/api/v1/second_collect/cancel")
    Observable<BaseBean<Boolean>> cancelCollectTaoGood(@Body Map<String, Object> params);
    /*商品上下架*/
    @POST("/api/v1/second_product/upOrDown")
    Observable<BaseBean<Boolean>> upOrDownTaoGood(@Body Map<String, Object> params);
    /*下架商品列表*/
    @POST("/api/v1/second_product/getDownList")
    Observable<BaseBean<TaoGoodDownList>> downListTaoGood(@Body Map<String, Object> params);
    /*查询发货地址配置*/
    @POST("/api/v1/kv_config/selectDeliverConfig")
    Observable<BaseBean<ResponseAddressInfoMode>> selectDeliverConfig();
    /*获取协议签署地址*/
    @POST("/api/v1/order/getContractSignUrl")
    Observable<BaseBean<String>> getContractSignUrl(@Body Map<String, Object> params);
    /*查询物流详情*/
    @POST("/api/v1/transportDetail/loadTransportDetail")
    Observable<BaseBean<TrackingBean>> loadTransportDetail(@Body Map<String, Object> params);
    /*****以上是交易平台相关*****/

    /*****以下是微信账单认证相关*****/
    /*选择微信账单信息*/
    @POST("/api/v1/kv_config/selectUploadWXBillConfig")
    Observable<BaseBean<WechatBillConfig>> selectWXBillConfig(@Body Map<String, Object> params);
    /*****以上是微信账单认证相关信息*****/

}
