/*
 * Captures a handwritten signature on a drawing canvas and publishes it as an uploaded image URL.
 * On submit it checks that something was drawn and asks for storage-write permission. It then
 * compresses the bitmap to a file on an IO thread and uploads it as a multipart part. The first
 * URL returned is posted on the Messenger "SIGN_URL" channel before the screen closes. Screen
 * sizing through CustomAdapt is based on height, against a design size of 640 dp.
 */
package com.sydedex.hgb.ui.contract;

import android.Manifest;
import android.widget.Button;

import com.base.core.common.RxManager;
import com.base.core.messenger.Messenger;
import com.base.core.tools.BitmapUtils;
import com.kyanogen.signatureview.SignatureView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.FileUrlBean;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.util.ToastUtil;
import com.sydedex.hgb.view.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignActivity extends BaseActivity implements CustomAdapt {

    private TitleView titleView;
    private SignatureView stv;
    private Button btn_reload;   //重绘按钮

    private RxManager mRxManager = new RxManager();
    private Button btn_commit;

    @Override
    public int initView() {
        return R.layout.fragment_sign;
    }

    @Override
    public void initData() {
        btn_reload = (Button) findViewById(R.id.btn_reload);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        stv = (SignatureView) findViewById(R.id.stv);
        titleView = (TitleView) findViewById(R.id.tabTitleView);
        titleView.getTittle().setTextSize(29);
        // Clearing the canvas lets the user redraw before submitting.
        btn_reload.setOnClickListener(v -> stv.clearCanvas());
        btn_commit.setOnClickListener(v -> {
            boolean bitmapEmpty = stv.isBitmapEmpty();
            // An empty canvas is never uploaded; the user gets a prompt to sign instead.
            if (bitmapEmpty) {
                ToastUtil.showPatchToast("请签名");
            } else {
                // If permission is refused, nothing happens and no message is shown.
                mRxManager.add(new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                savePic();
                            }
                        }));
            }
        });
        titleView.setLeftClickListener(v -> finish());
    }


    private void savePic() {
        showLoadingDialog();
        // The compression runs on an IO thread and the file is handed to uploadImage on the main
        // thread. The loading dialog shown here stays up until the upload ends or compression
        // fails.
        mRxManager.add(Observable.create((ObservableEmitter<File> emitter) -> {
            File file = BitmapUtils.compressImage(stv.getSignatureBitmap());
            emitter.onNext(file);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    uploadImage(file);//上传图片
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtil.showPatchToast("失败异常");
                }));
    }



    private void uploadImage(File file) {
        //Hashmap改为了带RequestBody请求体的类型
        //For a Part we need to create a RequestBody sourcing from our file candidate
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        final HashMap<String, RequestBody> params = new HashMap<>();
        // The quotes inside the key close the part name "files" and add a filename attribute
        // carrying the file's name.
        params.put("files\"; filename=\"" + file.getName(), requestFile);
        mRxManager.add(RetrofitService.getInstance().createShowApi().uploadFiles(params)
                .compose(Transformer.io_main())
                .subscribe(s -> {
                    hideLoadingDialog();
                    // Only the first entry of the returned list is used. Posting its URL on
                    // SIGN_URL lets ContractActivity insert it into the contract page.
                    FileUrlBean fileUrlBean = s.getData().get(0);
                    String objectUrl = fileUrlBean.getObjectUrl();
                    Messenger.getDefault().send(objectUrl, "SIGN_URL");
                    finish();
                    // The compressed file is deleted once its URL has been sent.
                    file.delete();
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String errorMessage) {
                        // On an upload error the dialog is hidden and the screen stays open so the
                        // user can submit again.
                        hideLoadingDialog();

                    }
                }));

    }


    @Override
    public boolean isBaseOnWidth() {
        // Returning false makes the screen adapt by height rather than width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }


}
