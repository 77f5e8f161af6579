/*
 * Screen where the user ships in the device for an existing order. It shows the order's consignee,
 * loads the order's questionnaire, and lets the user re-enter the device state, the purchase month
 * and a six-character purchase voucher. The order arrives as a Parcelable bean in the launching
 * intent, and the questions come from a network call. A shipping address comes back through an
 * EventBus AddressBean event after AddressListActivity is opened. Three checks feed showConsignee:
 * the re-picked option IDs must equal the order's stored IDs, and the month and voucher must equal
 * the order's values. Only when all three agree is the consignee block shown, and submission also
 * needs a tracking number and a chosen address.
 */
package com.sydedex.hgb.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.common.EventBusUtil;
import com.base.core.messenger.Messenger;
import com.base.core.tools.CalculateUtils;
import com.base.core.tools.InvoiceNumUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.widgetlib.utils.TimeUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.adress.bean.AddressBean;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.postnumber.bean.SelectMobileInfoBean;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.actiondialog.widget.ActionDialogEdit;

/**
 * 填写快递单号
 */
public class FillPostNumberActivity extends BaseActivity {

    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.tv_postCode)
    TextView tv_postCode;
    @BindView(R.id.tv_recip_name)
    TextView tv_recip_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(com.cyrevex.hgb.R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    @BindView(R.id.tv_invoice_num)
    TextView tv_invoice_num;
    @BindView(R.id.tv_productName)
    TextView tv_productName;
    @BindView(R.id.tv_product_price)
    TextView tv_productPrice;
    @BindView(R.id.rcv_mobile)
    RecyclerView rcv_mobile;
    @BindView(R.id.tv_tracking_num)
    EditText tv_tracking_num;
    @BindView(R.id.tvChooseAddress)
    LinearLayout tvChooseAddress;
    @BindView(R.id.tv_courierCompany)
    TextView tv_courierCompany;
    @BindView(R.id.rlChooseAddress1)
    RelativeLayout rlChooseAddress1;
    @BindView(R.id.ll_consignee_info)
    LinearLayout ll_consignee_info;  ////收货人
    @BindView(R.id.ll_consignee_info1)
    FrameLayout ll_consignee_info1;
    @BindView(R.id.tv_recip_name1)
    TextView tv_recip_name1;
    @BindView(R.id.tv_mobile1)
    TextView tv_mobile1;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_tip_fill)
    TextView tv_tip_fill;

    /**
     * One row per questionnaire question, in the order the server returned them; a row's content
     * stays empty until the user picks an option.
     */
    private List<SelectMobileInfoBean> mobileInfoBeans = new ArrayList<>(); //机型数据
    private ActionDialogEdit dialogEdit;
    private BaseQuickAdapter mobileInfoAdapter;
    private RecyclerOrderStatusBean recyclerOrderStatusBean;
    private List<EvaluationDevicesBean> evaluationDevicesBeanList;
    String identity;
    /**
     * Option IDs parsed from the order's options JSON; newOptionIds must equal this list for
     * checkSame to pass.
     */
    private List<Integer> preOptionIds; //原选项IDs
    /**
     * Index i holds the option ID picked for question i; initData fills it with -1 so that no
     * question counts as answered.
     */
    private List<Integer> newOptionIds = new ArrayList<>();////重新选择的问卷选项值
    private String courierCompany;
    /**
     * Set only by an AddressBean event; submission is blocked until it is true.
     */
    private boolean isChooseNativeAddress = false;//是否使用新的地址
    /**
     * Sent as addressId in submitPost; stays 0 until a non-null address event arrives.
     */
    private int addressId;//收件地址ID
    /**
     * True only after a confirmed voucher equals the order's receipt detail.
     */
    private boolean flagInvoiceSame;
    /**
     * True only after a picked year and month equal the order's purchase year and month.
     */
    private boolean flagDateSame;

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; registerEvent needs this to receive the
        // address chosen in AddressListActivity.
        EventBusUtil.register(this);
        title_view.setFinishClickListener(this);

        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        // On missing data the method stops after the toast. The views stay unfilled, no
        // questionnaire is requested and the activity stays open.
        if (bundle == null) {
            showToast("数据错误，请重试");
            return;
        }
        recyclerOrderStatusBean = bundle.getParcelable("MODELINFO");
        if (recyclerOrderStatusBean == null) {
            showToast("数据错误，请重试");
            return;
        }

        tv_postCode.setText("邮政编码：" + recyclerOrderStatusBean.getConsigneeCode());
        tv_recip_name.setText("收件人：" + recyclerOrderStatusBean.getConsigneeName());
        tv_mobile.setText("手机号码：" + recyclerOrderStatusBean.getConsigneeMobile());
        tv_address.setText("邮寄地址：" + recyclerOrderStatusBean.getConsigneeAddress());

        String option = recyclerOrderStatusBean.getOptions();
        preOptionIds = new JsonParseUtils().parseOptions(option);
        // If parseOptions yields null, newOptionIds starts empty and only grows through the
        // padding in showWheelDialog.
        if (preOptionIds != null) {
            // Adds one -1 per original ID. For example, preOptionIds [12, 15] gives newOptionIds
            // [-1, -1], so checkSame cannot pass until both questions are re-picked.
            for (Integer optionId : preOptionIds) {////添加默认值
                newOptionIds.add(-1);
            }
        }

        tv_productName.setText(recyclerOrderStatusBean.getModel());
        tv_productPrice.setText("¥" + recyclerOrderStatusBean.getPayAmount());
        // The questionnaire ID comes from the order's model info; the list it loads drives
        // initAdapter.
        questionsByQuestion(recyclerOrderStatusBean.getModelInfo().getQuestion());

    }

    /**
     * Runs on the main thread for each posted AddressBean. The alternative-address frame is shown
     * even for a null bean, but only a non-null bean hides the chooser row and marks an address as
     * chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(AddressBean addressBean) {
        ll_consignee_info1.setVisibility(View.VISIBLE);
        if (addressBean != null) {
            rlChooseAddress1.setVisibility(View.GONE);//隐藏选择收货地址界面
            isChooseNativeAddress = true;
            addressId = addressBean.getId();
            String userName = addressBean.getName();
            String telNumber = addressBean.getMobile();
            String address = addressBean.getAddress();
            String addressDetail = addressBean.getAddressDetail();////省市区详细地址

            if (!TextUtils.isEmpty(userName)) {
                tv_recip_name1.setText(userName + "");
            }
            if (!TextUtils.isEmpty(telNumber)) {
                tv_mobile1.setText(telNumber + "");
            }

            if (!TextUtils.isEmpty(address)) {
                // The detail part is appended straight after the main address with no separator,
                // and only when the main address is non-empty.
                tv_address1.setText(address + addressDetail);
            }
        }
    }

    @OnClick({R.id.tv_invoice_num, R.id.tv_select_date, R.id.tv_courierCompany, R.id.btn_submit,
            R.id.tvChooseAddress, R.id.ivPath, R.id.ll_consignee_info1, R.id.rlPing, R.id.rlYear, 2131297118})
    protected void onClickListener(View view) {
        // A true result from isValidClick drops the click before any branch runs.
        if (isValidClick()) {
            return;
        }
        switch (view.getId()) {
            // The checks run in order: the consignee block must be visible (all three matches
            // held), the tracking number must be non-blank, and an address must have come through
            // registerEvent. The first check that fails shows its toast and stops.
            case R.id.btn_submit:   ////提交审核快递
                /**
                 * 在 “现在购机情况” 与 “原购机情况” 一致的情况下，收货人信息才能显示
                 * 不一致 --> 收货人信息隐藏  先提示消费者：“请和之前选择的手机状态保持一致”
                 * 一致 --> 收货人信息显示
                 */

                if (ll_consignee_info.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(tv_tracking_num.getText().toString().trim())) {
                        showToast("请填写快递单号");
                        return;
                    }
                    if (!isChooseNativeAddress) {
                        showToast("请选择寄件地址");
                        hideLoadingDialog();
                        return;
                    } else {
                        submitPost();
                    }
                } else {
                    showToast("请和之前选择的手机状态保持一致");
                }


                break;
            case R.id.tvChooseAddress: // 选择收货地址
            case R.id.ll_consignee_info1: // 选择收货地址
                // The "normalfillpost" type extra is passed to AddressListActivity; the chosen
                // address comes back as an EventBus event, not as an activity result.
                Intent intent = new Intent(FillPostNumberActivity.this, AddressListActivity.class);
                intent.putExtra("type", "normalfillpost");
                startActivity(intent);
                break;
            case R.id.rlPing:
            case R.id.ivPath:
            case R.id.tv_invoice_num:
                showInvoiceDialog(); ////输入购物凭证
                break;
            case R.id.rlYear:
            case R.id.tv_select_date:  //选择购买时间
                showDatePickerDialog();
                break;
            case R.id.tv_courierCompany://选择快递公司
                // Names come from the courier_company string array; the picker reports the chosen
                // name as an index into this list.
                String[] stringArray = getResources().getStringArray(R.array.courier_company);
                showCourierCompany("选择快递公司", Arrays.asList(stringArray));
                break;
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_fill_post_number;
    }

    /**
     * 根据问卷获取题目和选项信息
     *
     * @param question 问卷id
     */
    public void questionsByQuestion(String question) {
        // The loading dialog is hidden on every outcome. Only code 200 with non-null data stores
        // the list and builds the adapter; otherwise the server message is shown.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("question", question);
        addDispose(RetrofitService.getInstance().createShowApi()
                .questionsByQuestion(map)
                .compose(Transformer.io_main())
                .subscribe(data -> {
                    hideLoadingDialog();
                    if (data.getCode() == 200 && data.getData() != null) {
                        evaluationDevicesBeanList = data.getData();
                        initAdapter();
                    } else {
                        showToast(data.getMsg());
                    }
                }, throwable -> {
                    // On a network error the loading dialog is hidden with a message, and the
                    // questionnaire list stays unset.
                    hideLoadingDialog();
                    showToast("网络错误，请重试");
                }));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no later address event reaches this activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 设置消费者的问卷数据
     */
    private void initAdapter() {
        // Builds one row per question in the loaded order, so adapter position i,
        // evaluationDevicesBeanList index i and newOptionIds index i all refer to the same
        // question.
        for (EvaluationDevicesBean bean : evaluationDevicesBeanList) {
            String questionTitle = bean.getTitle();
            //初始化问卷默认值
            SelectMobileInfoBean mobileInfoBean = new SelectMobileInfoBean();
            mobileInfoBean.setTitle(questionTitle);
            mobileInfoBeans.add(mobileInfoBean);
        }

        mobileInfoAdapter = new BaseQuickAdapter<SelectMobileInfoBean, BaseViewHolder>(
                R.layout.item_select_mobile_info, mobileInfoBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SelectMobileInfoBean item) {
                helper.setText(R.id.tv_left, item.getTitle());
                // Rows with no picked content show the 请选择 placeholder.
                helper.setText(com.cyrevex.hgb.R.id.tv_right, TextUtils.isEmpty(item.getContent()) ? "请选择" : item.getContent());
            }
        };


        rcv_mobile.setLayoutManager(new LinearLayoutManager(this));
        rcv_mobile.setAdapter(mobileInfoAdapter);
        mobileInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Option contents and IDs are copied into two parallel lists, so the picker's selected
            // index maps both to the label shown and to the ID stored.
            List<EvaluationDevicesBean.OptionsBean> optionList =
                    evaluationDevicesBeanList.get(position).getOptions();
            List<String> optionContentList = new ArrayList<>();
            List<Integer> optionIdList = new ArrayList<>();
            for (EvaluationDevicesBean.OptionsBean optionsBean : optionList) {
                optionContentList.add(optionsBean.getContent());
                optionIdList.add(optionsBean.getId());
            }

            showWheelDialog(evaluationDevicesBeanList.get(position).getTitle(),
                    optionIdList, optionContentList, position);

        });
    }


    /**
     * 显示快递公司选择对话框
     *
     * @param title 标题
     * @param list  选择列表
     */

    private void showCourierCompany(String title, List<String> list) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (option1, option2, option3, v) -> {
            // option1 is the index into list; only the first picker column is used.
            courierCompany = list.get(option1);
            tv_courierCompany.setText(courierCompany);

        }).setSubmitColor(ContextCompat.getColor(mContext, R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();
        // Reopening the picker starts on the company chosen before. On first open courierCompany
        // is null, the list does not contain it, and no preselection is made.
        if (list.contains(courierCompany)) {
            pvOptions.setSelectOptions(list.indexOf(courierCompany));
        }
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /**
     * 弹出问卷选择对话框
     *
     * @param title      标题
     * @param optionIds  数据保存
     * @param stringList 数据展示
     * @param position   选择的哪一项
     */
    private void showWheelDialog(String title, List<Integer> optionIds, List<String> stringList, int position) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (option1, option2, option3, v) -> {
            identity = stringList.get(option1);

            // Writes the chosen label into the question's row and refreshes the whole list.
            SelectMobileInfoBean mobileInfo = mobileInfoBeans.get(position);
            mobileInfo.setContent(identity);
            mobileInfoBeans.set(position, mobileInfo);
            mobileInfoAdapter.notifyDataSetChanged();

            // Pads with -1 so set() stays in bounds when preOptionIds was null or shorter than the
            // question list. For example, size 0 and position 2 yields [-1, -1, -1] before the
            // set.
            while (newOptionIds.size() <= position) {
                newOptionIds.add(-1);
            }
            // Stores the picked ID at the question's own index, mapping the picker index through
            // the parallel optionIds list.
            newOptionIds.set(position, optionIds.get(option1));

            // Visibility is recomputed on every pick. The block shows only when the option IDs
            // match and both the date and voucher flags are already true.
            if (!checkSame()) { //重新选择的选项跟之前的不一致
                showConsignee(false);
            } else {
                if (flagDateSame && flagInvoiceSame) {
                    showConsignee(true);
                } else {
                    showConsignee(false);
                }
            }

        }).setSubmitColor(ContextCompat.getColor(mContext, R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(stringList);
        pvOptions.show();
    }

    /**
     * 弹出时间选择器
     */
    private void showDatePickerDialog() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so this is 1 January 2010, the earliest selectable date;
        // the latest is the current moment.
        startDate.set(2010, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        String currentTime = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat(
                "yyyy-MM"));
        String[] valueArray = currentTime.split("-");
        if (valueArray.length == 3) {
            selectedDate.set(Integer.parseInt(valueArray[0]), Integer.parseInt(valueArray[1]) - 1,
                    Integer.parseInt(valueArray[2]));
        }
        // The picker is built with only year and month columns, bounded by startDate and now.
        TimePickerView pvCustomLunar = new TimePickerBuilder(mContext, (date, v1) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            String birthday = simpleDateFormat.format(date);
            tv_select_date.setText(birthday);
            // Parsing the formatted text yields a 1-based month. For example, a date in March 2021
            // formats to "2021-03", giving year 2021 and month 3, which are compared with the
            // order's buy year and buy month.
            String[] valueArray1 = birthday.split("-");
            int year = Integer.parseInt(valueArray1[0]);
            int month = Integer.parseInt(valueArray1[1]);
            flagDateSame = year == recyclerOrderStatusBean.getBuyYear() && month == recyclerOrderStatusBean.getBuyMonth();
            // The block shows only if the date matches, the option IDs match and the voucher flag
            // is already true; any other case hides it.
            if (flagDateSame) {
                if (checkSame() && flagInvoiceSame) {
                    showConsignee(true);
                } else {
                    showConsignee(false);
                }
            } else {
                showConsignee(false);
            }

        }).setTitleText("请选择购买时间")
                .isCenterLabel(true)
                .setDate(selectedDate)
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvCustomLunar.show();
    }

    /**
     * 输入发票支付凭证
     */
    private void showInvoiceDialog() {
        // The dialog is created once and reused, but its title, filter, hint, style and both
        // button handlers are set again on every open.
        if (dialogEdit == null) {
            dialogEdit = new ActionDialogEdit(mContext);
        }
        dialogEdit.setTitle(getResources().getString(R.string.fill_invoice_number));
        // The length filter caps input at 6 characters, so the length check below can only reject
        // shorter input.
        dialogEdit.getEditText().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(6)});
        dialogEdit.getEditText().setHint(getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(mContext, R.color.color_52));
        dialogEdit.setNegativeButton(getResources().getString(R.string.cancel), v -> {
            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
        });

        dialogEdit.setPositiveButton(getResources().getString(R.string.confirm), v -> {
            String trim = dialogEdit.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                showToast("不能为空");
                return;
            }
            if (trim.length() != 6) {
                showToast("请输入六位数的购物凭证");
                return;
            }
            // A true result from InvoiceNumUtils.isRegrex rejects the input with a format message
            // and leaves the flags unchanged.
            boolean regrexInvoice = new InvoiceNumUtils().isRegrex(trim);
            if (regrexInvoice) {
                showToast("请输入正确的购物凭证");
                return;
            }

            tv_invoice_num.setText(trim);

            // The match is an exact string comparison with the order's receipt detail; the entered
            // text is displayed even when it does not match.
            flagInvoiceSame = trim.equals(recyclerOrderStatusBean.getReceiptDetail());
            if (flagInvoiceSame) {
                if (checkSame() && flagDateSame) {
                    showConsignee(true);
                } else {
                    showConsignee(false);
                }
            } else {
                showConsignee(false);
            }

        });
        dialogEdit.show();
    }

    /**
     * Delegates to CalculateUtils.isListEqual; any -1 left from initData or from padding stands
     * for an unanswered question.
     */
    private boolean checkSame() {//选项数据的对比
        return CalculateUtils.isListEqual(newOptionIds, preOptionIds);
    }

    /**
     * 显示收货人信息
     *
     * @param flag 是否显示
     */
    private void showConsignee(boolean flag) {
        // The consignee block and the fill-in tip are always set to opposite visibility.
        if (flag) {
            ll_consignee_info.setVisibility(View.VISIBLE);
            tv_tip_fill.setVisibility(View.GONE);
        } else {
            ll_consignee_info.setVisibility(View.GONE);
            tv_tip_fill.setVisibility(View.VISIBLE);

        }

    }

    private void submitPost() {//提交申请
        // The request carries the order sequence number, the address ID from the last address
        // event and the trimmed tracking number under the transport_id key.
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", recyclerOrderStatusBean.getSequenceNbr());
        map.put("addressId", addressId);
        map.put("transport_id", tv_tracking_num.getText().toString().trim());
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi()
                .deliverDevice(map)
                .compose(Transformer.io_main())
                .subscribe(data -> {
                    hideLoadingDialog();
                    // On code 200 it sends the REFRESH_RECYLER_ACCOUNT message through Messenger
                    // and closes this screen. Any other code shows the server message and keeps
                    // the screen open.
                    if (data.getCode() == 200) {////提交成功
                        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                        finish();
                    } else {
                        showToast(data.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        // A failed request hides the loading dialog and only logs the code, with
                        // no toast, so the screen stays open for another attempt.
                        FillPostNumberActivity.this.hideLoadingDialog();
                        Log.e(FillPostNumberActivity.this.TAG, "发生错误-> " + code);
                    }
                }));
    }
}
