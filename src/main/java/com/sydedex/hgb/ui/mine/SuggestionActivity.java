/*
 * Feedback form where the user writes text, picks exactly one type tag and may attach up to three
 * images. Tags come from the server, with a built-in list of four as fallback. On submit, the
 * input is validated, a loading dialog is shown, and selected images are compressed on a new
 * thread and uploaded as one multipart map. The returned URLs are collected and then posted with
 * the text and tag by submitRequest. mSelected is the shared list of local image paths: it backs
 * the photo adapter, sets the picker's remaining limit, feeds the preview screen and drives the
 * upload.
 */
package com.sydedex.hgb.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.tools.CommonUtils;
import com.base.core.tools.MyGlideEngine;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.bean.FileUrlBean;
import com.sydedex.hgb.ui.mine.bean.FeedBackTags;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SuggestionActivity extends BaseActivity {
    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rcv_photo)
    RecyclerView rcv_photo;
    @BindView(R.id.rl_select_photo)
    RelativeLayout rl_select_photo;
    @BindView(R.id.tv_photo_num)
    TextView tv_photo_num;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tfl_tag;//圈选流式布局

    /**
     * Local paths of the chosen images. Created in initPhotoAdapter as the adapter's own data
     * list, and kept at three or fewer by the picker's maxSelectable limit.
     */
    private List<String> mSelected;
    private BaseQuickAdapter photoAdapter;
    private TagAdapter<String> tagAdapter;
    /**
     * Backing data of tagAdapter. The selected positions of tfl_tag are indexes into this list.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Remote URLs returned by the upload. Cleared on every submit, so a retry does not resend URLs
     * from an earlier attempt.
     */
    private List<String> imageHttpPath = new ArrayList<>();
    private static final String[] tagArray = {"反馈BUG","功能建议","举报投诉","其他"};

    @Override
    public void initData() {
        title_view.setFinishClickListener(this);
        initPhotoAdapter();
        // Both adapters exist before getTags starts, so tagAdapter is ready when the tag response
        // arrives.
        initFlowLayoutAdapter();

        getTags();
    }

    @OnClick({R.id.btn_submit,R.id.rl_select_photo})
    protected void onClickListener(View view){
        // When isValidClick returns true, the click is ignored.
        if (isValidClick())return;
        switch (view.getId()){
            case R.id.btn_submit: {
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请您输入意见内容，谢谢");
                    return;
                }
                // With the max select count set to 1, passing this check means exactly one tag is
                // chosen.
                if (tfl_tag.getSelectedList().size() == 0){
                    showToast("请选择意见类型");
                    return;
                }
                // This dialog is hidden only by the compression, upload or submit callbacks, on
                // both success and error.
                showLoadingDialog();
                imageHttpPath.clear();
                // With images selected, submission continues from the upload callback. Otherwise
                // it posts directly, with an empty imgs list.
                if (mSelected != null && mSelected.size() > 0) {
                    transformUrl();
                } else {
                    submitRequest();
                }
            }
                break;
            case R.id.rl_select_photo:
                selectPhoto();
                break;
        }
    }

    /**初始化照片adaper*/
    private void  initPhotoAdapter(){
        mSelected = new ArrayList<>();
        // The adapter is given the mSelected instance itself, so changing that list and calling
        // update is enough to refresh the row.
        photoAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_suggestion_photo,mSelected) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView iv = helper.getView(R.id.iv);
                Glide.with(mContext).load(item).into(iv);
                ImageView close = helper.getView(com.cyrevex.hgb.R.id.iv_close);
                // The close button is re-enabled on each bind because item views are reused. It is
                // disabled on click so further taps do nothing before the refresh.
                close.setEnabled(true);
                close.setOnClickListener(v -> {
                    close.setEnabled(false);
                    //删除
                    Iterator<String> iterator = mSelected.iterator();
                    while (iterator.hasNext()){
                        String select = iterator.next();
                        if (item.equals(select)){
                            iterator.remove();
                        }
                    }
                    update(); //刷新选择图片
                });

            }
        };

        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            //图片预览
            Intent intent = new Intent(this,PhotoPreActivity.class);
            // The position indexes mSelected directly because that list is the adapter's data.
            intent.putExtra("iv_pre",mSelected.get(position));
            startActivity(intent);
        });

        //设置图片选择列表位置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_photo.setLayoutManager(linearLayoutManager);
        rcv_photo.setAdapter(photoAdapter);
    }

    /**
     * Appends to tagList without clearing it; initData calls this once.
     */
    private void getTags() {
        Map<String, Object> params = new HashMap<>();
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().getFeedBackTags(params)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    hideLoadingDialog();
                    FeedBackTags tag = bean.getData();
                    List<String> list = tag.getTagNameList();
                    // A null or empty server list falls back to the four entries in tagArray.
                    if (list == null || list.size() == 0){
                        tagList.addAll(Arrays.asList(tagArray));
                    }else {
                        tagList.addAll(list);
                    }

                    tagAdapter.notifyDataChanged();
                },new OnErrorCallBack(){
                    @Override
                    public void error(int code, String message) {
                        hideLoadingDialog();
                    }
                }));
    }

    /**初始化流式布局*/
    private void initFlowLayoutAdapter(){
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_tv,parent,false);
                tv.setText(s);
                return tv;
            }
        };
        tfl_tag.setMaxSelectCount(1);
        tfl_tag.setAdapter(tagAdapter);
    }

    /**刷新适配器*/
    private void update(){
        photoAdapter.notifyDataSetChanged();
        // At three images the add tile is hidden. Below that it is shown with a counter: two
        // images gives "2/3", and zero gives "0/3".
        if (mSelected.size() == 3){
            rl_select_photo.setVisibility(View.GONE);
        }else {
            rl_select_photo.setVisibility(View.VISIBLE);
            tv_photo_num.setText(mSelected.size()+"/3");
        }
    }

    @Override
    public int initView() {
        return R.layout.activity_suggestion;
    }

    /**选择图片*/
    private void selectPhoto(){
        RxPermissions rxPermissions = new RxPermissions(this);
        addDispose(rxPermissions
                .request( Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if (b){
                        // The picker allows only the remaining slots; with one image already
                        // chosen, maxSelectable is 3 − 1 = 2. Its result returns under request
                        // code 10086, which onActivityResult checks.
                        Matisse.from(this)
                                .choose(MimeType.ofAll())
                                .countable(true)//选中后显示序号
                                .maxSelectable(3-mSelected.size())//最大可选择图片数量
                                .capture(true) //选择照片时，是否显示拍照
                                .captureStrategy(new CaptureStrategy(true, "com.sydedex.hgb.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 Android 7.0 里的 FileProvider 对应
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.test))//网格大小 单位像素
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                                .thumbnailScale(0.8f)//缩略图的比例
                                .imageEngine(new MyGlideEngine())//Glide使用的影像加载引擎
                                .showPreview(true)
                                .forResult(10086);
                    }else {
                        // Shown when either storage permission is refused, since the combined
                        // request then emits false.
                        showToast("没有权限，功能无法使用");
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picker paths are appended to the existing selection, and update then refreshes the
        // row and the counter.
        if (requestCode == 10086 && resultCode == RESULT_OK){
            mSelected.addAll(Matisse.obtainPathResult(data));
            Log.e(TAG, "onActivityResult: "+Matisse.obtainResult(data).toString() );
            Log.e(TAG, "onActivityResult: "+Matisse.obtainPathResult(data).toString() );
            update();
        }
    }

    /**
     * Compresses every selected image with CommonUtils.compressImageToFile on a new thread, so
     * file work stays off the main thread. The result is delivered back on the main thread, which
     * starts the upload.
     */
    private void transformUrl(){
        addDispose(Observable
                .create(new ObservableOnSubscribe<Map<String,RequestBody>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map<String,RequestBody>> e) throws Exception {
                        Map<String,RequestBody> params = new HashMap<>();
                        for (int i = 0; i <mSelected.size() ; i++) {
                            File compressImageToFile = CommonUtils.compressImageToFile(mSelected.get(i), 200);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), compressImageToFile);
                            // The key closes the part name and appends a filename attribute. If it
                            // is placed inside a quoted name in a multipart header, it reads as
                            // files with that file's name. Because the map is keyed by file name,
                            // images that compress to the same name keep only the last one.
                            params.put("files\"; filename=\"" + compressImageToFile.getName(),requestBody);
                        }
                        // Emits a single map and never completes; the upload is started inside the
                        // consumer below.
                        e.onNext(params);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, RequestBody>>() {
                    @Override
                    public void accept(Map<String, RequestBody> map) throws Exception {
                        addDispose(RetrofitService.getInstance().createShowApi().uploadFiles(map)
                                .compose(Transformer.io_main())
                                .subscribe(bean -> {
                                    List<FileUrlBean> beans = bean.getData();
                                    // URLs are appended in the order the server returns them. The
                                    // feedback is submitted only after all of them are collected.
                                    for (FileUrlBean urlBean : beans){
                                        imageHttpPath.add(urlBean.getObjectUrl());
                                    }
                                    submitRequest();

                                }, new OnErrorCallBack() {
                                    @Override
                                    public void error(int code, String message) {
                                        hideLoadingDialog();
                                    }
                                }));
                    }
                }, throwable -> hideLoadingDialog()));

    }

    private void submitRequest() {
        String content = et_content.getText().toString().trim();
        Set<Integer> positions = tfl_tag.getSelectedList();
        StringBuilder builder = new StringBuilder();
        // Concatenates the text of every selected tag. With a maximum of one selection this yields
        // a single tag, which is sent as both tag and title.
        for (int positon: positions){
            String tag = tagList.get(positon);
            builder.append(tag);
        }
        // The URLs are sent as a JSON array string, for example ["u1","u2"], or [] when no images
        // were attached.
        String imgUrl = new Gson().toJson(imageHttpPath);
        Map<String,Object> params = new HashMap<>();
        params.put("content",content);
        params.put("imgs",imgUrl);
        params.put("tag",builder.toString());
        params.put("title",builder.toString());

        addDispose(RetrofitService.getInstance().createShowApi().submitFeedback(params)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                        hideLoadingDialog();
                    // Only code 200 counts as success and closes the form. Any other code shows
                    // the server's message and leaves the input in place for another try.
                    if (bean.getCode() == 200){
                        showToast("谢谢您宝贵的意见");
                        finish();
                    }else {
                        showToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {
                        hideLoadingDialog();
                    }
                }));
    }
}
