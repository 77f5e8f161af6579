/*
 * Runs a phone valuation questionnaire for the device passed in the intent. Questions for that
 * device are fetched from the server and shown in an expandable list one group at a time, followed
 * by two local groups for an invoice number and a purchase month. Child clicks record answers,
 * reveal the next group and advance the step indicator, and picking the purchase month shows the
 * photo area and the submit button. Two photos are picked or shot, cropped and uploaded, and the
 * returned URLs are kept per slot. On submit, the answers, photo URLs, purchase year and month and
 * invoice number are sent for a price, and the result opens the price screen.
 */
package com.sydedex.hgb.ui.evaluation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.core.base.BaseActivity;
import com.base.core.network.OnErrorCallBack;
import com.base.core.network.bean.BaseListBean;
import com.base.core.tools.AppToastUtils;
import com.base.core.tools.FileUtils;
import com.base.core.tools.InvoiceNumUtils;
import com.base.core.tools.LogUtils;
import com.base.core.tools.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.widgetlib.NestedExpandableListView;
import com.example.widgetlib.utils.PhotoUtils;
import com.example.widgetlib.utils.TimeUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.ConstantKey;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.FileUrlBean;
import com.sydedex.hgb.ui.evaluation.adapter.EvaluationFootAdapter;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationBuilder;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.widget.StepProgressView;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import www.actiondialog.widget.ActionDialogEdit;
import www.actiondialog.widget.ActionDialogSheet;

/**
 * 手机估价
 */
