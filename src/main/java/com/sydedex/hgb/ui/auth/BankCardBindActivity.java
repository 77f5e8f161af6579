/*
 * Binds a bank card in several steps. A photo of the card comes from the gallery or the camera,
 * and it is cropped and Base64-encoded. The image is sent to an endpoint whose reply fills in the
 * card number and bank name. The branch is chosen as a province and city from area data that is
 * loaded on demand. The name and ID number come from the launching intent's "bundle_data" bundle,
 * and the mobile number comes from stored preferences. Submission needs the agreement box and all
 * fields filled; code 200 moves on to an info-checking screen, and one specific 400 reply offers
 * to change the phone or rescan.
 */
package com.sydedex.hgb.ui.auth;

import addresspickerlibrary.CityPickerDialog;
import addresspickerlibrary.InitAreaTask;
import addresspickerlibrary.address.City;
import addresspickerlibrary.address.County;
import addresspickerlibrary.address.Province;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.CommonUtils;
import com.base.core.tools.FileUtils;
import com.base.core.tools.LogUtils;
import com.base.core.tools.SPUtil;
import com.base.core.tools.viewutils.TextViewUtil;
import com.example.widgetlib.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.cyrevex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.base_ident.InfoCheckingActivity;
import com.sydedex.hgb.ui.bean.BankCardBean;
import com.sydedex.hgb.ui.contract.CheckContractActivity;
import com.sydedex.hgb.ui.setting.ChangeBindPhoneActivity;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;
import com.sydedex.hgb.widget.dialog.FunctionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import www.actiondialog.widget.ActionDialogSheet;

/**
 * 银行卡绑定
 */
