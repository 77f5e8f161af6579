/*
 * Lets the user re-enter an order's phone condition answers, purchase month and six-character
 * receipt number, and checks each against the order passed in the "MODELINFO" argument. Only when
 * all three match does it show the consignee address block and accept a tracking number. init
 * binds the views, and initData fills the address text, parses the earlier option ids and loads
 * the question list from the server. Each picker or dialog callback updates one piece of state
 * (newOptionIds, flagDateSame or flagInvoiceSame) and then recomputes visibility through checkSame
 * and showConsignee. Submitting sends the order sequence number and the tracking number, then
 * broadcasts a refresh and finishes the activity.
 */
package com.sydedex.hgb.ui.postnumber;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.base.TempleteFragment;
import com.base.core.messenger.Messenger;
import com.base.core.tools.ActManager;
import com.base.core.tools.CalculateUtils;
import com.base.core.tools.InvoiceNumUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.widgetlib.utils.TimeUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.ConstantKey;
import com.sydedex.hgb.common.JsonParseUtils;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.postnumber.adapter.SelectMobileInfoAdapter;
import com.sydedex.hgb.ui.postnumber.bean.SelectMobileInfoBean;
import com.sydedex.hgb.ui.statement.bean.RecyclerOrderStatusBean;
import com.sydedex.hgb.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.actiondialog.widget.ActionDialogEdit;

/**
 * @desc 填写快递单号
 */

public class FillPostNumberFragment extends TempleteFragment {

    private TextView tv_invoice_num;
    private TextView tv_postCode;
    private TextView tv_recip_name;
    private TextView tv_mobile;
    private TextView tv_address;
    private TextView tv_courierCompany;
    private TextView tv_tracking_num;

