/*
 * Edits the user's nickname, prefilled from the "NICKNAME" extra. An input filter drops any typed
 * or pasted chunk that holds a disallowed character. The title's right text validates the name and
 * closes without a request if it is unchanged. Otherwise it posts the name and, on code 200,
 * stores it under "nick" and finishes.
 */
package com.sydedex.hgb.ui.setting;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.base.core.network.bean.BaseBean;
import com.base.core.tools.SPUtil;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNickNameActivity extends BaseActivity {
    @BindView(R.id.et_nickName)
    EditText et_nickName;
    @BindView(com.cyrevex.hgb.R.id.title_view)
    TitleView title_view;
    /**
     * The nickname the screen opened with. It is compared on save so an unchanged name skips the
     * network call.
     */
    private String primaryName;

    @Override
    public int initView() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    public void initData() {
        primaryName = getIntent().getStringExtra("NICKNAME");
        if (!TextUtils.isEmpty(primaryName)) {
            et_nickName.setText(primaryName);
            // Places the cursor after the prefilled text.
            et_nickName.setSelection(primaryName.length());//光标显示要放在这里
        }
        InputFilter inputFilter = new InputFilter() {
            // Matches any character that is not an ASCII letter, a digit, a CJK ideograph in
            // U+4E00–U+9FA5, an underscore or a hyphen.
            private Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_-]");

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher matcher = pattern.matcher(charSequence);
                // Only the inserted chunk is tested. Any bad character rejects the whole chunk by
                // returning "", while null keeps it. For example, pasting "ab c" inserts nothing
                // because of the space.
                if (matcher.find()) {
                    showToast("请输入合规的昵称");
                    return "";
                } else {
                    return null;
                }

            }
        };
        // setFilters replaces any filters the field already had with just this one.
        et_nickName.setFilters(new InputFilter[]{inputFilter});

        //绑定标题
        title_view.setFinishClickListener(this);
        title_view.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidClick()) {
                    return;
                }
                String nickName = et_nickName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                } else if (nickName.length() < 4) {
                    showToast("请输入合规的昵称");
                } else if (Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_-]").matcher(nickName).find()) {
                    showToast("请输入合规的昵称");
                } else {
                    // A name equal to the original closes the screen without sending anything.
                    if (TextUtils.equals(nickName, primaryName)) {
                        finish();
                        return;
                    }
                    submitNickName(nickName);
                }
            }
        });

    }

    /**
     * Posts the nickname. The subscription is passed to addDispose.
     */
    private void submitNickName(String nickName) {
        //提交用户昵称，成功之后保存到SharePreferences并关闭页面
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("nickname", nickName);
        addDispose(RetrofitService.getInstance().createShowApi()
                .submitNickname(submitMap)
                .compose(Transformer.io_main())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only code 200 counts as success. Any other code, or a network error,
                        // shows the error toast and keeps the screen open.
                        if (baseBean.getCode() == 200) {
                            //提交成功,将昵称存储到sharePreference中
                            showToast(R.string.nickname_submit_success);
                            // UserInfoActivity shows this value in its onResume.
                            SPUtil.put(ModifyNickNameActivity.this, "nick", nickName);
                            finish();
                        } else {
                            showToast(R.string.nickname_submit_error);
                        }
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int code, String message) {

                        showToast(R.string.nickname_submit_error);
                    }
                }));
    }
}
