/*
 * Drives the bank card binding screen: the user photographs or picks a card image, the server
 * reads the card number and bank from it, the user picks the branch region, and the whole form is
 * submitted. Tapping the card field opens a source sheet; after the permission check, the camera
 * or album result comes back through onActivityResult, is cropped, Base64-encoded and sent by
 * bankCardCad, whose reply fills the card fields and stores bankCard. The branch field loads the
 * province list once through InitAreaTask, whose onLoading and onLoadFinished callbacks show a
 * progress dialog and then the picker. The next button checks the agreement box and every field
 * before submitting; success opens InfoCheckingActivity, and one specific rejection offers a
 * rescan.
 */
package com.sydedex.hgb.ui.base_ident;

import addresspickerlibrary.CityPickerDialog;
import addresspickerlibrary.InitAreaTask;
import addresspickerlibrary.Util;
import addresspickerlibrary.address.City;
import addresspickerlibrary.address.County;
import addresspickerlibrary.address.Province;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.base.core.base.TempleteFragment;
import com.base.core.network.bean.BaseBean;
import com.base.core.tools.ClickUtil;
import com.base.core.tools.CommonUtils;
import com.base.core.tools.FileUtils;
import com.base.core.tools.LogUtils;
import com.base.core.tools.SPUtil;
import com.base.core.tools.viewutils.TextViewUtil;
import com.base.core.tools.ToastUtils;
import com.example.widgetlib.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.cyrevex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.BankCardBean;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.setting.ChangeBindPhoneActivity;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.widget.dialog.FunctionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import www.actiondialog.widget.ActionDialogSheet;