    private ActionDialogEdit dialogEdit;
    private LinearLayout ll_consignee_info;
    private TextView tv_select_date;
    private RecyclerView rcv_mobile;
    private Button btn_submit;
    /**
     * Question list from the server; entry i matches row i of mobileInfoBeans and slot i of
     * newOptionIds.
     */
    private List<EvaluationDevicesBean> evaluationDevicesBeanList;
    private List<SelectMobileInfoBean> mobileInfoBeans = new ArrayList<>();
    private SelectMobileInfoAdapter mobileInfoAdapter;
    private TextView tv_productName;
    private TextView tv_productPrice;
    private TextView tv_tip_fill;
    /**
     * Option ids originally chosen for this order, parsed from its options JSON; stays null if
     * parsing yields nothing.
     */
    private List<Integer> preOptionIds;
    /**
     * One slot per earlier option, seeded with -1 in initData and overwritten by question position
     * in showWheelDialog; a position at or past its size would make List.set throw.
     */
    private List<Integer> newOptionIds = new ArrayList<>();
    /**
     * Text of the option last picked in any question's wheel dialog.
     */
    String identity;
    /**
     * True only while the picked year and month equal the order's buy year and month; starts
     * false, so the date must be picked at least once.
     */
    private boolean flagDateSame;
    /**
     * True only while the entered receipt number equals the order's receipt detail; starts false,
     * so the invoice dialog must be confirmed at least once.
     */
    private boolean flagInvoiceSame;
    /**
     * Order read from the arguments; every check and submitPost read it, so it must be set before
     * any picker callback runs.
     */
    private RecyclerOrderStatusBean recyclerOrderStatusBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fill_post_number;
    }


    @Override
    protected void setViewStub() {
        super.setViewStub();
        tv_title.setText("填写快递单号");
    }

    @Override
    protected boolean inflateViewStub() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before initData writes text into them.
        initView();
        initData();
    }

    private void initView() {
        btn_submit = mViewContent.findViewById(R.id.btn_submit);
        rcv_mobile = mViewContent.findViewById(R.id.rcv_mobile);
        tv_productName = mViewContent.findViewById(R.id.tv_productName);
        tv_productPrice = mViewContent.findViewById(R.id.tv_product_price);
        tv_tip_fill = mViewContent.findViewById(R.id.tv_tip_fill);
        tv_address = mViewContent.findViewById(com.cyrevex.hgb.R.id.tv_address);
        tv_select_date = mViewContent.findViewById(R.id.tv_select_date);
        tv_invoice_num = mViewContent.findViewById(R.id.tv_invoice_num);
        tv_postCode = mViewContent.findViewById(R.id.tv_postCode);
        tv_recip_name = mViewContent.findViewById(R.id.tv_recip_name);
        tv_mobile = mViewContent.findViewById(R.id.tv_mobile);
        tv_courierCompany = mViewContent.findViewById(R.id.tv_courierCompany);
        tv_tracking_num = mViewContent.findViewById(R.id.tv_tracking_num);
        ll_consignee_info = mViewContent.findViewById(R.id.ll_consignee_info);
        btn_submit.setOnClickListener(view -> {
            // The consignee block is visible only after all three checks pass, so a hidden block
            // means some answer still differs from the order.
            if (ll_consignee_info.getVisibility() != View.VISIBLE) {
                ToastUtil.showToast("请和之前选择的手机状态保持一致");
                return;
            }
            if (TextUtils.isEmpty(tv_tracking_num.getText().toString().trim())) {
                ToastUtil.showToast("请填写快递单号");
                return;
            }
            submitPost();
        });

        tv_invoice_num.setOnClickListener(view -> {
            showInvoiceDialog();
        });

        tv_select_date.setOnClickListener(view -> {
            showDatePickerDialog();
        });

        tv_courierCompany.setOnClickListener(view -> {
            showCourierCompany("选择快递公司", Arrays.asList(getResources().getStringArray(R.array.courier_company)));
        });

    }


    private void initData() {
        // The order arrives as a Parcelable; if it is missing, no address, price or question list
        // is loaded.
        recyclerOrderStatusBean = this.getArguments().getParcelable("MODELINFO");

        if (recyclerOrderStatusBean == null) {
            return;
        }
        tv_postCode.setText("邮政编码：" + recyclerOrderStatusBean.getConsigneeCode());
        tv_recip_name.setText("收件人：" + recyclerOrderStatusBean.getConsigneeName());
        tv_mobile.setText("手机号码：" + recyclerOrderStatusBean.getConsigneeMobile());
        tv_address.setText("邮寄地址：" + recyclerOrderStatusBean.getConsigneeAddress());
        String optionsJson = recyclerOrderStatusBean.getOptions();
        preOptionIds = new JsonParseUtils().parseOptions(optionsJson);

        // Builds one -1 placeholder per earlier option so both lists have the same length and
        // checkSame stays false until every question is answered.
        if (preOptionIds != null) {
            for (Integer integer : preOptionIds) {
                newOptionIds.add(-1);
            }
        }

        tv_productName.setText(recyclerOrderStatusBean.getModel());
        tv_productPrice.setText("\u00a5" + recyclerOrderStatusBean.getPayAmount());
        // The question key comes from the order's model info, so the questions shown belong to the
        // same model.
        questionsByQuestion(recyclerOrderStatusBean.getModelInfo().getQuestion());
    }

    /**
     * Shows the loading dialog, then requests the evaluation questions for the given key; non-null
     * data builds the list, null data shows an error toast, and a failure only closes the dialog.
     */
    public void questionsByQuestion(String question) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("question", question);
        rxManager.add(RetrofitService.getInstance()
                .createShowApi()
                .questionsByQuestion(map)
                .compose(Transformer.io_main())
                .subscribe(classifyBace -> {
                    evaluationDevicesBeanList = classifyBace.getData();
                    if (evaluationDevicesBeanList != null) {
                        initRecylerView();
                    } else {
                        ToastUtil.showToast(getString(R.string.error_data));
                    }
                    closeLoaingDialog();
                }, throwable -> closeLoaingDialog()));
    }

    /**
     * Turns each question into one row with only its title set; the chosen answer is filled in
     * later by showWheelDialog. Rows are appended to mobileInfoBeans, so each call adds a full
     * set.
     */
    private void initRecylerView() {
        for (EvaluationDevicesBean evaluationDevicesBean : evaluationDevicesBeanList) {
            String title = evaluationDevicesBean.getTitle();
            SelectMobileInfoBean selectMobileInfoBean = new SelectMobileInfoBean();
            selectMobileInfoBean.setTitle(title);
            mobileInfoBeans.add(selectMobileInfoBean);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mobileInfoAdapter = new SelectMobileInfoAdapter(mobileInfoBeans);
        rcv_mobile.setLayoutManager(linearLayoutManager);
        rcv_mobile.setAdapter(mobileInfoAdapter);
        mobileInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Labels and ids are collected in parallel lists so the picker's index maps to both;
            // for options (id 7, "A") and (id 9, "B"), picking index 1 shows "B" and stores 9.
            List<EvaluationDevicesBean.OptionsBean> options = evaluationDevicesBeanList.get(position).getOptions();
            List<String> contents = new ArrayList<>();
            List<Integer> optionIds = new ArrayList<>();
            for (EvaluationDevicesBean.OptionsBean option : options) {
                contents.add(option.getContent());
                optionIds.add(option.getId());
            }
            showWheelDialog(evaluationDevicesBeanList.get(position).getTitle(), optionIds, contents, position);
        });
    }

    /**
     * Last courier chosen; it is null before any choice, so the first picker opens on the first
     * entry.
     */
    private String courierCompany;

    private void showCourierCompany(String title, List<String> courierList) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            courierCompany = courierList.get(options1);
            tv_courierCompany.setText(courierCompany);
        })
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.color_4f))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.color_52))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_52)) //设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_bc))//设置没有被选中项文字的颜色
                .setTitleColor(ContextCompat.getColor(getContext(), R.color.color_93))//标题文字颜色
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();
        // Reopening the picker starts on the courier chosen last time.
        if (courierList.contains(courierCompany)) {
            pickerView.setSelectOptions(courierList.indexOf(courierCompany));
        }
        pickerView.setPicker(courierList);

        pickerView.show();
    }

    /**
     * Shows a single-wheel picker of one question's option labels; on confirm it writes the label
     * into that row, stores the matching id and re-checks whether the consignee block may show.
     */
    private void showWheelDialog(String title, List<Integer> resultList, List<String> list, int position) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            identity = list.get(options1);
            SelectMobileInfoBean mobileInfoBean = mobileInfoBeans.get(position);
            mobileInfoBean.setContent(identity);
            mobileInfoBeans.set(position, mobileInfoBean);
            mobileInfoAdapter.notifyDataSetChanged();
            // The id goes into the same index as its question so checkSame compares the two lists
            // position by position.
            newOptionIds.set(position, resultList.get(options1));

            // The block is shown only when the options match and both the date and invoice flags
            // are true; every other combination hides it and shows the tip.
            boolean check = checkSame();
            if (!check) {
                showConsignee(false);
            } else {
                if (flagDateSame && flagInvoiceSame) {
                    showConsignee(true);
                } else {
                    showConsignee(false);
                }
            }

        })
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.color_4f))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.color_52))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_52)) //设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_bc))//设置没有被选中项文字的颜色
                .setTitleColor(ContextCompat.getColor(getContext(), R.color.color_93))//标题文字颜色
                .setTitleText(title)
                .setCyclic(false, false, false)
                .build();

        pickerView.setPicker(list);

        pickerView.show();
    }

    private void showDatePickerDialog() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero based, so 0 is January; the earliest selectable month is
        // January 2010, and the latest is the current month.
        startDate.set(2010, 0, 1);
        //时间选择器
        Calendar selectDate = Calendar.getInstance();

        String selectDataStr = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM"));
        String[] split = selectDataStr.split("-");
        if (split != null && split.length == 3) {
            int year = Integer.parseInt(split[0]);
            int monthOfYear = Integer.parseInt(split[1]);
            int dayOfMonth = Integer.parseInt(split[2]);
            selectDate.set(year, monthOfYear - 1, dayOfMonth);
        }

        TimePickerView pickerView = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            // 这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String dateStr = sdf.format(date);
            tv_select_date.setText(dateStr);
            String[] dateSplit = dateStr.split("-");
            // The text is formatted as year and month, so the month part parses 1-based; "03"
            // becomes 3, which is the form compared with getBuyMonth.
            int year = Integer.parseInt(dateSplit[0]);
            int month = Integer.parseInt(dateSplit[1]);

            flagDateSame = year == recyclerOrderStatusBean.getBuyYear() && month == recyclerOrderStatusBean.getBuyMonth();

            // A matching date alone is not enough; options and invoice must also match before the
            // block is shown.
            if (flagDateSame) {
                if (checkSame() && flagInvoiceSame) {
                    showConsignee(true);
                }else{
                    showConsignee(false);
                }
            }else{
                showConsignee(false);
            }

        })
                .setTitleText("请选择购买时间")
                .isCenterLabel(true)
                .setDate(selectDate)
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false}).build();
        pickerView.show();
    }

    /**
     * Creates the edit dialog once and reuses it; title, filter, styling and both buttons are set
     * again on each open.
     */
    private void showInvoiceDialog() {
        if (dialogEdit == null) {
            dialogEdit = new ActionDialogEdit(getContext());
        }
        dialogEdit.setTitle(getResources().getString(R.string.fill_invoice_number));
        // The length filter caps typing at the configured maximum; the confirm button separately
        // demands exactly six characters.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(ConstantKey.NUM.INVOICEMAXLENGTH)};
        dialogEdit.getEditText().setFilters(inputFilters);
        dialogEdit.getEditText().setHint(getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.color_52));
        dialogEdit.setNegativeButton(getResources().getString(R.string.cancel), view -> {
            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
        });
        dialogEdit.setPositiveButton(getResources().getString(R.string.confirm), view -> {
            String invoiceNum = dialogEdit.getEditText().getText().toString().trim();
            // The input is trimmed first, so a value of only spaces counts as empty.
            if (TextUtils.isEmpty(invoiceNum)) {
                ToastUtil.showToast("不能为空");
                return;
            }
            if (invoiceNum.length() != 6) {
                ToastUtil.showToast("请输入六位数的购物凭证");
                return;
            }
            InvoiceNumUtils invoiceNumUtils = new InvoiceNumUtils();
            boolean regrex = invoiceNumUtils.isRegrex(invoiceNum);
            // An input for which isRegrex returns true is rejected here; only other six-character
            // inputs reach the comparison.
            if (regrex) {
                ToastUtil.showToast("请输入正确的购物凭证");
                return;
            }
            // The number is displayed even when it later proves not to match the order.
            tv_invoice_num.setText(invoiceNum);

            // Exact string equality, so "012345" does not match a stored "12345".
            flagInvoiceSame = invoiceNum.equals(recyclerOrderStatusBean.getReceiptDetail());

            if (flagInvoiceSame) {
                if (checkSame() && flagDateSame) {
                    showConsignee(true);
                }else{
                    showConsignee(false);
                }
            }else{
                showConsignee(false);
            }




        });
        dialogEdit.show();
    }

    /**
     * Compares the picked ids with the earlier ids through CalculateUtils.isListEqual; an
     * unanswered slot still holds -1.
     */
    private boolean checkSame(){
        return CalculateUtils.isListEqual(newOptionIds, preOptionIds);
    }

    /**
     * The address block and the fill-in tip are always in opposite states.
     */
    private void showConsignee(boolean isShow) {
        if (isShow) {
            ll_consignee_info.setVisibility(View.VISIBLE);
            tv_tip_fill.setVisibility(View.GONE);
        } else {
            ll_consignee_info.setVisibility(View.GONE);
            tv_tip_fill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends only the order sequence number and the trimmed tracking number; the submit button has
     * already checked that the block is visible and the number is not empty.
     */
    private void submitPost(){
        Map<String, Object> map = new HashMap<>();
        map.put("sequenceNbr", recyclerOrderStatusBean.getSequenceNbr());
        map.put("transport_id", tv_tracking_num.getText().toString().trim());
        showLoadingDialog();
        rxManager.add(RetrofitService.getInstance().createShowApi().deliverDevice(map).compose(Transformer.io_main())
                .subscribe(baseBean -> {
                    closeLoaingDialog();
                    // On success a refresh is broadcast under "REFRESH_RECYLER_ACCOUNT" and the
                    // current activity is finished. On error the loading dialog is closed.
                    Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                    ActManager.getAppManager().finishActivity();
                }, throwable -> closeLoaingDialog()));
    }

}
