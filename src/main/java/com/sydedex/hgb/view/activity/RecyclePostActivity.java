/*
 * Collects what a user needs to mail a phone in for recycling, then posts the shipment. The
 * evaluated model and price come from the launching intent, and the user can re-answer condition
 * questions, pick a purchase month, enter a six-digit receipt code, choose a courier and tracking
 * number, and receive a sender address back from AddressListActivity through EventBus. The
 * consignee panel is shown only when three checks agree: the re-chosen option ids equal the stored
 * ones, the month matches, and the receipt code matches. Each picker callback recomputes its own
 * flag and then consults the other two. Submitting requires that panel to be visible, a tracking
 * number and a chosen address.
 */
package com.sydedex.hgb.view.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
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

import com.ali.take.LaLog;
import com.base.core.common.EventBusUtil;
import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.network.bean.BaseBean;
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
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.model.adapter.UseConditionAdapter;
import com.sydedex.hgb.model.entity.ResponseAddressInfoMode;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.presenter.service.RetrofitClient;
import com.sydedex.hgb.ui.adress.bean.AddressBean;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.main.MainActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.actiondialog.widget.ActionDialogEdit;

/**
 * 回收寄件：手机号、手机估价、快递单号--》寄件地址--》收货人信息（鉴定通过后显示）
 */

