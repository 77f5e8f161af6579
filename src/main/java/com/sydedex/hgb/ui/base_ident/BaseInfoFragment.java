/*
 * Shows a basic-information form, pre-fills identity fields from the fragment arguments, lets the
 * user pick occupation, income and city from pickers, submits the entries to the server and then
 * moves on to BlankCardBindingFragment. init requests coarse location permission, fills the fields
 * and installs the listeners. When permission is granted, a lifecycle observer writes coordinates
 * into location, which is sent with the form as geoLocation. If the location dialog sends the user
 * to the app settings, goSetting makes onStart retry the location request once on return, without
 * offering the dialog again.
 */
package com.sydedex.hgb.ui.base_ident;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.base.core.base.TempleteFragment;
import com.base.core.tools.RegexUtil;
import com.base.core.tools.SPUtil;
import com.base.core.tools.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyrevex.hgb.R;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.LocationLifecycleObserver;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.SettingLocationDialog;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.widget.CitySelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInfoFragment extends TempleteFragment {

    private Bundle idCardData;

    /**
     * Set when the user confirms the settings dialog; onStart reads it to retry location once and
     * then resets it.
     */
    private boolean goSetting;
    /**
     * 获取的定位信息
     */
    private String location;
    /**
     * Created anew each time a repeated refusal is seen while showSettingDialog is true.
     */
    private SettingLocationDialog settingLocationDialog;


    /**
     * 控件
     */
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Filled by BaseInfoFragment_ViewBinding; each id must exist in fragment_base_info or binding
     * throws.
     */
    @BindView(com.sydedex.hgb.R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(com.sydedex.hgb.R.id.tv_id)
    TextView tv_id;
    @BindView(com.sydedex.hgb.R.id.tv_nation)
    TextView tv_nation;
    @BindView(com.sydedex.hgb.R.id.tv_sex)
    TextView tv_sex;
    @BindView(com.sydedex.hgb.R.id.tv_birthDay)
    TextView tv_birthDay;
    @BindView(com.sydedex.hgb.R.id.tv_occupation)
    TextView tv_occupation;
    @BindView(com.sydedex.hgb.R.id.tv_email)
    TextView tv_email;
    @BindView(com.sydedex.hgb.R.id.tv_city)
    TextView tv_city;
    @BindView(com.sydedex.hgb.R.id.tv_income)
    TextView tv_income;
    @BindView(com.sydedex.hgb.R.id.tv_detailAddress)
    TextView tv_detailAddress;
    /**
     * 职业
     */
    private String occu;
    /**
     * 收入
     */
    private String income;

    /**
     * tv_title is not declared here, so it comes from TempleteFragment; the super call runs before
     * the title is set.
     */
    @Override
    protected void setViewStub() {
        super.setViewStub();
        tv_title.setText("基本信息");
    }


    @Override
    protected boolean inflateViewStub() {
        return true;
    }

    /**
     * Runs each time the fragment returns to the foreground, but re-requests location only if the
     * settings dialog sent the user away and no location has been stored yet. It passes false so a
     * further refusal does not reopen the dialog, and clears goSetting so the retry happens once.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");


        if (goSetting && TextUtils.isEmpty(location)) {
            Log.e(TAG, "返回后去获取用户定位");
            getLocation(false);
            goSetting = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }


    /**
     * requestEach emits one Permission result for the single requested permission; the
     * subscription is held by rxManager with the fragment's other subscriptions.
     */
    private void getLocation(boolean showSettingDialog) {
        //1.获取用户定位权限
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxManager.add(
                rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(permission -> {
                            //2.初始化定位功能
                            if (permission.granted) {
                                // Starts location updates, which fill location asynchronously.
                                initLocation();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // The user denied without choosing not to be asked again, so this
                                // is only logged and a later request can prompt again.
                                Log.e(TAG, permission.name + " is denied. More info should be provided.");
                            } else {
                                // Denied with no rationale to show: the first such refusal is only
                                // recorded in preferences under FIRST_REfUSE_LOCATION. From the
                                // second refusal on, and only if showSettingDialog is true, a
                                // dialog offers to open the app's settings.
                                if (TextUtils.isEmpty((String) SPUtil.get(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", ""))) {
                                    Log.e(TAG, "第一次拒绝");
                                    SPUtil.put(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", "1");
                                } else {
                                    Log.e(TAG, permission.name + " is denied.");
                                    if (showSettingDialog) {
                                        Log.e(TAG, "没有获取定位权限，那就去谈dialog");
                                        // The dialog callback opens the app detail settings and
                                        // sets goSetting, which onStart uses on return.
                                        settingLocationDialog = new SettingLocationDialog(mActivity, () -> {
                                            Singleton.getInstance().getAppDetailSettingIntent(mActivity);
                                            goSetting = true;
                                        });
                                        settingLocationDialog.show();
                                    }
                                }

                            }
                        })
        );

    }

    /**
     * Installs the click handlers; it relies on the views having been bound before init runs.
     */
    private void initEvent() {
        //选择地址
        tv_city.setOnClickListener(view -> {
            // The shown text is province + city + area joined with no separator, and that string
            // is submitted as permanentAddress.
            new CitySelector(mActivity)
                    .showPicker((province, city, area) -> {
                        tv_city.setText(province + city + area);
                    });
        });

        //选择职业
        tv_occupation.setOnClickListener(view -> {
            // Hides the keyboard first so it does not cover the picker.
            KeyboardUtils.hideSoftInput(mActivity);
            showOccupationDialog();
        });


        //选择月收入
        tv_income.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(mActivity);
            showIncomeDialog();
        });

        //提交认证信息
        btn_next.setOnClickListener(view -> {
            // Every value is trimmed, so a field holding only spaces counts as empty.
            String name = tv_nickName.getText().toString().trim();
            String num = tv_id.getText().toString().trim();
            String nation = tv_nation.getText().toString().trim();
            String sex = tv_sex.getText().toString().trim();
            String birth = tv_birthDay.getText().toString().trim();
            // These locals shadow the occu and income fields, so the submitted values come from
            // the visible text, not from the fields.
            String occu = tv_occupation.getText().toString().trim();
            String email = tv_email.getText().toString().trim();
            String city = tv_city.getText().toString().trim();
            String income = tv_income.getText().toString().trim();
            String address = tv_detailAddress.getText().toString().trim();
            // If any field is empty, a toast is shown and nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)
                    || TextUtils.isEmpty(num) || TextUtils.isEmpty(nation)
                    || TextUtils.isEmpty(sex) || TextUtils.isEmpty(birth)
                    || TextUtils.isEmpty(occu) || TextUtils.isEmpty(email)
                    || TextUtils.isEmpty(city) || TextUtils.isEmpty(income)
                    || TextUtils.isEmpty(address)) {
                showToast("请完善信息");
                return;
            }
            // The email format is checked only once every field is non-empty.
            if (!RegexUtil.checkEmail(email)) {
                ToastUtils.showShortToast(null, "邮箱格式不对");
                return;
            }

            // Seven values are sent; num, nation, sex and birth are required above but are not put
            // in the map. geoLocation is whatever location holds at tap time, or null if no fix
            // has arrived.
            Map<String, Object> map = new HashMap<>();

            map.put("email", email);
            map.put("geoLocation", location);
            map.put("nickname", name);
            map.put("permanentAddress", city);
            map.put("profession", occu);
            map.put("yearIncome", income);
            map.put("detailAddress", address);

            // The loading dialog is closed in both the success and the error callback.
            showLoadingDialog();
            rxManager.add(
                    RetrofitService.getInstance().createShowApi().submitBaseInfo(map)
                            .compose(Transformer.io_main())
                            .subscribe(baseBean -> {
                                closeLoaingDialog();

                                // Forwards the fragment's own arguments when present; only when
                                // there are none does it build a new bundle holding name and num
                                // from the form.
                                Bundle bundle = getArguments();
                                if (bundle == null) {
                                    bundle = new Bundle();
                                    bundle.putString("name", name);
                                    bundle.putString("num", num);
                                }
                                startContainerActivity(BlankCardBindingFragment.class.getCanonicalName(), bundle);
                            }, new OnErrorCallBack() {
                                @Override
                                public void error(int code, String msg) {
                                    // On failure the dialog is closed and the user stays on this
                                    // form with the entries intact.
                                    closeLoaingDialog();
                                }
                            })
            );


        });


    }


    /**
     * Pre-fills five views from the argument keys name, num, gender, nation and birthday; a
     * missing key yields null, which TextView shows as empty text.
     */
    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            tv_nickName.setText(bundle.getString("name"));
            tv_id.setText(bundle.getString("num"));
            tv_sex.setText(bundle.getString("gender"));
            tv_nation.setText(bundle.getString("nation"));
            tv_birthDay.setText(bundle.getString("birthday"));
        }

    }

    /**
     * 职业弹窗
     */
    private void showOccupationDialog() {
        // The options are rebuilt on each tap, and the chosen index is mapped back to its label,
        // which is stored in occu.
        String[] occupation = {"事业单位", "技术人员", "业务人员", "服务人员", "个体户", "其它"};
        List<String> optionsItems = new ArrayList<>(Arrays.asList(occupation));
        OptionsPickerView build = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                occu = optionsItems.get(options1);
                tv_occupation.setText(occu);
            }
        }).setSubmitColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_93))
                .setTitleText("请选择职业")
                .setCyclic(false, false, false)
                .build();
        // Reopening the picker preselects the previous choice; on first open occu is null and not
        // in the list, so the picker starts at its default.
        if (optionsItems.contains(occu)) {
            build.setSelectOptions(optionsItems.indexOf(occu));
        }
        build.setPicker(optionsItems);
        build.show();
    }


    /**
     * 收入弹窗
     */
    private void showIncomeDialog() {
        // Same picker setup as showOccupationDialog with eight monthly income bands; index 2, for
        // example, stores "5001-8000元" in income and shows it.
        String[] incomes = {"3000元以下", "3001-5000元", "5001-8000元", "8001-12000元",
                "12001-20000元", "20001-30000元", "30001-50000元", "50000元以上"};
        List<String> optionsItems = new ArrayList<>(Arrays.asList(incomes));
        OptionsPickerView build = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                income = optionsItems.get(options1);
                tv_income.setText(income);
            }
        }).setSubmitColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_4f))
                .setCancelColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(getContext(), com.sydedex.hgb.R.color.color_93))
                .setTitleText("选择月收入")
                .setCyclic(false, false, false)
                .build();
        // Preselects the last chosen band; income is null before any pick, so nothing is
        // preselected.
        if (optionsItems.contains(income)) {
            build.setSelectOptions(optionsItems.indexOf(income));
        }
        build.setPicker(optionsItems);
        build.show();
    }


    /**
     * The layout whose view ids BaseInfoFragment_ViewBinding resolves.
     */
    @Override
    protected int getLayoutId() {
        return com.sydedex.hgb.R.layout.fragment_base_info;
    }

    /**
     * The permission request is asynchronous, so its result, and any location, may arrive after
     * the form is filled; true lets a repeated refusal bring up the settings dialog.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        getLocation(true);
        initData();
        initEvent();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * 地理位置
     */
    private void initLocation() {
        // The listener writes longitude then latitude joined by a comma, so 116.4 and 39.9 become
        // "116.4,39.9"; each later callback overwrites the value.
        LocationLifecycleObserver lifecycleObserver = new LocationLifecycleObserver(
                mActivity, new LocationLifecycleObserver.LocationInfoListener() {
            @Override
            public void locationInfo(String city, String district, double longitude, double latitude) {
                Log.e(TAG, "longitude-> " + longitude + " ,latitude-> " + latitude);
                location = longitude + "," + latitude;
            }
        });

        // Each call to initLocation adds another observer to the fragment's lifecycle.
        getLifecycle().addObserver(lifecycleObserver);
    }


}