public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.txt_devices)
    TextView mTxtDevices;
    @BindView(R.id.txt_step)
    TextView mTxtStep;
    @BindView(R.id.spv_step)
    StepProgressView mSpvStep;
    @BindView(R.id.el_evalute)
    NestedExpandableListView mElEvalute;
    EvaluationAdapter evaluationAdapter;
    /**
     * Holds the server questions in order, then the invoice group and the purchase-date group
     * appended by setData, so the invoice group sits at size-2 and the date group at size-1.
     * Results of replaceDate replace the whole list.
     */
    List<EvaluationDevicesBean> evaluationDevicesBeans = new ArrayList<>();
    /**
     * Device passed in by openActivity; its model is shown and its question value selects which
     * questions are loaded.
     */
    private DeviceBean devicesData;

    Context context;
    @BindView(R.id.camera1)
    TextView camera1;
    @BindView(R.id.camera2)
    TextView camera2;
    @BindView(R.id.fm_camera)
    ConstraintLayout fm_camera;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.btn_evaluation)
    Button mBtnEvaluation;
    private RequestOptions options;
    /**
     * Remote URLs returned by uploadImage for the first and second photo slot; submitting requires
     * both to be non-empty.
     */
    private String cameraUrl1;
    private String cameraUrl2;

    /**
     * One entry per server question, in group order, holding the chosen child position within that
     * group rather than an option id; submit maps positions to ids.
     */
    private List<Integer> option_ids = new LinkedList<>();//选择的问题
    /**
     * Set from the validated six-digit entry of the invoice dialog and sent as both transport_id
     * and receipt_detail.
     */
    String transport_id;//交易编号
    /**
     * Content of the date-group option after replaceDate wrote the picked date into it; submit
     * splits it on '-' to get year and month.
     */
    private String buyDateTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        options = RequestOptions.noAnimation();
        mBaseToolbarTitle.setText("手机估价");
        // The extra must be present, because its model is read right away.
        devicesData = (DeviceBean) getIntent().getSerializableExtra("devicesData");
        mTxtDevices.setText(devicesData.getModel());
        evaluationAdapter = new EvaluationAdapter(evaluationDevicesBeans, this);
        mElEvalute.setAdapter(evaluationAdapter);
        mElEvalute.setGroupIndicator(null);
        questionsByQuestion(devicesData.getQuestion());
        initEvent();
    }

    /**
     * Fetches the question groups for the given question value and hands them to setData on the
     * main thread.
     */
    public void questionsByQuestion(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("question", id);
        // Load errors are reported with a toast, and the question list stays empty.
        mRxManager.add(RetrofitService.getInstance().createShowApi()
                .questionsByQuestion(params)
                .compose(Transformer.io_main())
                .subscribe(dataBeanBaseBean -> setData(dataBeanBaseBean.getData()), throwable ->
                {
                    showToast("网络异常，请重试");
                }));
    }

    private void initEvent() {
        // Expanding a group that already has an answer switches to normal transcript mode, so
        // reopening an earlier group does not force the list to the bottom.
        mElEvalute.setOnGroupExpandListener(groupPosition -> {
            // 已选择过子项的分组，恢复普通滚动模式
            if (evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0) {
                mElEvalute.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_NORMAL);
            }
            // 关闭其他分组
            int groupCount = mElEvalute.getExpandableListAdapter().getGroupCount();//得到group的数量
            for (int i = 0; i < groupCount; i++) {
                if (i != groupPosition) {
                    mElEvalute.collapseGroup(i);
                }
            }
        });
        // i is the group position and i1 the child position. Groups fall into three kinds: server
        // questions (i < size-2), the invoice group (i == size-2) and the purchase-date group (i
        // == size-1), each handled differently for a first answer and for a change.
        mElEvalute.setOnChildClickListener((parent, v, i, i1, id) -> {
            Log.e(TAG, "i-> " + i + " ,i1-> " + i1 + ",size-> " + evaluationDevicesBeans.size());
            // 已选择过的分组，重新选择
            if (evaluationDevicesBeans.get(i).getSelectChild() >= 0) {
                mElEvalute.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_NORMAL);

                // Changing the date answer: replaceDate writes the picked date into the clicked
                // option, and buyDateTime is read back from that option.
                if ((i + 1) == evaluationDevicesBeans.size()) {
                    showDatePickerDialog((date, v1) -> {
                        evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, i, i1, evaluationDevicesBeans);
                        buyDateTime = evaluationDevicesBeans.get(i).getOptions().get(i1).getContent();
                        Log.e(TAG, "buyDateTime-> " + buyDateTime);
                        evaluationAdapter.notifyDataSetChanged();
                        mSpvStep.setCurrentCount(i + 1);
                        mTxtStep.setText((i + 1) + "/" + evaluationDevicesBeans.size());
                    });
                } else if ((i + 2) == evaluationDevicesBeans.size()) {
                    //填写发票编号
                    showInvoiceDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: empty, then length other than six, then a true
                            // result from isRegrex; each failure shows a toast and returns before
                            // anything is stored.
                            String date = dialogEdit.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(date)) {
                                ToastUtils.showShortToast(context, "不能为空");
                                return;
                            } else if (date.length() != 6) {
                                ToastUtils.showShortToast(context, "请输入六位数的购物凭证");
                                return;
                            } else if (new InvoiceNumUtils().isRegrex(date)) {
                                ToastUtils.showShortToast(context, "请输入正确的购物凭证");
                                return;
                            }
                            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
                            dialogEdit.dismiss();
                            // Stores the number in the invoice option, then shows every group:
                            // with i = size-2, setGroupCount(i+2) equals the list size, and group
                            // i+1, the date group, is opened.
                            evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, i, i1, evaluationDevicesBeans);
                            transport_id = date;
                            evaluationAdapter.notifyDataSetChanged();
                            mSpvStep.setCurrentCount(i + 1);
                            mTxtStep.setText((i + 1) + "/" + evaluationDevicesBeans.size());
                            mElEvalute.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_NORMAL);
                            evaluationAdapter.setGroupCount(i + 2);
                            mElEvalute.expandGroup(i + 2 - 1);
                            mElEvalute.setSelectedGroup(i + 2 - 1);
                        }
                    });

                } else {
                    // Replaces the earlier answer at the same index; the entry exists because
                    // first answers are appended in group order.
                    option_ids.set(i, i1);
                }
                // Collapses the reopened group at once; the dialogs opened above finish later, in
                // their own callbacks.
                mElEvalute.collapseGroup(i);
            } else {
                // 首次选择，展开下一组
                mElEvalute.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // Server question: reveals one more group. Example with 5 server questions (7
                // groups) and i = 2: setGroupCount(4) shows groups 0 to 3, group 3 is expanded,
                // and the child position is appended to option_ids.
                if (evaluationDevicesBeans.size() > i + 2) {
                    evaluationAdapter.setGroupCount(i + 2);
                    mElEvalute.expandGroup(i + 2 - 1);
                    mElEvalute.setSelectedGroup(i + 2 - 1);
                    option_ids.add(i1);
                } else if (evaluationDevicesBeans.size() == i + 2) {//添加发票编号问题
                    showInvoiceDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same checks and steps as the change path: the number is stored and
                            // the date group is revealed only after the entry passes.
                            String date = dialogEdit.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(date)) {
                                ToastUtils.showShortToast(context, "不能为空");
                                return;
                            } else if (date.length() != 6) {
                                ToastUtils.showShortToast(context, "请输入六位数的发票编号");
                                return;
                            } else if (new InvoiceNumUtils().isRegrex(date)) {
                                ToastUtils.showShortToast(null, "请输入正确的购物凭证");
                                return;
                            }
                            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
                            dialogEdit.dismiss();
                            evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, i, i1, evaluationDevicesBeans);
                            transport_id = date;
                            evaluationAdapter.notifyDataSetChanged();
                            mSpvStep.setCurrentCount(i + 1);
                            mTxtStep.setText((i + 1) + "/" + evaluationDevicesBeans.size());
                            mElEvalute.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_NORMAL);
                            evaluationAdapter.setGroupCount(i + 2);
                            mElEvalute.expandGroup(i + 2 - 1);
                            mElEvalute.setSelectedGroup(i + 2 - 1);
                        }
                    });
                } else if ((i + 1) == evaluationDevicesBeans.size()) {
                    // Only when the last group's type is 2 are its options also shown as a
                    // toggleable grid footer.
                    if (evaluationDevicesBeans.get(evaluationDevicesBeans.size() - 1).getType() == 2) {
                        addFootView(evaluationDevicesBeans.get(evaluationDevicesBeans.size() - 1).getOptions());
                    }


                    //选择购买日期
                    showDatePickerDialog((date, v1) -> {
                        // First date answer: after the date is stored, the submit button and the
                        // photo area are made visible, the only place in this class where that
                        // happens.
                        evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, i, i1, evaluationDevicesBeans);
                        buyDateTime = evaluationDevicesBeans.get(i).getOptions().get(i1).getContent();

                        evaluationAdapter.notifyDataSetChanged();
                        mSpvStep.setCurrentCount(i + 1);
                        mTxtStep.setText((i + 1) + "/" + evaluationDevicesBeans.size());

                        mBtnEvaluation.setVisibility(View.VISIBLE);
                        fm_camera.setVisibility(View.VISIBLE);



                    });

                }
            }


            // For every group except the date group, the step indicator moves to i+1 and the child
            // position is recorded as the group's answer; the invoice group is marked here as soon
            // as it is clicked, while its number is stored only when the dialog is confirmed.
            if ((i + 1) != evaluationDevicesBeans.size()) {
                mSpvStep.setCurrentCount(i + 1);
                mTxtStep.setText((i + 1) + "/" + evaluationDevicesBeans.size());
                evaluationDevicesBeans.get(i).setSelectChild(i1);
            }

            evaluationAdapter.notifyDataSetChanged();
            // Returning false leaves the click unconsumed, so the list's default child-click
            // handling still runs.
            return false;
        });

        mBtnEvaluation.setOnClickListener(v -> {
            // Without a stored auth token the user is sent to login and nothing is submitted.
            if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
                ToastUtils.showShortToast(null, "请登录");
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            //构建评估问题实体
            List<UseContionBean> useContionBeans = new ArrayList<>();
            List<String> filenames = new LinkedList<>();
            // Checks run in order: both photo URLs, then one answer per server question, then a
            // purchase date; the first failure shows a toast and stops the submit.
            if (TextUtils.isEmpty(cameraUrl1)) {
                ToastUtils.showShortToast(null, R.string.tip_take_pic_upload);
                return;
            }
            filenames.add(cameraUrl1);//图片地址
            if (TextUtils.isEmpty(cameraUrl2)) {
                ToastUtils.showShortToast(null, R.string.tip_take_selfie_upload);
                return;
            }

            filenames.add(cameraUrl2);//图片地址
            String images = new Gson().toJson(filenames);//图片地址
            // Expects one answer per server question. Example: 7 groups means 5 server questions,
            // so option_ids must hold 5 entries.
            if (option_ids.size() != (evaluationDevicesBeans.size() - 2)) {
                ToastUtils.showShortToast(null, "请选择问题");
                return;
            }
            List<Integer> options_id = new ArrayList<>();
            // Each stored child position is resolved in its own group into a title and content
            // pair for the result screen and into the option id sent to the server.
            for (int i = 0; i < option_ids.size(); i++) {
                int optionId = option_ids.get(i);
                //标题和子标题
                String title = evaluationDevicesBeans.get(i).getTitle();
                String optionContent = evaluationDevicesBeans.get(i).getOptions().get(optionId).getContent();
                Log.e(TAG, "title-> " + title + " ,optionContent-> " + optionContent);
                useContionBeans.add(new UseContionBean(title, optionContent));
                options_id.add(evaluationDevicesBeans.get(i).getOptions().get(optionId).getId());
            }
            String optionids = new Gson().toJson(options_id);
            if (TextUtils.isEmpty(buyDateTime)) {
                ToastUtils.showShortToast(null, "请选择购入买日期");
                return;
            }
            // The date and invoice rows are appended after the question rows, so the result list
            // keeps the questionnaire order.
            useContionBeans.add(new UseContionBean("购买日期", buyDateTime));
            useContionBeans.add(new UseContionBean(this.getResources().getString(R.string.invoice_info), transport_id));
            int year;
            int month ;
            try{
                //解析年月
                String yearStr = buyDateTime.split("-")[0];
                String monthStr = buyDateTime.split("-")[1];
                year = Integer.parseInt(yearStr);
                month = Integer.parseInt(monthStr);
            }catch (Exception e){
                ToastUtils.showShortToast(null,"您选择的日期有误，请重新选择");
                return;
            }

            // The model sent is the text shown in mTxtDevices, which init set from the device.
            String phoneModel = mTxtDevices.getText().toString().trim();

            // Photo URLs and option ids go out as JSON array strings, so option ids 11 and 12
            // become [11,12].
            Map<String, Object> map = new HashMap<>();
            map.put("buy_year", year);
            map.put("buy_month", month);
            map.put("images", images);
            map.put("model", phoneModel);
            map.put("option_ids", optionids);
            map.put("transport_id", transport_id);
            map.put("receipt_detail", transport_id);



            // The loading dialog is closed in both the success and the error callback.
            showLoadingDialog();
            mRxManager.add(RetrofitService.getInstance().createShowApi()
                    .getLastPriceByQuestion(map)
                    .compose(Transformer.io_main())
                    .subscribe(userBeanBaseBean ->
                    {
                        closeLoaingDialog();
                        // A response code other than 200 shows the server message; otherwise the
                        // price is passed on as a string along with the model, invoice number and
                        // question rows.
                        if (userBeanBaseBean.getCode() != HttpURLConnection.HTTP_OK) {
                            AppToastUtils.showShortNegativeTipToast(this, userBeanBaseBean.getMsg());
                        } else {
                            float price = userBeanBaseBean.getData();
                            Intent intent = new Intent(this, EvaluatedPriceActivity.class);
                            intent.putExtra("EVAL_LASTPRICE", "" + price);
                            intent.putExtra("PHONEMODEL", phoneModel);
                            intent.putExtra("transport_id", transport_id);
                            intent.putParcelableArrayListExtra("EVAL_QUESTION", (ArrayList<? extends Parcelable>) useContionBeans);
                            startActivity(intent);
                        }
                    }, new OnErrorCallBack() {
                        // An error here only closes the loading dialog.
                        @Override
                        public void error(int code, String message) {
                            closeLoaingDialog();
                        }
                    }));

        });

        // iv2 is photo slot 1 and iv1 slot 0; showChooseDialog remembers the slot so the upload
        // result lands in the matching field and view.
        iv2.setOnClickListener(v -> {
            showChooseDialog(1);
        });

        iv1.setOnClickListener(v -> {
            showChooseDialog(0);
        });


    }


    /**
     * Appends the server questions but shows only the first group. For a non-empty result the
     * invoice group and then the date group are appended, so the date group is last, and the step
     * maximum is the server count plus 2, for example 5 questions give 0/7. An empty result adds
     * neither local group.
     */
    public void setData(List<EvaluationDevicesBean> dataBeanBaseBean) {
        evaluationDevicesBeans.addAll(dataBeanBaseBean);
        evaluationAdapter.setGroupCount(1);
        evaluationAdapter.notifyDataSetChanged();
        if (dataBeanBaseBean.size() > 0) {
            mElEvalute.expandGroup(0);
            //添加发票编号
            EvaluationDevicesBean evaluationDevicesBeans2 = EvaluationBuilder.createrPurchasingDate();//添加日期
            EvaluationDevicesBean evaluationDevicesBeans3 = EvaluationBuilder.createrInvoice();//发票编号
            evaluationDevicesBeans.add(evaluationDevicesBeans3);
            evaluationDevicesBeans.add(evaluationDevicesBeans2);
            mSpvStep.setMaxCount(dataBeanBaseBean.size() + 2);
            mTxtStep.setText("0" + "/" + (dataBeanBaseBean.size() + 2));
        }

    }

    /**
     * Builds a footer with the given options in a two-column grid; a tap flips the select flag on
     * the option object itself, so the change shows wherever that list is used. Each call adds
     * another footer to the list.
     */
    private void addFootView(List<EvaluationDevicesBean.OptionsBean> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.evaluation_foot_view, null);
        RecyclerView rlv_proble = view.findViewById(R.id.rlv_proble);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rlv_proble.setLayoutManager(gridLayoutManager);
        EvaluationFootAdapter footAdapter = new EvaluationFootAdapter(list);
        rlv_proble.setAdapter(footAdapter);
        footAdapter.setOnItemClickListener((adapter, view1, position) -> {
            list.get(position).setSelect(!list.get(position).isSelect());
            footAdapter.notifyDataSetChanged();
        });
        mElEvalute.addFooterView(view);
    }


    /**
     * Entry point: puts the device under the devicesData key that init reads.
     */
    public static void openActivity(Context context, DeviceBean deviceBean) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("devicesData", deviceBean);
        context.startActivity(intent);
    }

    /**
     * 购买年月选择器
     */
    private void showDatePickerDialog(OnTimeSelectListener listener) {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so the earliest pickable month is January 2010.
        startDate.set(2010, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Today's date is formatted and split into parts; the month is reduced by 1 because
        // Calendar months count from 0, so a formatted month of 05 becomes index 4.
        String date = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        String[] split = date.split("-");
        if (split != null && split.length == 3) {
            endDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }
        TimePickerBuilder pvTime = new TimePickerBuilder(this, listener);
        // Only the year and month columns are shown; the picker opens on today and cannot go past
        // the current time.
        pvTime.setTitleText("请选择购买时间")//标题文字
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                .isCenterLabel(true) //是否显示为对齐样式
                .setDate(endDate)
                .setRangDate(startDate, Calendar.getInstance())//起始终止年月日设定
                .build()
                .show();
    }

    /**
     * Shared by both invoice flows; the positive-button listeners read the entered text from this
     * field, so they depend on showInvoiceDialog having created it.
     */
    ActionDialogEdit dialogEdit;

    /**
     * 填写发票编号的对话框
     */
    private void showInvoiceDialog(View.OnClickListener listener) {
        // Created once and reconfigured on every call: numeric keyboard, a length limit from
        // ConstantKey, title, hint, text style, and the caller's listener on the positive button.
        if (dialogEdit == null) {
            dialogEdit = new ActionDialogEdit(this);
        }
        dialogEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConstantKey.NUM.INVOICEMAXLENGTH)});// 设置最大长度
        dialogEdit.setTitle(this.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setHint(this.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(this,R.color.color_52));
        dialogEdit.setNegativeButton(this.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
            }
        });
        dialogEdit.setPositiveButton(this.getResources().getString(R.string.confirm), listener);
        dialogEdit.show();
    }


    //选择图片框的Dialog
    private ActionDialogSheet dialogSheet;

    //相机
    private Uri cameraUri;

    //剪切
    private Uri cropUri;

    /**
     * Photo slot the current pick targets: -1 before any pick, 0 for iv1 and 1 for iv2; read by
     * uploadImage when the upload finishes.
     */
    private int selectCameraPosition = -1;

    private void showChooseDialog(int selectCameraPosition) {
        // The sheet is reused, and reset runs on it before the two items are added again.
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(this);
        } else {
            dialogSheet.reset();
        }

        int resId = selectCameraPosition == 0 ? R.string.tip_take_pic_upload : R.string.tip_take_selfie_upload;
        this.selectCameraPosition = selectCameraPosition;
        dialogSheet.setTitle(getResources().getString(resId));
        dialogSheet.addSheetItem("相册", ContextCompat.getColor(this, R.color.color_52),
                new ActionDialogSheet.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The album needs storage permission; the sheet closes only once
                        // permission is granted, otherwise a toast is shown.
                        RxPermissions rxPermission = new RxPermissions(EvaluationActivity.this);
                        mRxManager.add(rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            PhotoUtils.startAlbum(EvaluationActivity.this);
                                            dialogSheet.dismiss();
                                        } else {
                                            ToastUtils.showShortToast(context, R.string.no_write_permission);
                                        }
                                    }
                                }));

                    }
                });
        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(this, R.color.color_52),
                new ActionDialogSheet.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Taking a photo needs both storage and camera permission, and the sheet
                        // again closes only when they are granted.
                        RxPermissions rxPermission = new RxPermissions(EvaluationActivity.this);
                        mRxManager.add(rxPermission
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // The URI is kept in a field because the camera result
                                        // does not carry it, and case REQUEST_CAMERA needs it to
                                        // start the crop.
                                        cameraUri = PhotoUtils.createCameraUri(EvaluationActivity.this);
                                        PhotoUtils.startCamera(EvaluationActivity.this, cameraUri);
                                        dialogSheet.dismiss();
                                    } else {
                                        showToast("请允许拍照及存储权限");
                                    }
                                }));
                    }
                });
        dialogSheet.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CAMERA is handled as the camera result and crops cameraUri. REQUEST_ALBUM is the
        // album result and crops the returned data URI. REQUEST_CROP is the crop result, which is
        // then uploaded.
        switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.e(TAG, "cameraUri=" + cameraUri);
                    PhotoUtils.startCrop(this, cameraUri);
                }
                break;
            case PhotoUtils.REQUEST_ALBUM:
                // The album result is checked only by its data, not by resultCode.
                if (data != null && data.getData() != null) {
                    LogUtils.e(TAG, "获得系统相册图片=" + data.getData().toString());
                    PhotoUtils.startCrop(this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // UCrop.getOutput reads the cropped image URI from the result intent, and that
                    // image is uploaded.
                    cropUri = UCrop.getOutput(data);
                    LogUtils.e(TAG, "crop resultUri= " + cropUri);
                    uploadImage(cropUri);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed so their windows do not outlive the activity.
        if (dialogSheet != null) {
            dialogSheet.dismiss();
        }
        if (dialogEdit != null) {
            dialogEdit.dismiss();
        }
    }

    private void uploadImage(Uri resultUri) {
        String filePath = FileUtils.getRealFilePath(this, resultUri);
        File mFile = new File(filePath);
        // 构建 RequestBody

        RequestBody full_avatar_file = RequestBody.create(MediaType.parse("image/*"), mFile);
        Map<String, okhttp3.RequestBody> map = new HashMap<>();
        // The key closes the part name and adds a filename attribute, so a file photo.jpg goes out
        // as name="files"; filename="photo.jpg".
        map.put("files\"; filename=\"" + mFile.getName(), full_avatar_file);
        showLoadingDialog();
        mRxManager.add(RetrofitService.getInstance().createShowApi()
                .uploadFiles(map)
                .compose(Transformer.io_main())
                .subscribe(new io.reactivex.functions.Consumer<BaseListBean<FileUrlBean>>() {
                    @Override
                    public void accept(BaseListBean<FileUrlBean> listBaseBean) throws Exception {
                        // Only the first URL in the response is kept. The local cropped file, not
                        // the remote URL, is shown in the slot's image view, and the camera prompt
                        // over it is hidden.
                        if (selectCameraPosition == 0) {
                            cameraUrl1 = listBaseBean.getData().get(0).getObjectUrl();
                            Glide.with(context).load(mFile).into(iv1);
                            tv1.setText(R.string.tip_take_pic_upload);
                            camera1.setVisibility(View.GONE);
                        } else if (selectCameraPosition == 1) {
                            cameraUrl2 = listBaseBean.getData().get(0).getObjectUrl();
                            Glide.with(context).load(mFile).into(iv2);
                            tv2.setText(R.string.tip_take_selfie_upload);
                            camera2.setVisibility(View.GONE);
                        }
                        closeLoaingDialog();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed upload leaves that slot's URL as it was and shows the camera
                        // prompt again with a retry message.
                        closeLoaingDialog();
                        ToastUtils.showToast(null, throwable.getMessage());
                        if (selectCameraPosition==0){
                            tv1.setText("网络异常，请重新上传");
                            camera1.setVisibility(View.VISIBLE);
                        }else if (selectCameraPosition==1){
                            tv2.setText("网络异常，请重新上传");
                            camera2.setVisibility(View.VISIBLE);

                        }
                    }
                }));
    }

}