public class BlankCardBindingFragment extends TempleteFragment implements InitAreaTask.onLoadingAddressListener {
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_rec)
    TextView tv_blankCard_rec;
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_branch)
    TextView tv_blankCard_branch;
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_name)
    TextView tv_blankCard_name;
    @BindView(com.sydedex.hgb.R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(com.sydedex.hgb.R.id.tv_certType)
    TextView tv_certType;
    @BindView(com.sydedex.hgb.R.id.tv_idNo)
    TextView tv_idNo;
    @BindView(com.sydedex.hgb.R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(com.sydedex.hgb.R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.txt_login_agreement)
    TextView txt_login_agreement;

    /**
     * Set only after the server recognizes a photo, and cleared when the user chooses to rescan
     * from the tips dialog.
     */
    private String bankCardPhotoBase64;

    private ActionDialogSheet dialogSheet;
    /**
     * Created just before the camera launches and kept in a field, because the camera writes the
     * photo to this Uri rather than returning it, and the REQUEST_CAMERA branch crops from it.
     */
    private Uri cameraUri;
    private InitAreaTask initAreaTask;
    /**
     * Filled in place by InitAreaTask and empty until loading finishes; the branch click handler
     * uses its size to decide between showing the picker and starting the load.
     */
    private ArrayList<Province> provinces;
    /**
     * Stays null until onLoading first runs; the branch click treats non-null as "loading already
     * started" and does not execute the task again.
     */
    private Dialog progressDialog;
    /**
     * Assigned from the recognition response; its card type is sent with the final submission.
     */
    private BankCardBean bankCard;

    @Override
    protected int getLayoutId() {
        return com.sydedex.hgb.R.layout.fragment_blank_card_binding;
    }

    @Override
    protected boolean inflateViewStub() {
        return true;
    }

    @Override
    protected void setViewStub() {
        super.setViewStub();
        tv_title.setText(com.sydedex.hgb.R.string.blank_card_binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a number changed in ChangeBindPhoneActivity shows up on
        // return; a missing value becomes "", which later fails the completeness check.
        String mobile = (String) SPUtil.get(mActivity, "mobile", "");
        tv_mobile.setText(mobile);
    }

    /**
     * 初始化基本信息
     */
    private void initData() {
        Bundle arguments = getArguments();
        // Created before the null check, so the branch click handler has a list and a task to use
        // even when the arguments are missing.
        provinces = new ArrayList<>();
        initAreaTask = new InitAreaTask(mActivity, provinces);
        // Without arguments, this returns after provinces and initAreaTask are created, and the
        // name and ID fields stay empty.
        if (arguments == null) {
            ToastUtils.showShortToast(null, "信息缺失，请退回重新验证");
            return;
        }
        // The name and ID number come from the "name" and "num" argument keys and are only
        // displayed; the submitted map does not include them.
        tv_nickName.setText(arguments.getString("name"));
        tv_idNo.setText(arguments.getString("num"));
    }

    /**
     * 初始化协议
     */
    private void initAgreement() {
        TextViewUtil.setUnderLineAndColor(txt_login_agreement, "《平台协议》", com.sydedex.hgb.R.color.blue3399FF);
        txt_login_agreement.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick(v.getId())) {
                //防止快速点击
                Intent intent = new Intent(mActivity, CheckContractActivity.class);
                intent.putExtra("AGREEMENT_TITLE", "平台协议");
                intent.putExtra("contractClass", 7);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化界面事件
     */
    private void initEvent() {
        //选择银行卡
        tv_blankCard_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });
        //所属支行
        tv_blankCard_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list means the data is already loaded, so the picker opens directly;
                // otherwise the task runs once, and this fragment receives its callbacks.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else if (progressDialog == null) {
                    initAreaTask.setOnLoadingAddressListener(BlankCardBindingFragment.this);
                    initAreaTask.execute(0);
                }
            }
        });
        //下一步
        btn_next.setOnClickListener(v -> {
            // The agreement box is checked first, so an unchecked box blocks submission even when
            // every field is filled.
            if (!cb_agree.isChecked()) {
                ToastUtils.showShortToast(null, "请确认并勾选《平台协议》");
                return;
            }
            String bankCardNo = tv_blankCard_rec.getText().toString().trim();
            String bankName = tv_blankCard_name.getText().toString().trim();
            String bankBranch = tv_blankCard_branch.getText().toString().trim();
            String nickName = tv_nickName.getText().toString().trim();
            String certType = tv_certType.getText().toString().trim();
            //身份证号
            String idNo = tv_idNo.getText().toString().trim();
            String mobile = tv_mobile.getText().toString().trim();
            // All seven fields must be non-empty after trimming; the certificate type is only
            // checked here and is not put into the request.
            if (TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(bankName)
                    || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(certType)
                    || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(mobile)
                    || TextUtils.isEmpty(bankBranch)) {
                ToastUtils.showShortToast(null, com.sydedex.hgb.R.string.warm_complete_info);
                return;
            }
            //提交银行卡信息
            Map<String, Object> map = new HashMap<>();
            map.put("bankCardNo", bankCardNo);
            map.put("bankName", bankName);
            map.put("bankCardOpen", bankBranch);
            // bankCard comes from the same recognition response that filled the card number and
            // bank name checked above.
            map.put("cardType", bankCard.getCardType());
            map.put("mobile", mobile);
            // Both of these keys are sent as empty strings.
            map.put("orderid", "");
            map.put("orgCode", "");
            showLoadingDialog();
            rxManager.add(RetrofitService.getInstance().createShowApi().submitBankcard(map)
                    .compose(Transformer.io_main())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> stringBaseBean) throws Exception {
                            Log.e(TAG, "code-> " + stringBaseBean.getCode());
                            closeLoaingDialog();
                            // Code 200 moves on to the review screen; a 400 carrying the message
                            // "bankcard_bind_check_fail" opens the checklist dialog; any other
                            // code shows the server message as a toast.
                            if (stringBaseBean.getCode() == 200) {
                                Intent intent = new Intent(mActivity, InfoCheckingActivity.class);
                                startActivity(intent);
                            } else if (stringBaseBean.getCode() == 400 && stringBaseBean.getMsg().equals("bankcard_bind_check_fail")) {
                                showTipsDialog();
                            } else {
                                ToastUtils.showToast(mActivity, stringBaseBean.getMsg());
                            }
                        }
                    }, new OnErrorCallBack() {
                        // A network or parsing failure only closes the loading dialog, with no
                        // toast, unlike the error handler in bankCardCad.
                        @Override
                        public void error(int code, String msg) {
                            closeLoaingDialog();
                        }
                    }));
        });
    }

    /**
     * 选择图片对话框
     */
    private void showChooseDialog() {
        // The sheet is built once and reused; reset runs before the two items are added again on
        // each later opening.
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(mActivity);
        } else dialogSheet.reset();
        dialogSheet.setTitle("请选择图片来源");
        dialogSheet.addSheetItem("相册", ContextCompat.getColor(mActivity, com.sydedex.hgb.R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The album needs only storage permission, while the camera asks for storage and
                // camera together, and its granted flag is true only when both are allowed.
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxManager.add(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(openAlbumIntent, PhotoUtils.REQUEST_ALBUM);
                                // The sheet closes only once the picker launches, so a denied
                                // permission leaves it open for another try.
                                dialogSheet.dismiss();
                            } else {
                                ToastUtils.showShortToast(mActivity, com.sydedex.hgb.R.string.no_write_permission);
                            }
                        }));
            }
        });
        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(mActivity, com.sydedex.hgb.R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxManager.add(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                cameraUri = PhotoUtils.createCameraUri(mActivity);
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                startActivityForResult(openCameraIntent, PhotoUtils.REQUEST_CAMERA);
                                dialogSheet.dismiss();
                            } else {
                                showToast("请允许拍照及存储权限");
                            }
                        }));
            }
        });
        dialogSheet.show();
    }

    /**
     * 显示所属支行
     */
    private void showAddressDialog() {
        CityPickerDialog dialog = new CityPickerDialog(mActivity, provinces, null, null,
                null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province province, City city, County county) {
                // Only province and city are used, because counties are hidden, and their names
                // are joined with no separator; for example, "A" and "B" give "AB".
                tv_blankCard_branch.setText(province.getAreaName() + city.getAreaName());
            }
        });
        dialog.hideCounties().show();
    }

    /**
     * 接收结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result is checked by resultCode, the album result only by the presence of a
        // data Uri, and both go to PhotoUtils.startCrop with this fragment, so the crop result
        // returns here as REQUEST_CROP.
        switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.e(TAG, "cameraUri=" + cameraUri);
                    PhotoUtils.startCrop(mActivity, this, cameraUri);
                }
                break;
            case PhotoUtils.REQUEST_ALBUM:
                if (null != data && null != data.getData()) {
                    LogUtils.e(TAG, "获得系统相册图片=" + data.getData().toString());
                    PhotoUtils.startCrop(mActivity, this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {//这里使用ucrop的方法
                    // UCrop.getOutput reads the cropped image Uri from the result intent, and
                    // FileUtils turns it into a file path; an empty path is reported as a crop
                    // failure.
                    String filePath = FileUtils.getRealFilePath(mActivity, UCrop.getOutput(data));
                    LogUtils.e(TAG, "filePath = " + filePath);
                    if (!TextUtils.isEmpty(filePath)) {
                        String imagePathToBase64 = CommonUtils.imagePathToBase64(filePath, 80);
                        // The character class removes whitespace and literal '*' characters, so
                        // the Base64 text is sent on a single line; for example, "ab\ncd" becomes
                        // "abcd".
                        imagePathToBase64 = imagePathToBase64.replaceAll("[\\s*\t\n\r]", "");
                        bankCardCad(imagePathToBase64);
                    } else {
                        ToastUtils.showToast(getContext(), "图片裁剪失败");
                    }
                }
                break;
        }
    }

    /**
     * 验证银行卡
     *
     * @param photoBase64 photoBase64
     */
    private void bankCardCad(String photoBase64) {
        Map<String, Object> map = new HashMap<>();
        map.put("bankCardPhoto", photoBase64);
        showLoadingDialog();
        rxManager.add(RetrofitService.getInstance().createShowApi().submitBankCard(map)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<BankCardBean>>() {
                    @Override
                    public void accept(BaseBean<BankCardBean> bankCardBeanBaseBean) throws Exception {
                        closeLoaingDialog();
                        if (bankCardBeanBaseBean.getCode() == 200) {
                            // Assigned even when the data is null, in which case the card fields
                            // keep their previous text.
                            bankCard = bankCardBeanBaseBean.getData();
                            if (bankCard != null) {
                                bankCardPhotoBase64 = photoBase64;
                                // Spaces in the recognized number are dropped, so "6222 0000" is
                                // shown and later submitted as "62220000".
                                tv_blankCard_rec.setText(bankCard.getBankCardNo().replaceAll(" ", ""));
                                tv_blankCard_name.setText(bankCard.getBankName());
                            }
                        } else {
                            ToastUtils.showToast(mActivity, bankCardBeanBaseBean.getMsg());
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        closeLoaingDialog();
                        ToastUtils.showToast(mActivity, msg);
                    }
                }));
    }

    /**
     * 显示提示
     */
    final void showTipsDialog() {
        //警告的提示框
        FunctionDialog dialog = new FunctionDialog(mActivity);
        dialog.setTitle("银行卡绑定失败")
                .setContent("银行卡绑定失败请检查:\n" +
                        "1.银行卡号是否正确?\n" +
                        "2.银行卡预留手机号是否与账号绑定手机号一致?\n" +
                        "3.您的姓名与银行系统预留姓名信息是否一致?")
                .setBottomLeft("修改绑定手机号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(mActivity, ChangeBindPhoneActivity.class));
                    }
                })
                .setBottomRight("重新扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A rescan clears the photo and both card fields but keeps bankCard and
                        // the branch until a new recognition replaces them.
                        bankCardPhotoBase64 = "";
                        tv_blankCard_rec.setText("");
                        tv_blankCard_name.setText("");
                        showChooseDialog();
                    }
                }).show();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The agreement link, the argument data and the click handlers are set up in that order
        // after the views are bound.
        initAgreement();
        initData();
        initEvent();
    }

    /**
     * 加载完毕
     */
    @Override
    public void onLoadFinished() {
        // The dialog is dismissed but the field stays non-null, so the branch click never starts
        // the task again; with the list loaded, it opens the picker directly.
        if (progressDialog != null) progressDialog.dismiss();
        showAddressDialog();
    }

    /**
     * 正在加载
     */
    @Override
    public void onLoading() {
        // Called by InitAreaTask when loading starts; assigning the field here is what marks the
        // load as already begun for the branch click handler.
        progressDialog = Util.createLoadingDialog(mActivity, "请稍等...", true, 0);
        progressDialog.show();
    }
}