public class BankCardBindActivity extends BaseActivity implements InitAreaTask.onLoadingAddressListener {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.txt_login_agreement)
    TextView txt_login_agreement;
    @BindView(com.sydedex.hgb.R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_rec)
    TextView tv_blankCard_rec;
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_name)
    TextView tv_blankCard_name;
    @BindView(com.sydedex.hgb.R.id.tv_blankCard_branch)
    TextView tv_blankCard_branch;
    @BindView(com.sydedex.hgb.R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(com.sydedex.hgb.R.id.tv_certType)
    TextView tv_certType;
    @BindView(com.sydedex.hgb.R.id.tv_idNo)
    TextView tv_idNo;
    @BindView(com.sydedex.hgb.R.id.tv_mobile)
    TextView tv_mobile;

    /**
     * Filled in place by InitAreaTask; an empty list means the area data is not loaded yet, and
     * the branch click uses that to choose between loading the data and showing the picker.
     */
    private ArrayList<Province> provinces;
    private InitAreaTask initAreaTask;
    /**
     * Prevents a second load from starting while one is running; it is set when a load starts and
     * cleared in onLoadFinished.
     */
    private boolean areaLoading;
    private ActionDialogSheet dialogSheet;
    private Uri cameraUri;
    /**
     * Holds the last OCR result. Its card type is sent on submit, so submission relies on an OCR
     * reply with data having arrived first.
     */
    private BankCardBean bankCard;
    private String bankCardPhotoBase64;

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume rather than once, so a value stored while another screen was
        // on top shows when the user returns.
        String mobile = (String) SPUtil.get(this,"mobile","");
        tv_mobile.setText(mobile);
    }

    @Override
    public int initView() {
        return com.sydedex.hgb.R.layout.activity_bank_card_bind;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        // Without the bundle the rest of setup is skipped, including the title listener, the area
        // task and the checkbox listener; the user only sees a toast.
        if(bundle==null){
            showToast("信息缺失，请退回重新验证");
            return ;
        }
        title_view.setFinishClickListener(this);
        provinces = new ArrayList<>();
        // This task has no listener attached; the branch click builds a new task with this
        // activity as listener before executing it.
        initAreaTask = new InitAreaTask(this, provinces);
        tv_nickName.setText(bundle.getString("name"));
        tv_idNo.setText(bundle.getString("num"));
        TextViewUtil.setUnderLineAndColor(txt_login_agreement, "《平台协议》", com.sydedex.hgb.R.color.blue3399FF);

        // Called here so the button starts disabled on an empty form. It is called again wherever
        // the checkbox, card fields or branch change.
        updateBtnStatus();

        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateBtnStatus();
            }
        });
    }

    @OnClick({com.sydedex.hgb.R.id.tv_blankCard_rec, com.sydedex.hgb.R.id.tv_blankCard_branch, R.id.txt_login_agreement, R.id.btn_next})
    protected void onClickListener(View view) {
        if (isValidClick()) return;
        switch (view.getId()) {
            case com.sydedex.hgb.R.id.tv_blankCard_rec://选择银行卡照
                showChooseDialog();
                break;
            case com.sydedex.hgb.R.id.tv_blankCard_branch://选择省市
                // The first tap with no data only starts the load. onLoadFinished then opens the
                // picker, and later taps open it directly.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    if (!areaLoading) {
                        areaLoading = true;
                        initAreaTask = new InitAreaTask(this, provinces);
                        initAreaTask.setOnLoadingAddressListener(this);
                        initAreaTask.execute(0);
                    }
                }
                break;
            case R.id.txt_login_agreement:
                Intent intent = new Intent(BankCardBindActivity.this, CheckContractActivity.class);
                intent.putExtra("AGREEMENT_TITLE", "平台协议");
                intent.putExtra("contractClass", 7);
                startActivity(intent);
                break;
            case R.id.btn_next:
                // Repeats the checkbox rule from updateBtnStatus as a direct check at submit time.
                if (!cb_agree.isChecked()) {
                    showToast("请确认并勾选《平台协议》");
                    return;
                }
                String bankNo = tv_blankCard_rec.getText().toString().trim();
                String bankName = tv_blankCard_name.getText().toString().trim();
                String bankBranch = tv_blankCard_branch.getText().toString().trim();
                String nickName = tv_nickName.getText().toString().trim();
                String cardType = tv_certType.getText().toString().trim();
                String idNo = tv_idNo.getText().toString().trim();
                String mobile = tv_mobile.getText().toString().trim();
                // Also requires name, certificate type, ID number and mobile, which
                // updateBtnStatus does not check, so an empty bundle value or stored mobile is
                // caught here.
                if (TextUtils.isEmpty(bankNo) || TextUtils.isEmpty(bankName)
                    || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(cardType)
                    || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(bankBranch)) {
                    showToast(com.sydedex.hgb.R.string.warm_complete_info);
                    return;
                }
                Map<String,Object> params = new HashMap<>();
                params.put("bankCardNo",bankNo);
                params.put("bankName",bankName);
                params.put("bankCardOpen",bankBranch);
                // The card type is taken from the OCR result, not from the certificate-type text
                // read above.
                params.put("cardType",bankCard.getCardType());
                params.put("mobile",mobile);
                params.put("orderid","");
                params.put("orgCode","");
                showLoadingDialog();
                addDispose(RetrofitService.getInstance().createShowApi().submitBankcard(params)
                        .compose(Transformer.io_main())
                        .subscribe(new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> bean) throws Exception {
                                Log.e(TAG, "code-> " + bean.getCode());
                                hideLoadingDialog();
                                // Code 200 opens InfoCheckingActivity and finishes this screen, so
                                // Back does not return here. Code 400 with message
                                // "bankcard_bind_check_fail" opens the tips dialog. Any other
                                // reply, including a 400 with another message, shows the server
                                // message as a toast.
                                if (bean.getCode() == 200) {
                                    Intent intent = new Intent(mContext,InfoCheckingActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else if(bean.getCode()==400 && bean.getMsg().equals("bankcard_bind_check_fail")){
                                    showTipsDialog();
                                }else{
                                    showToast(bean.getMsg());
                                }
                            }
                        }, new OnErrorCallBack() {
                            @Override
                            public void error(int code, String msg) {
                                // On a request error only the loading dialog is closed here; any
                                // message to the user is left to OnErrorCallBack.
                                hideLoadingDialog();
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * 选择拍照还是从相册选择用以识别银行卡
     */
    private void showChooseDialog() {
        // The sheet is created once and reused; reset is called before the title and the two items
        // are added again.
        if (dialogSheet == null) {
            dialogSheet = new ActionDialogSheet(this);
        } else {
            dialogSheet.reset();
        }
        dialogSheet.setTitle("请选择图片来源");
        dialogSheet.addSheetItem("相册", ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int index) {
                RxPermissions rxPermissions = new RxPermissions(BankCardBindActivity.this);
                // The gallery needs only storage permission, while the camera item asks for
                // storage and camera. RxPermissions' request emits true only when every requested
                // permission is granted.
                addDispose(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, PhotoUtils.REQUEST_ALBUM);
                                // The sheet is dismissed only after permission is granted and the
                                // picker has started; on denial it stays open and a toast is
                                // shown.
                                dialogSheet.dismiss();
                            } else {
                                showToast(com.sydedex.hgb.R.string.no_write_permission);
                            }
                        }));
            }
        });
        dialogSheet.addSheetItem("拍照", ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52), new ActionDialogSheet.OnSheetItemClickListener() {
            @Override
            public void onClick(int index) {
                RxPermissions rxPermissions = new RxPermissions(BankCardBindActivity.this);
                addDispose(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Kept in a field because the capture result does not return the
                                // output Uri. The REQUEST_CAMERA branch crops it.
                                cameraUri = PhotoUtils.createCameraUri(mContext);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                startActivityForResult(intent, PhotoUtils.REQUEST_CAMERA);
                                dialogSheet.dismiss();
                            } else {
                                showToast("请允许拍照及存储权限");
                            }
                        }));
            }
        });
        dialogSheet.show();
    }

    private void showAddressDialog() {
        CityPickerDialog cityPicker = new CityPickerDialog(this, provinces, null, null, null,
            new CityPickerDialog.onCityPickedListener() {
                @Override
                public void onPicked(Province province, City city, County county) {
                    // Province and city names are joined with no separator. The picker hides
                    // counties, so the county argument is not used.
                    tv_blankCard_branch.setText(province.getAreaName() + city.getAreaName());
                    updateBtnStatus();
                }
            });
        cityPicker.hideCounties().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CAMERA is camera capture, REQUEST_ALBUM is gallery pick, and REQUEST_CROP is
        // read as a UCrop result.
        switch (requestCode) {
            case PhotoUtils.REQUEST_CAMERA:
                // Only a successful capture is cropped; a cancelled capture leaves the card fields
                // as they were.
                if (resultCode == RESULT_OK) {
                    LogUtils.e(TAG, "cameraUri=" + cameraUri);
                    PhotoUtils.startCrop(this, cameraUri);
                }
                break;
            case PhotoUtils.REQUEST_ALBUM:
                // Unlike the other two branches, this one checks for a returned Uri rather than
                // the result code.
                if (data != null && data.getData() != null) {
                    LogUtils.e(TAG, "获得系统相册图片=" + data.getData().toString());
                    PhotoUtils.startCrop(this, data.getData());
                }
                break;
            case PhotoUtils.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput reads the cropped image's Uri from the result intent.
                    final Uri resultUri = UCrop.getOutput(data);
                    String filePath = FileUtils.getRealFilePath(this, resultUri);
                    LogUtils.e(TAG, "filePath = " + filePath);
                    if (!TextUtils.isEmpty(filePath)) {
                        // The regex character class removes whitespace, tabs and line breaks, and
                        // it also removes literal '*' characters. For example, Base64 text that is
                        // wrapped every 76 characters becomes one unbroken line.
                        String bankCardBase64 = CommonUtils.imagePathToBase64(filePath,80).replaceAll("[\\s*\t\n\r]", "");
                        bankCardCad(bankCardBase64);
                    } else {
                        showToast("图片裁剪失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     *  银行卡OCR
     */
    private void bankCardCad(String bankCardBase64) {
        Map<String,Object> params = new HashMap<>();
        params.put("bankCardPhoto",bankCardBase64);
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().submitBankCard(params).compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean<BankCardBean>>() {
                    @Override
                    public void accept(BaseBean<BankCardBean> bean) throws Exception {
                        hideLoadingDialog();
                        // A 200 reply with null data changes nothing and shows no message.
                        if (bean.getCode() == 200) {
                            bankCard =  bean.getData();
                            if(bankCard!=null){
                                bankCardPhotoBase64 = bankCardBase64;
                                // Spaces are stripped from the card number, so "6222 0000 1111" is
                                // shown as "622200001111".
                                tv_blankCard_rec.setText(bankCard.getBankCardNo().replaceAll(" ", ""));
                                tv_blankCard_name.setText(bankCard.getBankName());
                                updateBtnStatus();
                            }
                        }else{
                            showToast(bean.getMsg());
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String msg) {
                        hideLoadingDialog();
                    }
                }));
    }

    private void showTipsDialog(){
        FunctionDialog dialog = new FunctionDialog(this);
        dialog.setTitle("银行卡绑定失败")
                .setContent("银行卡绑定失败请检查:\n1.银行卡号是否正确?\n2.银行卡预留手机号是否与账号绑定手机号一致?\n3.您的姓名与银行系统预留姓名信息是否一致?")
                .setBottomLeft("修改绑定手机号", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the bind-phone screen; when the user comes back, onResume reloads
                        // the stored mobile number.
                        dialog.dismiss();
                        startActivity(new Intent(mContext, ChangeBindPhoneActivity.class));
                    }
                })
                .setBottomRight("重新扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Rescan clears the card number and bank name and disables the button
                        // before the chooser reopens, so the earlier number cannot be submitted
                        // while a new scan is pending.
                        bankCardPhotoBase64 = "";
                        tv_blankCard_rec.setText("");
                        tv_blankCard_name.setText("");
                        updateBtnStatus();
                        showChooseDialog();
                    }
                })
                .show();
    }

    @Override
    public void onLoadFinished() {
        // The flag is cleared before the picker opens. If loading left the list empty, the next
        // branch tap starts a fresh load.
        areaLoading = false;
        hideLoadingDialog();
        showAddressDialog();
    }

    @Override
    public void onLoading() {
        // The loading dialog shown here is hidden in onLoadFinished.
        showLoadingDialog();
    }
    private void updateBtnStatus() {
        String bankNo = tv_blankCard_rec.getText().toString().trim();
        String bankName = tv_blankCard_name.getText().toString().trim();
        String bankBranch = tv_blankCard_branch.getText().toString().trim();
        // For example, with the box ticked and the number and bank name set by OCR but no branch,
        // the button stays disabled. Picking a city fills the branch and enables it.
        if (!cb_agree.isChecked() ||
                TextUtils.isEmpty(bankNo) ||
                TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankBranch)) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

}