public class RecyclePostActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.rcv_mobile)
    RecyclerView rcv_mobile;
    @BindView(R.id.tv_product_price)
    TextView tv_productPrice;
    @BindView(R.id.tv_productName)
    TextView tv_productName;
    @BindView(R.id.tv_courierCompany)
    TextView tv_courierCompany;
    /**
     * Read and trimmed both when validating the submit and when building the request, so
     * surrounding spaces never reach the server.
     */
    @BindView(R.id.tv_tracking_num)
    EditText tv_tracking_num;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    /**
     * Holds the last receipt code accepted by the invoice dialog; clicking tv_tip_fill fetches
     * consignee data only when this is non-empty.
     */
    @BindView(R.id.tv_invoice_num)
    TextView tv_invoice_num;
    /**
     * Its visibility is the gate the submit button checks, so anything that hides it blocks
     * submission.
     */
    @BindView(R.id.ll_consignee_info)
    LinearLayout ll_consignee_info;
    @BindView(R.id.tv_recip_name)
    TextView tv_recip_name;
    /**
     * Made visible by every AddressBean event, and clicking it opens the address list again so the
     * user can change the sender address.
     */
    @BindView(R.id.ll_consignee_info1)
    FrameLayout ll_consignee_info1;
    @BindView(R.id.tv_mobile1)
    TextView tv_mobile1;
    @BindView(R.id.tv_recip_name1)
    TextView tv_recip_name1;
    @BindView(R.id.tvChooseAddress)
    LinearLayout tvChooseAddress;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_tip_fill)
    TextView tv_tip_fill;
    /**
     * Text of the option last picked in the wheel dialog; it is written, per row, into the
     * matching SelectMobileInfoBean.
     */
    String identity;

    /**
     * Null until a courier is picked; showCourierCompany uses it to preselect that entry when the
     * picker reopens.
     */
    private String courierCompany;
    /**
     * Created lazily on first use and then reused; its title, filters and buttons are set again on
     * every showInvoiceDialog call.
     */
    private ActionDialogEdit dialogEdit;
    private BaseQuickAdapter mobileInfoAdapter;
    /**
     * Indexed by the same position as mobileInfoBeans and newOptionIds, so all three lists must
     * keep one entry per question in the same order.
     */
    private List<EvaluationDevicesBean> evaluationDevicesBeanList;
    private List<SelectMobileInfoBean> mobileInfoBeans = new ArrayList<>();
    /**
     * One slot per stored option id, each starting at -1, so checkSame fails until every slot
     * holds a real choice that matches.
     */
    private List<Integer> newOptionIds = new ArrayList<>();
    /**
     * Reference option ids parsed from recyclerOrderStatusBean; they may be null, in which case
     * newOptionIds stays empty.
     */
    private List<Integer> preOptionIds;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.rlChooseAddress1)
    RelativeLayout rlChooseAddress1;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_postCode)
    TextView tv_postCode;
    /**
     * Both flags start false, so the consignee panel cannot appear through the pickers until the
     * date and the receipt code have each been confirmed once.
     */
    private boolean flagInvoiceSame;
    private boolean flagDateSame;
    private String phoneModel = "";
    private String lastPrice = "";
    /**
     * 备注
     */
    private String receiptDetail = "";
    /**
     * Condition rows passed from the evaluation screen and shown by initConditionRecylerView.
     */
    private ArrayList<UseContionBean> useContionBeans = new ArrayList<>();
    /**
     * Supplies the reference values (options, buy year and month, receipt code) that the user's
     * new answers are compared against.
     */
    private RecyclerOrderStatusBean recyclerOrderStatusBean;
    /**
     * Device number sent as sequenceNbr when the shipment is submitted.
     */
    private String nativeSequenceNbr = "";

    @Override
    public int initView() {
        return R.layout.activity_recycle_post_number;
    }

    @Override
    public void initData() {
        // Registered before any address event can arrive; onDestroy unregisters it.
        EventBusUtil.register(this);
        title_view.setLeftClickListener(view -> onBackPressed());

        if (getIntent() != null) {
            //手机最终价格
            lastPrice = getIntent().getStringExtra("EVAL_LASTPRICE");
            //备注
            receiptDetail = getIntent().getStringExtra("transport_id");
            //手机型号
            phoneModel = getIntent().getStringExtra("PHONEMODEL");
            //估价几问几答问题
            useContionBeans = getIntent().getParcelableArrayListExtra("EVAL_QUESTION");
            //手机编号
            nativeSequenceNbr = getIntent().getStringExtra("NATIVESEQUENCENBR");

            tv_productName.setText(phoneModel);
            // The price string is shown as-is after a yuan sign, e.g. "1299" becomes "¥1299".
            tv_productPrice.setText("¥" + lastPrice);
        }
        recyclerOrderStatusBean = new RecyclerOrderStatusBean();
        String options = recyclerOrderStatusBean.getOptions();
        JsonParseUtils jsonParseUtils = new JsonParseUtils();
        preOptionIds = jsonParseUtils.parseOptions(options);
        if (preOptionIds != null) {
            // Adds one -1 placeholder per stored id, e.g. stored [4, 9, 12] gives new [-1, -1,
            // -1].
            for (Integer optionId : preOptionIds) {
                newOptionIds.add(-1);
            }
        }
        if (recyclerOrderStatusBean.getModelInfo() != null) {
            // When model info exists, the fetched questions replace rcv_mobile's adapter once the
            // request returns, because initAdapter sets a new adapter on the same RecyclerView.
            questionsByQuestion(recyclerOrderStatusBean.getModelInfo().getQuestion());
        }
        // 问答条件列表
        initConditionRecylerView(useContionBeans);
    }

    /**
     * Receives the AddressBean posted when the user picks an address; it runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(AddressBean addressBean) {
        // The panel is revealed even when the event carries null; the fields and the
        // chosen-address flag are only set for a non-null bean.
        ll_consignee_info1.setVisibility(View.VISIBLE);
        if (null != addressBean) {
            rlChooseAddress1.setVisibility(View.GONE);
            // Marks that a sender address exists, which the submit branch requires; addressId is
            // sent with the shipment.
            isChooseNativeAddress = true;
            addressId = addressBean.getId();
            String name = addressBean.getName();
            String mobile = addressBean.getMobile();
            String address = addressBean.getAddress();
            String addressDetail = addressBean.getAddressDetail();
            if (!TextUtils.isEmpty(name)) {
                tv_recip_name1.setText(name + "");
            }
            if (!TextUtils.isEmpty(mobile)) {
                tv_mobile1.setText(mobile + "");
            }

            if (!TextUtils.isEmpty(address)) {
                //地址详情
                tv_address1.setText(address + (addressDetail == null ? "" : addressDetail));
            }
        }
    }

    private int addressId;

    @OnClick({R.id.tv_select_date, R.id.tv_courierCompany, R.id.btn_submit,
            R.id.rlPing, R.id.tv_invoice_num, R.id.ivPath, R.id.tv_tip_fill, R.id.ll_consignee_info1, R.id.tvChooseAddress})
    protected void onClickListener(View v) {
        // When isValidClick reports true, the click is dropped before any branch runs.
        if (isValidClick()) return;
        switch (v.getId()) {
            case R.id.tv_select_date:
                //日期
                showDatePickerDialog();
                break;
            case R.id.tv_courierCompany:
                //选择快递公司
                showCourierCompany("选择快递公司", Arrays.asList(getResources().getStringArray(R.array.courier_company)));
                break;
            case R.id.rlPing:
            case R.id.tv_invoice_num:
            case R.id.ivPath:
                //发票号码弹窗
                showInvoiceDialog();
                break;
            case R.id.tv_tip_fill:
                //已填写发票号时获取收货人信息
                if (!TextUtils.isEmpty(tv_invoice_num.getText())) {
                    // Consignee details are requested only after a receipt code has been accepted
                    // into tv_invoice_num.
                    getInformationAdd();
                }
                break;
            case R.id.tvChooseAddress:
            case R.id.ll_consignee_info1:
                Intent intent = new Intent(this, AddressListActivity.class);
                // The "type" extra tells AddressListActivity which caller opened it; the chosen
                // address comes back through registerEvent.
                intent.putExtra("type", "normalfillpost");
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // The loading dialog is shown first, so each early return below must hide it
                // again; on success submitPost hides it.
                showLoadingDialog();
                // Submission is refused unless the consignee panel is visible, meaning the
                // answers, date and receipt code all matched, or handUploadDetail has shown the
                // panel.
                boolean consignee_visible = ll_consignee_info.getVisibility() == View.VISIBLE;
                if (!consignee_visible) {
                    showToast("请和之前选择的手机状态保持一致");
                    hideLoadingDialog();
                    return;
                }
                String trim = tv_tracking_num.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请填写快递单号");
                    hideLoadingDialog();
                    return;
                }
                if (!isChooseNativeAddress) {
                    showToast("请选择寄件地址");
                    hideLoadingDialog();
                    return;
                }
                submitPost();
                break;
        }
    }

    /**
     * 问答条件列表
     */
    private void initConditionRecylerView(ArrayList<UseContionBean> useContionBeans) {
        // Shows the condition rows read-only; questionsByQuestion may later replace this adapter
        // with the selectable question list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        UseConditionAdapter mAdapter = new UseConditionAdapter(useContionBeans);
        rcv_mobile.setLayoutManager(manager);
        rcv_mobile.setAdapter(mAdapter);
    }

    /**
     * 根据问题获取选项列表
     */
    public void questionsByQuestion(String question) {
        // Posts the question as a "question" map entry; errors only close the loading dialog,
        // while a non-200 reply shows the server message.
        showLoadingDialog();
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("question", question);
        addDispose(RetrofitService.getInstance().createShowApi()
                .questionsByQuestion(mMap)
                .compose(Transformer.io_main())
                .subscribe(data -> {
                    hideLoadingDialog();
                    // The list is stored and displayed only for code 200 with non-null data.
                    if (data.getCode() == 200 && data.getData() != null) {
                        evaluationDevicesBeanList = data.getData();
                        initAdapter();
                    } else {
                        showToast(data.getMsg());
                    }
                }, errorData -> {
                    hideLoadingDialog();
                }));
    }

    /**
     * Builds one SelectMobileInfoBean per fetched question, keeping the fetch order so row
     * positions match evaluationDevicesBeanList.
     */
    private void initAdapter() {
        for (EvaluationDevicesBean b : evaluationDevicesBeanList) {
            String title = b.getTitle();
            SelectMobileInfoBean bean = new SelectMobileInfoBean();
            bean.setTitle(title);
            mobileInfoBeans.add(bean);
        }

        mobileInfoAdapter = new BaseQuickAdapter<SelectMobileInfoBean, BaseViewHolder>
                (R.layout.item_select_mobile_info, mobileInfoBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SelectMobileInfoBean item) {
                helper.setText(R.id.tv_left, item.getTitle());
                // An empty content shows "请选择" until the user picks an option for that row.
                helper.setText(R.id.tv_right, TextUtils.isEmpty(item.getContent()) ? "请选择" : item.getContent());
            }
        };
        rcv_mobile.setLayoutManager(new LinearLayoutManager(this));
        rcv_mobile.setAdapter(mobileInfoAdapter);
        // Builds parallel lists of option texts and ids from the tapped question, so a picker
        // index maps to the same index in both.
        mobileInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            EvaluationDevicesBean bean = evaluationDevicesBeanList.get(position);
            List<EvaluationDevicesBean.OptionsBean> options = bean.getOptions();
            List<String> options_content = new ArrayList<>();
            List<Integer> options_id = new ArrayList<>();
            for (EvaluationDevicesBean.OptionsBean optionsBean : options) {
                String content = optionsBean.getContent();
                options_content.add(content);
                options_id.add(optionsBean.getId());
            }
            showWheelDialog(evaluationDevicesBeanList.get(position).getTitle(), options_id, options_content, position);
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no AddressBean is delivered to a destroyed
        // activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void showCourierCompany(String title, List<String> options_content) {
        // options1 is the selected index, which is mapped back to the company name.
        OptionsPickerView build = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            courierCompany = options_content.get(options1);
            tv_courierCompany.setText(courierCompany);
        }).setSubmitColor(ContextCompat.getColor(mContext, R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();
        // contains is false while courierCompany is null, so on first open the picker keeps its
        // default selection.
        if (options_content.contains(courierCompany)) {
            build.setSelectOptions(options_content.indexOf(courierCompany));
        }
        build.setPicker(options_content);
        build.show();
    }

    /**
     * 下拉选择器
     */
    private void showWheelDialog(String title, List<Integer> options_id, List<String> options_content, int position) {
        // Writes the chosen text into the row and the chosen id into newOptionIds at the same
        // position; set throws IndexOutOfBoundsException if position is beyond the slots created
        // from preOptionIds.
        OptionsPickerView build = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            identity = options_content.get(options1);
            SelectMobileInfoBean bean = mobileInfoBeans.get(position);
            bean.setContent(identity);
            mobileInfoBeans.set(position, bean);
            mobileInfoAdapter.notifyDataSetChanged();
            //修改新数据的内容
            newOptionIds.set(position, options_id.get(options1));
            // 判断新旧选项是否相同，决定是否显示收货人信息
            boolean checkSame = checkSame();
            if (!checkSame) {
                //隐藏收货人信息
                showConsignee(false);
            } else {
                if (flagDateSame && flagInvoiceSame) {
                    showConsignee(true);
                } else {
                    //隐藏收货人信息
                    showConsignee(false);
                }
            }
        })
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.color_93))
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();
        build.setPicker(options_content);
        build.show();
    }

    /**
     * 日期弹窗
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // Lower bound of the picker range is 1 January 2010; the upper bound is the current
        // moment.
        calendar.set(2010, 0, 1);

        Calendar calendar2 = Calendar.getInstance();
        // calendar2 starts at the current time and is used as the picker's initial date.
        String str = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM"));
        String[] split = str.split("-");
        if (split.length == 3) {
            calendar2.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }
        // The chosen date is formatted as "yyyy-MM", e.g. March 2021 gives "2021-03", which is
        // split into year 2021 and month 3 for comparison.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, (date, v) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String strTime = sdf.format(date);
            tv_select_date.setText(strTime);
            String[] split1 = strTime.split("-");
            //更换成最新的购买时间进行比较
            int newYear = Integer.parseInt(split1[0]);
            int newMonth = Integer.parseInt(split1[1]);
            // Month is compared 1-based, as parsed from the formatted text, against getBuyMonth.
            flagDateSame = newYear == recyclerOrderStatusBean.getBuyYear()
                    && newMonth == recyclerOrderStatusBean.getBuyMonth();
            if (!flagDateSame) {
                //隐藏收货人信息
                showConsignee(false);
            } else {
                boolean checkSame = checkSame();
                if (!checkSame) {
                    //隐藏收货人信息
                    showConsignee(false);
                } else {
                    // By this point both the date and the answers match, so the invoice flag
                    // decides whether the panel shows.
                    if (flagInvoiceSame) {
                        showConsignee(true);
                    } else {
                        //隐藏收货人信息
                        showConsignee(false);
                    }
                }
            }

        })
                .setTitleText("请选择购买时间")
                .isCenterLabel(true)
                .setDate(calendar2)
                .setRangDate(calendar, Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false});
        TimePickerView pvTime = timePickerBuilder.build();
        pvTime.show();
    }

    /**
     * 发票号码弹窗
     */
    private void showInvoiceDialog() {
        if (null == dialogEdit) {
            dialogEdit = new ActionDialogEdit(mContext);
        }
        dialogEdit.setTitle(getResources().getString(R.string.fill_invoice_number));
        // Limits typing to six characters; the confirm handler still checks the trimmed length,
        // since trimming can shorten it.
        dialogEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        dialogEdit.getEditText().setHint(getResources().getString(R.string.fill_invoice_number));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 14dp.
        dialogEdit.getEditText().setTextSize(1, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(mContext, R.color.color_52));
        // Cancel only hides the keyboard; the dialog is left to close itself.
        dialogEdit.setNegativeButton(getResources().getString(R.string.cancel), view -> KeyboardUtils.hideSoftInput(dialogEdit.getEditText()));
        dialogEdit.setPositiveButton(getResources().getString(R.string.confirm), view -> {
            String invoiceNum = dialogEdit.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(invoiceNum)) {
                showToast("不能为空");
                return;
            }
            if (invoiceNum.length() != 6) {
                showToast("请输入六位数的购物凭证");
                return;
            }
            boolean isRegrex = new InvoiceNumUtils().isRegrex(invoiceNum);
            // When isRegrex reports true for the input, the code is rejected and the dialog stays
            // open.
            if (isRegrex) {
                showToast("请输入正确的购物凭证");
                return;
            }
            // If the launching intent supplied a receipt code, the entry must equal it exactly;
            // with none supplied, this check is skipped.
            if (!TextUtils.isEmpty(receiptDetail) && !receiptDetail.equals(invoiceNum)) {
                showToast("请输入正确的购物凭证");
                return;
            }
            tv_invoice_num.setText(invoiceNum);
            // The accepted code is shown first, then compared with the order's stored receipt code
            // to set the invoice flag.
            flagInvoiceSame = invoiceNum.equals(recyclerOrderStatusBean.getReceiptDetail());
            if (!flagInvoiceSame) {
                //隐藏收货人信息
                showConsignee(false);
            } else {
                boolean checkSame = checkSame();
                if (!checkSame) {
                    //隐藏收货人信息
                    showConsignee(false);
                } else {
                    // The answers and the invoice already match here, so the date flag decides.
                    if (flagDateSame) {
                        showConsignee(true);
                    } else {
                        //隐藏收货人信息
                        showConsignee(false);
                    }
                }
            }
        });
        dialogEdit.show();
    }

    /**
     * 获取收货人信息
     */
    private void getInformationAdd() {
        Map<String, String> mMap = new HashMap<>();
        // Fetches the deliver configuration; errors are swallowed, leaving the panel unchanged.
        addDispose(RetrofitClient.getInstance().createApi()
                .selectDeliverConfig().compose(Transformer.io_main())
                .subscribe(s -> handUploadDetail(s), errorData -> {
                }));
    }

    /**
     * 显示收货人信息
     */
    private void handUploadDetail(BaseBean<ResponseAddressInfoMode> data) {
        LaLog.d("data = " + data);
        ResponseAddressInfoMode data1 = data.getData();
        // Null data leaves the views untouched; non-null data shows the panel without consulting
        // the match flags.
        if (data1 != null) {
            showConsignee(true);
            String consigneeCode = data1.getConsigneeCode();
            String consigneeName = data1.getConsigneeName();
            String consigneeMobile = data1.getConsigneeMobile();
            String consigneeAddress = data1.getConsigneeAddress();

            // Each field is written only when non-empty, so earlier text stays visible for fields
            // the reply leaves blank.
            if (!TextUtils.isEmpty(consigneeCode)) {
                tv_postCode.setText("邮政编码：" + consigneeCode);
            }
            if (!TextUtils.isEmpty(consigneeName)) {
                tv_recip_name.setText("收件人：" + consigneeName);
            }
            if (!TextUtils.isEmpty(consigneeMobile)) {
                tv_mobile.setText("手机号码：" + consigneeMobile);
            }
            if (!TextUtils.isEmpty(consigneeAddress)) {
                //地址详情
                tv_address.setText("邮寄地址：" + consigneeAddress);
            }
        }
    }

    /**
     * 判断是否相同
     */
    private boolean checkSame() {
        // Compares the user's current option ids with the stored ones; any unanswered slot still
        // holds -1 and so differs.
        return CalculateUtils.isListEqual(newOptionIds, preOptionIds);
    }

    /**
     * 显示隐藏---收货人信息
     */
    private void showConsignee(boolean isShow) {
        // Panel and fill tip are mutually exclusive: exactly one of them is visible after each
        // call.
        if (isShow) {
            ll_consignee_info.setVisibility(View.VISIBLE);
            tv_tip_fill.setVisibility(View.GONE);
        } else {
            ll_consignee_info.setVisibility(View.GONE);
            tv_tip_fill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从添加地址页面返回时是否取得了地址
     */
    private boolean isChooseNativeAddress = false;

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this posts a sticky StatementEvent and opens
        // MainActivity on tab position 2, the same path a successful submit takes.
        EventBus.getDefault().postSticky(new StatementEvent("0"));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("selectPosition", 2);
        startActivity(intent);
    }

    /**
     * 提交邮寄单号+地址
     */
    private void submitPost() {
        // Sends the device number, chosen address id and trimmed tracking number; addressId is 0
        // if no address event arrived, but the submit branch blocks that case.
        Map<String, Object> mMap = new HashMap<>();
        //手机码
        mMap.put("sequenceNbr", nativeSequenceNbr);
        //地址码
        mMap.put("addressId", addressId);
        //邮寄单号
        mMap.put("transport_id", tv_tracking_num.getText().toString().trim());
        addDispose(RetrofitClient.getInstance().createApi()
                .deliverDevice(mMap)
                .compose(Transformer.io_main())
                .subscribe(data -> {
                    // Only code 200 counts as success; any other code shows the server message and
                    // leaves the screen open.
                    if (data.getCode() == 200) {
                        hideLoadingDialog();
                        // Tells listeners of the "REFRESH_RECYLER_ACCOUNT" message to reload
                        // before this screen finishes.
                        Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                        // The activity finishes and then opens MainActivity on tab 2 with a sticky
                        // StatementEvent, matching onBackPressed.
                        finish();
                        EventBus.getDefault().postSticky(new StatementEvent("0"));
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("selectPosition", 2);
                        startActivity(intent);
                        hideLoadingDialog();
                    } else {
                        showToast(data.getMsg());
                        hideLoadingDialog();
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        // Failures only close the loading dialog and log the code, so the user
                        // sees no message.
                        hideLoadingDialog();
                        Log.e(TAG, "发生错误-> " + code);
                        hideLoadingDialog();
                    }
                }));
    }
}
