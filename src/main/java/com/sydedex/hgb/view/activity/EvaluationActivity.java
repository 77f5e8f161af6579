/*
 * Runs a step-by-step device valuation questionnaire. It fetches the question groups for the
 * device passed in the intent and shows them in an expandable list one group at a time. setData
 * appends two extra steps after the questions: a six-digit receipt number, then a purchase date.
 * Child clicks advance the step display and record each chosen option index in option_ids, and two
 * image slots are filled by picking or shooting a photo, cropping it and uploading it. The
 * evaluate button checks that both image URLs, an answer for each question and the date are
 * present, requests a price, and opens the result screen with the answers.
 */
package com.sydedex.hgb.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.core.base.BaseActivity;
import com.base.core.network.bean.BaseBean;
import com.base.core.network.bean.BaseListBean;
import com.base.core.tools.CommonUtils;
import com.base.core.tools.FileUtils;
import com.base.core.tools.InvoiceNumUtils;
import com.base.core.tools.LogUtils;
import com.base.core.tools.SPUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.sydedex.hgb.ui.classify.ClassifyActivity;
import com.sydedex.hgb.ui.evaluation.EvaluationAdapter;
import com.sydedex.hgb.ui.evaluation.EvaluationPresenter;
import com.sydedex.hgb.ui.evaluation.adapter.EvaluationFootAdapter;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationBuilder;
import com.sydedex.hgb.ui.evaluation.bean.EvaluationDevicesBean;
import com.sydedex.hgb.ui.evaluation.bean.UseContionBean;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.login.LoginActivity;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.widget.StepProgressView;

import io.reactivex.functions.Consumer;

import java.io.File;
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
 * @describe TODO(评估页)
 */
public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.el_evalute)
    NestedExpandableListView mElEvalute;
    @BindView(R.id.txt_devices)
    TextView mTxtDevices;
    @BindView(R.id.txt_step)
    TextView mTxtStep;
    @BindView(R.id.spv_step)
    StepProgressView mSpvStep;
    @BindView(R.id.btn_evaluation)
    Button mBtnEvaluation;
    @BindView(R.id.ivImageView)
    ImageView ivImageView;
    @BindView(R.id.rlNatureTop)
    RelativeLayout rlNatureTop;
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
    @BindView(com.cyrevex.hgb.R.id.tv_des)
    TextView tv_des;

    /**
     * Device received under the "devicesData" extra; its question key drives the fetch, its model
     * fills the header, and the object is forwarded to the price screen.
     */
    private DeviceBean devicesData;
    EvaluationAdapter evaluationAdapter;
    /**
     * Group data for the list, passed to the adapter at creation. After setData it holds the
     * fetched questions, then the receipt group, then the date group, so with n groups index n-1
     * is the date and n-2 the receipt.
     */
    List<EvaluationDevicesBean> evaluationDevicesBeans = new ArrayList<>();
    /**
     * Chosen option index per question group, in group order. First answers are appended and
     * re-answers overwrite by position, so the size must equal the group count minus two before
     * submission.
     */
    private List<Integer> option_ids = new LinkedList<>();
    private Context context;
    private RequestOptions options;
    ActionDialogEdit dialogEdit;
    private ActionDialogSheet dialogSheet;
    /**
     * Image slot the current pick targets: 0 for iv1 and cameraUrl1, 1 for iv2 and cameraUrl2, -1
     * before any choice. It is set in showChooseDialog and read only when the upload response
     * arrives.
     */
    private int selectCameraPosition = -1;
    /**
     * Output location handed to the camera; kept across the external activity so the camera result
     * can be sent to cropping.
     */
    private Uri cameraUri;
    private Uri cropUri; //裁剪后生成的图片的Uri
    /**
     * Server URLs of the two uploaded images; each must be non-empty before the evaluation request
     * is built.
     */
    private String cameraUrl1;
    private String cameraUrl2;
    /**
     * Whether the photo section counts as shown. The header click toggles it, expanding any group
     * sets it false, and a missing image at submit sets it true.
     */
    private boolean isClickLast = true;

    /**
     * Content of the chosen date option; at submit its first two "-"-separated parts are parsed as
     * year and month.
     */
    private String buyDateTime;
    /**
     * Receipt number accepted by the dialog; it is sent as both transport_id and receipt_detail
     * and added to the answer list.
     */
    String transport_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        options = RequestOptions.noAnimation();
        mBaseToolbarTitle.setText("填写估价信息");
        devicesData = (DeviceBean) getIntent().getSerializableExtra("devicesData");
        mTxtDevices.setText(devicesData.getModel());
        evaluationAdapter = new EvaluationAdapter(evaluationDevicesBeans, this);
        mElEvalute.setAdapter(evaluationAdapter);
        // Passing null removes the default group expand indicator.
        mElEvalute.setGroupIndicator(null);
        questionsByQuestion(devicesData.getQuestion());
        initEvent();
        // The toolbar arrow goes through onBackPressed, so both back paths open the category
        // screen.
        mBaseToolbar.setNavigationOnClickListener((v) -> onBackPressed());
    }


    /**
     * @describe TODO(查询关联问题接口)
     */
    public void questionsByQuestion(String question) {
        // On error a log line is written and the server's message (or a network one) is shown;
        // the list stays empty.
        Map<String, Object> map = new HashMap<>();
        map.put("question",question);
        // The subscription is kept in mRxManager. The response's data list goes to setData, which
        // appends it and adds the two extra steps.
        mRxManager.add(RetrofitService.getInstance().createShowApi().questionsByQuestion(map)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<List<EvaluationDevicesBean>>>() {
                    @Override
                    public void accept(BaseBean<List<EvaluationDevicesBean>> evaluationDevicesBeans) throws Exception {
                        setData(evaluationDevicesBeans.getData());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        Log.e(TAG, "errorMsg");
                        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
                    }
                }));
    }

    private void initEvent() {
        // Header click: every group is collapsed and the photo section is hidden first. If the
        // section was hidden (isClickLast false), it is shown again with the expanded icon.
        // Otherwise it stays hidden, the collapsed icon is set and the evaluate button is made
        // visible.
        rlNatureTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupCount = mElEvalute.getExpandableListAdapter().getGroupCount();
                fm_camera.setVisibility(View.GONE);
                for (int i = 0; i < groupCount; i++) {
                    mElEvalute.collapseGroup(i);
                }
                //判断拍照部分是否是展开状态，默认展开可见
                if (!isClickLast) {
                    isClickLast = true;  //true 默认展开并可见
                    fm_camera.setVisibility(View.VISIBLE);
                    ivImageView.setBackgroundResource(R.mipmap.drawable_v);
                } else {             //收起拍照部分，不可见
                    isClickLast = false;
                    ivImageView.setBackgroundResource(R.mipmap.drawable_n);
                    mBtnEvaluation.setVisibility(View.VISIBLE);
                    fm_camera.setVisibility(View.GONE);
                }
            }
        });
        //点击某个位置，关闭其它所有已经展开的位置
        mElEvalute.setOnGroupExpandListener(groupPosition -> {
            if (evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0) {
                mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
            }
            int groupCount = mElEvalute.getExpandableListAdapter().getGroupCount();
            fm_camera.setVisibility(View.GONE);
            ivImageView.setBackgroundResource(R.mipmap.drawable_n);
            isClickLast = false;
            for (int i = 0; i < groupCount; i++) {
                if (i != groupPosition) {
                    mElEvalute.collapseGroup(i);
                }
            }

        });

        //当evaluationDevicesBeans集合后面添加两个没有数据的item时 点击时
        mElEvalute.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Log.e(TAG,"i-> "+groupPosition+" ,i1-> "+childPosition+",size-> "+evaluationDevicesBeans.size());
            // Re-answer branch. The date group reopens the picker, the receipt group reopens the
            // number dialog, and a question group just overwrites its stored index; the clicked
            // group is then collapsed.
            if (evaluationDevicesBeans.get(groupPosition).getSelectChild() >= 0) {
                mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                if (groupPosition + 1 == evaluationDevicesBeans.size()) {
                    // replaceDate writes the picked date into the clicked child, and buyDateTime
                    // copies that child's content. With five groups the date group is index 4, so
                    // the display reads 5/5.
                    showDatePickerDialog((date, v1) -> {
                        evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, groupPosition, childPosition, evaluationDevicesBeans);
                        buyDateTime = evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent();
                        Log.e(TAG, "buyDateTime-> " + buyDateTime);
                        evaluationAdapter.notifyDataSetChanged();
                        mSpvStep.setCurrentCount(groupPosition + 1);
                        mTxtStep.setText((groupPosition + 1) + "/" + evaluationDevicesBeans.size());
                    });
                } else if(groupPosition + 2 == evaluationDevicesBeans.size()){
                    showInvoiceDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String invoiceNumber = dialogEdit.getEditText().getText().toString().trim();
                            // Input is rejected with a toast, leaving the dialog open, when it is
                            // empty, when its length is not 6, or when InvoiceNumUtils.isRegrex
                            // returns true for it.
                            if (TextUtils.isEmpty(invoiceNumber)) {
                                ToastUtil.showToast("不能为空");
                                return;
                            } else if (invoiceNumber.length() != 6) {
                                ToastUtil.showToast("请输入六位数的购物凭证");
                                return;
                            }  else if (new InvoiceNumUtils().isRegrex(invoiceNumber)) {
                                ToastUtil.showToast("请输入正确的购物凭证");
                                return;
                            }
                            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
                            dialogEdit.dismiss();
                            // The accepted number is written into the receipt child and stored in
                            // transport_id.
                            evaluationDevicesBeans = new EvaluationPresenter().replaceDate(invoiceNumber, groupPosition, childPosition, evaluationDevicesBeans);
                            transport_id = invoiceNumber;
                            evaluationAdapter.notifyDataSetChanged();
                            mSpvStep.setCurrentCount(groupPosition + 1);
                            mTxtStep.setText((groupPosition + 1) + "/" + evaluationDevicesBeans.size());
                            mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                            // Raising the visible group count to g + 2 reveals the date group,
                            // which is then expanded and scrolled to.
                            evaluationAdapter.setGroupCount(groupPosition + 2);
                            mElEvalute.expandGroup(groupPosition + 1);
                            mElEvalute.setSelectedGroup(groupPosition + 1);
                        }
                    });
                }else{
                    // Overwriting by index relies on each question having been answered first
                    // through the append below, in group order, so the group position matches the
                    // list index.
                    option_ids.set(groupPosition,childPosition);
                }
                mElEvalute.collapseGroup(groupPosition);
            } else {
                // First-answer branch: ALWAYS_SCROLL keeps the newly revealed group in view as the
                // list grows.
                mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // A question group (g + 2 < n) reveals and opens the next group and appends the
                // choice. For example, with three questions and n = 5, answering group 1 sets the
                // count to 3, opens group 2, and option_ids then holds two entries.
                if (evaluationDevicesBeans.size() > groupPosition + 2) {
                    evaluationAdapter.setGroupCount(groupPosition + 2);
                    mElEvalute.expandGroup(groupPosition + 1);
                    mElEvalute.setSelectedGroup(groupPosition + 1);
                    option_ids.add(childPosition);
                }else if(evaluationDevicesBeans.size() == groupPosition + 2){
                    showInvoiceDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String invoiceNumber = dialogEdit.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(invoiceNumber)) {
                                ToastUtil.showToast("不能为空");
                                return;
                            } else if (invoiceNumber.length() != 6) {
                                ToastUtil.showToast("请输入六位数的发票编号");
                                return;
                            }  else if (new InvoiceNumUtils().isRegrex(invoiceNumber)) {
                                ToastUtil.showToast("请输入正确的购物凭证");
                                return;
                            }
                            KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
                            dialogEdit.dismiss();
                            evaluationDevicesBeans = new EvaluationPresenter().replaceDate(invoiceNumber, groupPosition, childPosition, evaluationDevicesBeans);
                            transport_id = invoiceNumber;
                            evaluationAdapter.notifyDataSetChanged();
                            mSpvStep.setCurrentCount(groupPosition + 1);
                            mTxtStep.setText((groupPosition + 1) + "/" + evaluationDevicesBeans.size());
                            mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                            evaluationAdapter.setGroupCount(groupPosition + 2);
                            mElEvalute.expandGroup(groupPosition + 1);
                            mElEvalute.setSelectedGroup(groupPosition + 1);
                        }
                    });
                } else if (groupPosition + 1 == evaluationDevicesBeans.size()) {
                    // The date group's first click adds a two-column footer grid of its options,
                    // but only if its type is 2 and the list has no footer yet. The picker result
                    // then shows the header, photo section and evaluate button, and hides the
                    // description text.
                    if(evaluationDevicesBeans.get(evaluationDevicesBeans.size()-1).getType() == 2 && mElEvalute.getFooterViewsCount() == 0){
                        addFootView(evaluationDevicesBeans.get(evaluationDevicesBeans.size()-1).getOptions());
                    }
                    showDatePickerDialog((date, v1) -> {
                        evaluationDevicesBeans = new EvaluationPresenter().replaceDate(date, groupPosition, childPosition, evaluationDevicesBeans);
                        buyDateTime = evaluationDevicesBeans.get(groupPosition).getOptions().get(childPosition).getContent();
                        evaluationAdapter.notifyDataSetChanged();
                        mSpvStep.setCurrentCount(groupPosition + 1);
                        mTxtStep.setText((groupPosition + 1) + "/" + evaluationDevicesBeans.size());
                        mBtnEvaluation.setVisibility(View.VISIBLE);
                        mElEvalute.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                        mElEvalute.collapseGroup(groupPosition);
                        rlNatureTop.setVisibility(View.VISIBLE);
                        fm_camera.setVisibility(View.VISIBLE);
                        mBtnEvaluation.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.GONE);
                        ivImageView.setBackgroundResource(R.mipmap.drawable_v);
                    });
                }
            }
            // For every group except the date group, the step display advances and the clicked
            // child is stored as selectChild, which routes later clicks on that group to the
            // re-answer branch. The date group's display is updated in the picker callback
            // instead.
            if (groupPosition + 1 != evaluationDevicesBeans.size()) {
                mSpvStep.setCurrentCount(groupPosition + 1);
                mTxtStep.setText((groupPosition + 1) + "/" + evaluationDevicesBeans.size());
                evaluationDevicesBeans.get(groupPosition).setSelectChild(childPosition);
            }
            evaluationAdapter.notifyDataSetChanged();
            // Returning false reports the click as not consumed.
            return false;
        });

        mBtnEvaluation.setOnClickListener((v) -> {
            // Submitting requires an auth token; without one, a toast is shown and the login
            // screen is opened.
            if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
                ToastUtil.showToast("请登录");
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            final List<UseContionBean> useContionBeanList = new ArrayList<>();
            final List<String> imgUrlList = new LinkedList<>();
            // A missing image URL shows a toast, reopens the photo section and stops the submit.
            // With both present, they are serialized as a JSON array in slot order.
            if (TextUtils.isEmpty(cameraUrl1)) {
                ToastUtil.showToast("请上传商品图片");
                isClickLast = true;
                fm_camera.setVisibility(View.VISIBLE);
                return;
            } else {
                imgUrlList.add(cameraUrl1);
            }
            if (TextUtils.isEmpty(cameraUrl2)) {
                ToastUtil.showToast("请上传商品图片");
                isClickLast = true;
                fm_camera.setVisibility(View.VISIBLE);
                return;
            } else {
                imgUrlList.add(cameraUrl2);
            }
            final String imgurl = new Gson().toJson(imgUrlList);
            // Each question group needs an answer, so option_ids must hold n - 2 entries, for
            // example 3 when there are five groups.
            if (option_ids.size() != evaluationDevicesBeans.size() - 2) {
                ToastUtil.showToast("请选择问题");
                return;
            }
            // For each question, the stored child index selects the option: its title and content
            // go into the answer list, and its server id is collected. From the next line on, the
            // local option_ids holding the ids as JSON hides the field.
            List<Integer> optionIdss = new ArrayList<>();
            for (int i = 0; i < option_ids.size(); i++) {
                int getOption = option_ids.get(i);
                String title = evaluationDevicesBeans.get(i).getTitle();
                String optionContent = evaluationDevicesBeans.get(i).getOptions().get(getOption).getContent();
                Log.e(TAG, "title-> " + title + " ,optionContent-> " + optionContent);
                useContionBeanList.add(new UseContionBean(title,optionContent));
                optionIdss.add(evaluationDevicesBeans.get(i).getOptions().get(getOption).getId());
            }
            final String option_ids = new Gson().toJson(optionIdss);
            if (TextUtils.isEmpty(buyDateTime)) {
                ToastUtil.showToast("请选择购入买日期");
                return;
            }
            // The date row and then the receipt row are appended after the question rows, and this
            // order is passed to the result screen.
            useContionBeanList.add(new UseContionBean("购买日期",buyDateTime));

            useContionBeanList.add(new UseContionBean(getResources().getString(R.string.invoice_info),transport_id));

            int buy_year;
            int buy_month;
            // A date content that has fewer than two "-"-separated parts, or non-numeric parts,
            // lands in the catch, which asks for a new date and stops the submit.
            try {
                String year = buyDateTime.split("-")[0];
                String month = buyDateTime.split("-")[1];
                buy_year = Integer.parseInt(year);
                buy_month = Integer.parseInt(month);
            } catch (Exception e) {
                ToastUtil.showToast("您选择的日期有误，请重新选择");
                return;
            }
            String model = mTxtDevices.getText().toString().trim();

            // Request fields: purchase year and month as ints, images and option ids as JSON text,
            // the displayed model, and the receipt number under two keys.
            Map<String, Object> map = new HashMap<>();
            map.put("buy_year", buy_year);
            map.put("buy_month", buy_month);
            map.put("images", imgurl);
            map.put("model", model);
            map.put("option_ids", option_ids);
            map.put("transport_id", transport_id);
            map.put("receipt_detail", transport_id);

            // The loading dialog is closed in both the success and the error callback.
            showLoadingDialog();
            mRxManager.add(RetrofitService.getInstance().createShowApi().getLastPriceByQuestion(map)
                    .compose(Transformer.io_main())
                    .subscribe(new Consumer<BaseBean<Float>>() {
                        @Override
                        public void accept(BaseBean<Float> bean) throws Exception {
                            closeLoaingDialog();
                            // A body code other than 200 shows the server message. Otherwise the
                            // float price is rounded to the nearest int (1299.5 becomes 1300) and
                            // passed as text, together with the model, receipt number, device and
                            // answers.
                            if (bean.getCode() != 200) {
                                ToastUtil.showToast(bean.getMsg());
                                return;
                            }
                            float data = bean.getData();
                            Intent intent = new Intent(EvaluationActivity.this, EvaluatedPriceActivity.class);
                            intent.putExtra("EVAL_LASTPRICE", Math.round(data) + "");
                            intent.putExtra("PHONEMODEL", model);
                            intent.putExtra("transport_id", transport_id);
                            intent.putExtra("devicesData", devicesData);
                            // The cast holds because the answer list was created as an ArrayList.
                            intent.putParcelableArrayListExtra("EVAL_QUESTION", (ArrayList<? extends Parcelable>) useContionBeanList);
                            startActivity(intent);
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int code, String msg) {
                            closeLoaingDialog();
                        }
                    }));
        });
        iv2.setOnClickListener(v -> {
            // Opening either image slot requires the "isLogin" flag in SPUtil, which is checked
            // separately from the auth token used at submit; iv2 targets slot 1 and iv1 slot 0.
            if ((Boolean) SPUtil.get(this, "isLogin", false)) {
                showChooseDialog(1);
            } else {
                ToastUtil.showToast("请先登录");
            }
        });

        iv1.setOnClickListener(v -> {
            if ((Boolean) SPUtil.get(this, "isLogin", false)) {
                showChooseDialog(0);
            } else {
                ToastUtil.showToast("请先登录");
            }
        });
    }

    /**
     * The step total is taken before the extra groups are appended. Only the first group is made
     * visible. When the response is non-empty, group 0 is expanded and the receipt and date groups
     * are added, so three questions give a display of "0/5". An empty response adds nothing and
     * leaves the list blank.
     */
    public void setData(List<EvaluationDevicesBean> evaluationDevicesBeans2) {
        int step = evaluationDevicesBeans2.size();
        evaluationDevicesBeans.addAll(evaluationDevicesBeans2);
        evaluationAdapter.setGroupCount(1);
        evaluationAdapter.notifyDataSetChanged();
        if (evaluationDevicesBeans2.size() > 0) {
            mElEvalute.expandGroup(0);
            EvaluationDevicesBean evaluationDevicesBean = EvaluationBuilder.createrPurchasingDate();
            EvaluationDevicesBean invoice = EvaluationBuilder.createrInvoice();
            evaluationDevicesBeans.add(invoice);
            evaluationDevicesBeans.add(evaluationDevicesBean);
            mSpvStep.setMaxCount(step + 2);
            mTxtStep.setText("0/" + (step + 2));
        }
    }

    /**
     * Footer with a two-column grid of the date group's options. A tap flips isSelect on the
     * option object itself, so the selection lives in the group data shared with the list.
     */
    private void addFootView(List<EvaluationDevicesBean.OptionsBean> optionsBeans){
        View footView = LayoutInflater.from(this).inflate(R.layout.evaluation_foot_view,null);
        RecyclerView rvProble = footView.findViewById(R.id.rlv_proble);
        rvProble.setLayoutManager(new GridLayoutManager(this,2));
        EvaluationFootAdapter adapter = new EvaluationFootAdapter(optionsBeans);
        rvProble.setAdapter(adapter);
        adapter.setOnItemClickListener((adapters,view,position) -> {
            optionsBeans.get(position).setSelect(!optionsBeans.get(position).isSelect());
            adapter.notifyDataSetChanged();
        });
        mElEvalute.addFooterView(footView);
    }

    /**
     * Entry point: wraps the device as the "devicesData" extra that init reads.
     */
    public static void openActivity(Context context, DeviceBean devicesData) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("devicesData", devicesData);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Super is not called, so back does not finish this activity; it starts the category
        // screen on top instead.
        startActivity(new Intent(this, ClassifyActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showDatePickerDialog(OnTimeSelectListener timeSelectListener) {
        // The picker range runs from the fixed start set on startDate to the current moment. Only
        // the year and month columns are enabled, and the picker initially sits on today.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 0, 1);
        Calendar endCalendar = Calendar.getInstance();

        long currentDate = System.currentTimeMillis();
        // Today is formatted as yyyy-MM-dd and split into three parts. The month has 1 subtracted
        // because Calendar months start at 0.
        String[] today = TimeUtils.millis2String(currentDate, new SimpleDateFormat("yyyy-MM-dd")).split("-");
        if (today != null && today.length == 3) {
            endCalendar.set(Integer.parseInt(today[0]), Integer.parseInt(today[1]) - 1, Integer.parseInt(today[2]));
        }

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, timeSelectListener)
                .setTitleText("请选择购买时间")
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(true)
                .setDate(endCalendar)
                .setRangDate(startDate, Calendar.getInstance())
                .build();
        pvTime.show();
    }


    private void showInvoiceDialog(View.OnClickListener listener) {
        // The dialog is created once and reused. Each call reapplies the length filter, title,
        // hint, text style and both buttons, so the latest listener replaces the earlier one.
        if (dialogEdit == null) {
            dialogEdit = new ActionDialogEdit(this);
        }
        dialogEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConstantKey.NUM.INVOICEMAXLENGTH)}); //最大输入长度为6
        dialogEdit.setTitle(getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setHint(getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(this, R.color.color_52));
        // Cancel only hides the keyboard. Confirm runs the caller's listener, which dismisses the
        // dialog itself after validation passes.
        dialogEdit.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
            }
        });
        dialogEdit.setPositiveButton(getResources().getString(R.string.confirm), listener);
        dialogEdit.show();
    }



    private void showChooseDialog(final int position) {
        // The sheet is reused and reset before items are added again.
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(this);
        } else {
            dialogSheet.reset();
        }

        // The position chooses the sheet title and is stored as the slot that the eventual upload
        // fills.
        int resId = position == 0 ? R.string.tip_take_pic_upload : R.string.tip_take_selfie_upload;
        selectCameraPosition = position;
        dialogSheet.setTitle(getResources().getString(resId));

        dialogSheet.addSheetItem("相册", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(EvaluationActivity.this);
                // The album needs storage permission. The sheet is dismissed only when permission
                // is granted; on refusal it stays open with a toast.
                mRxManager.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        PhotoUtils.startAlbum(EvaluationActivity.this);
                        dialogSheet.dismiss();
                    } else {
                        ToastUtil.showToast(getString(R.string.no_write_permission));
                    }
                }));
            }
        });

        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(this, R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(EvaluationActivity.this);
                // The camera needs both storage and camera permission. The new output URI is
                // stored before launch so the camera result can find the image.
                mRxManager.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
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
        super.onActivityResult(requestCode, resultCode, data);
        // Image pipeline: a camera result crops cameraUri, an album result crops the returned URI,
        // and a crop result uploads the cropped output. The album case checks only that data and
        // its URI are present, not the result code.
        switch (requestCode) {
            // 拍照后返回
            case PhotoUtils.REQUEST_CAMERA:
                if (resultCode == RESULT_OK) { //RESULT_CANCELED = 0; RESULT_OK = -1;
                    LogUtils.e(TAG, "cameraUri=" + cameraUri);
                    PhotoUtils.startCrop(this, cameraUri); //开始裁剪
                }
                break;
            // 从相册中返回
            case PhotoUtils.REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    LogUtils.e(TAG, "获得系统相册图片=" + data.getData().toString());
                    PhotoUtils.startCrop(this, data.getData()); //开始裁剪
                }
                break;
            // 裁剪后返回
            case PhotoUtils.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped image's URI from the result intent.
                    cropUri = UCrop.getOutput(data); //获得新路径
                    LogUtils.e(TAG, "crop resultUri= " + cropUri);
                    uploadImage(cropUri);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the sheet and the number dialog, if created, when the activity is destroyed.
        if (dialogSheet != null) {
            dialogSheet.dismiss();
        }
        if (dialogEdit != null) {
            dialogEdit.dismiss();
        }
    }

    //上传图片
    private void uploadImage(Uri uri) {
        // Resolves the URI to a file path. A compressed copy targeting 200 KB is made and its size
        // logged, while the multipart part is built from the file at the resolved path.
        String realPath = FileUtils.getRealFilePath(this, uri);
        final File mFile = new File(realPath);
        Log.e(TAG, "压缩前: " + (mFile.length() / 1024) + "KB ");
        File file = CommonUtils.compressImageToFile(realPath, 200);  //200K
        Log.e(TAG, "压缩后: " + (file.length() / 1024) + "KB ");
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), mFile);
        // 以 files 作为表单字段名，并带上文件名
        HashMap<String, RequestBody> param = new HashMap<>();
        // Retrofit writes a part-map key into the Content-Disposition name, so embedding the quote
        // and filename text yields name "files" with a filename taken from the file.
        param.put("files\"; filename=\"" + mFile.getName(), requestBody);

        showLoadingDialog();
        mRxManager.add(RetrofitService.getInstance().createShowApi().uploadFiles(param)
                .compose(Transformer.<BaseListBean<FileUrlBean>>io_main())
                .subscribe(new Consumer<BaseListBean<FileUrlBean>>() {
                    @Override
                    public void accept(BaseListBean<FileUrlBean> baseListBean) throws Exception {
                        // The first returned object URL goes to the slot stored in
                        // selectCameraPosition, and the local file is shown in that slot's image
                        // view. On error, only that slot's label changes, to a retry message.
                        if (selectCameraPosition == 0) {
                            cameraUrl1 = baseListBean.getData().get(0).getObjectUrl();
                            Glide.with(context).load(mFile).into(iv1);
                            tv1.setText(R.string.tip_take_pic_upload);
                        } else if (selectCameraPosition == 1) {
                            cameraUrl2 = baseListBean.getData().get(0).getObjectUrl();
                            Glide.with(context).load(mFile).into(iv2);
                            tv2.setText(R.string.tip_take_selfie_upload);
                        }
                        closeLoaingDialog();
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        closeLoaingDialog();
                        if (selectCameraPosition == 0) {
                            tv1.setText("网络异常，请重新上传");
                        } else if (selectCameraPosition == 1) {
                            tv2.setText("网络异常，请重新上传");
                        }
                    }
                }));
    }


    private static void submitWithAlipay() {
    }
}
