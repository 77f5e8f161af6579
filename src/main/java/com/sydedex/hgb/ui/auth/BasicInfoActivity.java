/*
 * Collects a user's basic profile and submits it. Identity fields are prefilled from the
 * "bundle_data" extra, and the user enters or picks email, address, city, education, occupation
 * and income. On success it opens BankCardBindActivity with the device's coarse location included
 * in the request. initData starts three config fetches that fill the picker lists, and a picker
 * refetches with a loading dialog while its list is still empty. Location permission is requested
 * up front; after a repeated denial a dialog leads to the app settings, and onStart retries once
 * the user comes back. The city picker's area data is loaded by InitAreaTask on the first tap.
 */
package com.sydedex.hgb.ui.auth;

import addresspickerlibrary.CityPickerDialog;
import addresspickerlibrary.InitAreaTask;
import addresspickerlibrary.address.City;
import addresspickerlibrary.address.County;
import addresspickerlibrary.address.Province;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.core.tools.RegexUtil;
import com.base.core.tools.SPUtil;
import com.base.core.tools.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyrevex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.base.Singleton;
import com.sydedex.hgb.common.LocationLifecycleObserver;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.dialog.SettingLocationDialog;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoActivity extends BaseActivity implements InitAreaTask.onLoadingAddressListener {

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(com.sydedex.hgb.R.id.tv_email)
    EditText tv_email;
    @BindView(com.sydedex.hgb.R.id.tv_detailAddress)
    EditText tv_detailAddress;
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
    @BindView(com.sydedex.hgb.R.id.tv_education)
    TextView tv_education;
    @BindView(com.sydedex.hgb.R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(com.sydedex.hgb.R.id.tv_income)
    TextView tv_income;

    /**
     * Picker options from the config endpoint. Each response replaces their contents, and they
     * stay empty until a response arrives.
     */
    private List<String> educations, occupations, incomes;
    /**
     * "longitude,latitude" from the latest location callback, e.g. 116.4 and 39.9 give
     * "116.4,39.9"; it stays null until a callback arrives and is sent as geoLocation either way.
     */
    private String location;

    /**
     * Set when the user goes from the settings dialog to the app settings, so the next onStart
     * knows to retry the location request.
     */
    private boolean goSetting;
    private SettingLocationDialog settingLocationDialog;

    @Override
    public int initView() {
        return com.sydedex.hgb.R.layout.activity_basic_info;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // Retries only after a trip to the settings and only if no location has arrived; passing
        // false keeps the dialog from reappearing, and the flag is cleared so later onStart calls
        // do not retry again.
        if (goSetting && TextUtils.isEmpty(location)) {
            Log.e(TAG, "返回后去获取用户定位");
            getLocation(false);
            goSetting = false;
        }
    }

    @Override
    public void initData() {
        // The identity values arrive as strings under these keys; without the bundle those fields
        // stay empty and the next button stays disabled.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            tv_nickName.setText(bundle.getString("name"));
            tv_id.setText(bundle.getString("num"));
            tv_sex.setText(bundle.getString("gender"));
            tv_nation.setText(bundle.getString("nation"));
            tv_birthDay.setText(bundle.getString("birthday"));
        }

        title_view.setFinishClickListener(this);
        getLocation(true);
        // The same provinces list is given to InitAreaTask, and onClickListener checks its size to
        // decide whether the area data is already loaded.
        provinces = new ArrayList<>();
        initAreaTask = new InitAreaTask(this, provinces);
        // The lists are created before the fetches below so that their callbacks have lists to
        // fill.
        educations = new ArrayList<>();
        occupations = new ArrayList<>();
        incomes = new ArrayList<>();

        // Silent prefetches: nothing is shown while they run, and a failure just leaves the list
        // empty, so the first tap on that picker fetches again with a loading dialog.
        getData("diploma_config", false);
        getData("income_config", false);
        getData("profession_config", false);
        updateBtnStatus();
    }

    /**
     * Requests coarse location and handles the one Permission result for it. Granted starts
     * location updates, and a denial with rationale is only logged. In the remaining case the
     * first occurrence only stores a marker in SPUtil. Later occurrences show the settings dialog
     * when needShowDialog is true.
     */
    private void getLocation(boolean needShowDialog) {
        addDispose(new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        initLocation();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.e(TAG, permission.name + " is denied. More info should be provided.");
                    } else {
                        // An empty stored value means this branch has not run before, so this time
                        // only the marker is written and no dialog is shown.
                        if (TextUtils.isEmpty((String) SPUtil.get(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", ""))) {
                            Log.e(TAG, "第一次拒绝");
                            SPUtil.put(BaseApplication.getAppContenxt(), "FIRST_REfUSE_LOCATION", "1");
                        } else {// Denied permission with ask never again
                            // Need to go to the settings
                            Log.e(TAG, permission.name + " is denied.");
                            if (needShowDialog) {
                                Log.e(TAG, "没有获取定位权限，那就去谈dialog");
                                // Confirming the dialog opens this app's detail settings and sets
                                // goSetting, so onStart asks for the location again when the user
                                // returns.
                                settingLocationDialog = new SettingLocationDialog(BasicInfoActivity.this, () -> {
                                    Singleton.getInstance().getAppDetailSettingIntent(BasicInfoActivity.this);
                                    goSetting = true;
                                });
                                settingLocationDialog.show();
                            }
                        }
                    }
                }));
    }

    protected void onTextChange(CharSequence s) {
        updateBtnStatus();
    }

    @OnClick({R.id.btn_next, com.sydedex.hgb.R.id.tv_city, com.sydedex.hgb.R.id.tv_occupation, com.sydedex.hgb.R.id.tv_income, com.sydedex.hgb.R.id.tv_education})
    protected void onClickListener(View view) {
        if (isValidClick()) return;
        // Each picker first hides the soft keyboard so it does not cover the picker.
        switch (view.getId()) {
            case com.sydedex.hgb.R.id.tv_education:
                KeyboardUtils.hideSoftInput(this);
                showEducationDialog();
                break;
            case com.sydedex.hgb.R.id.tv_income:
                KeyboardUtils.hideSoftInput(this);
                showIncomeDialog();
                break;
            case com.sydedex.hgb.R.id.tv_occupation:
                KeyboardUtils.hideSoftInput(this);
                showOccupationDialog();
                break;
            case com.sydedex.hgb.R.id.tv_city:
                // AsyncTask can run only once, so the task is started only while still PENDING. A
                // tap while it is running, or after it finished with no provinces, does nothing.
                // onLoadFinished then opens the picker.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else if (initAreaTask.getStatus() == AsyncTask.Status.PENDING) {
                    initAreaTask.setOnLoadingAddressListener(this);
                    initAreaTask.execute(0);
                }
                break;
            case R.id.btn_next:
                // nation, gender, birthday and the id number are required below, but only the keys
                // put into the map are sent to submitBaseInfo.
                final String nickname = tv_nickName.getText().toString().trim();
                final String cardNo = tv_id.getText().toString().trim();
                String nation = tv_nation.getText().toString().trim();
                String gender = tv_sex.getText().toString().trim();
                String birthday = tv_birthDay.getText().toString().trim();
                String educa = tv_education.getText().toString().trim();
                String occu = tv_occupation.getText().toString().trim();
                String email = tv_email.getText().toString().trim();
                String city = tv_city.getText().toString().trim();
                String income = tv_income.getText().toString().trim();
                String detail = tv_detailAddress.getText().toString().trim();
                // Any empty field stops the submit with a single toast; the email format is
                // checked only once everything is filled in.
                if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(nation) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(occu) || TextUtils.isEmpty(email) || TextUtils.isEmpty(city) || TextUtils.isEmpty(income) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(educa)) {
                    showToast(com.sydedex.hgb.R.string.warm_complete_info);
                } else {
                    if (!RegexUtil.checkEmail(email)) {
                        ToastUtils.showShortToast(null, "邮箱格式不对");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("email", email);
                    map.put("geoLocation", location);
                    map.put("nickname", nickname);
                    map.put("permanentAddress", city);
                    map.put("profession", occu);
                    map.put("yearIncome", income);
                    map.put("detailAddress", detail);
                    map.put("diploma", educa);
                    showLoadingDialog();
                    addDispose(RetrofitService.getInstance().createShowApi()
                            .submitBaseInfo(map)
                            .compose(Transformer.io_main())
                            .subscribe(data -> {
                                hideLoadingDialog();
                                Bundle bundle = getIntent().getBundleExtra("bundle_data");
                                if (bundle == null) {
                                    bundle = new Bundle();
                                    bundle.putString("name", nickname);
                                    bundle.putString("num", cardNo);
                                }
                                Intent intent = new Intent(this, BankCardBindActivity.class);
                                intent.putExtra("bundle_data", bundle);
                                startActivity(intent);
                                finish();
                            }, new OnErrorCallBack() {
                                @Override
                                public void error(int code, String message) {
                                    hideLoadingDialog();
                                }
                            }));
                }
                break;
        }
    }

    private void showEducationDialog() {
        // With no options yet, the list is fetched with isLoad true, and getData reopens this
        // picker once the list is filled.
        if (educations.size() < 1) {
            getData("diploma_config", true);
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_education.setText(educations.get(options1));
                updateBtnStatus();
            }
        }).setSubmitColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.yellowFFCC33))
                .setCancelColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_93))
                .setTextColorCenter(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_333333))
                .setTitleText("请选择学历")
                .setCyclic(false, false, false).build();
        // Preselects the current text's entry, e.g. text "B" in ["A","B","C"] selects index 1;
        // text not in the list leaves the picker's default.
        if (educations.contains(tv_education.getText().toString())) {
            pvOptions.setSelectOptions(educations.indexOf(tv_education.getText().toString()));
        }
        pvOptions.setPicker(educations);
        pvOptions.show();
    }

    private void showOccupationDialog() {
        // Same flow as the education picker, over the occupation list and the profession_config
        // key.
        if (occupations.size() < 1) {
            getData("profession_config", true);
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_occupation.setText(occupations.get(options1));
                updateBtnStatus();
            }
        }).setSubmitColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.yellowFFCC33))
                .setCancelColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52))
                .setTextColorCenter(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_333333))
                .setTitleText("请选择职业")
                .setCyclic(false, false, false).build();
        if (occupations.contains(tv_occupation.getText().toString())) {
            pvOptions.setSelectOptions(occupations.indexOf(tv_occupation.getText().toString()));
        }
        pvOptions.setPicker(occupations);
        pvOptions.show();
    }

    private void showIncomeDialog() {
        // Same flow as the education picker, over the income list and the income_config key.
        if (incomes.size() < 1) {
            getData("income_config", true);
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_income.setText(incomes.get(options1));
                updateBtnStatus();
            }
        }).setSubmitColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.yellowFFCC33))
                .setCancelColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_93))
                .setTextColorCenter(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_52))
                .setTextColorOut(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_bc))
                .setTitleColor(ContextCompat.getColor(this, com.sydedex.hgb.R.color.color_333333))
                .setTitleText("选择月收入")
                .setCyclic(false, false, false).build();
        if (incomes.contains(tv_income.getText().toString())) {
            pvOptions.setSelectOptions(incomes.indexOf(tv_income.getText().toString()));
        }
        pvOptions.setPicker(incomes);
        pvOptions.show();
    }


    private ArrayList<Province> provinces;
    private InitAreaTask initAreaTask;

    private void showAddressDialog() {
        CityPickerDialog dialog = new CityPickerDialog(BasicInfoActivity.this, provinces, null, null, null,
                new CityPickerDialog.onCityPickedListener() {

                    @Override
                    public void onPicked(Province selectProvince, City
                            selectCity, County selectCounty) {
                        // Builds the text as province, city and county names joined with no
                        // separator. A null or blank county is left out, so "P", "C" and no county
                        // give "PC".
                        String area = "";
                        if (selectCounty != null && !TextUtils.isEmpty(selectCounty.getAreaName())) {
                            area = selectCounty.getAreaName();
                        }
                        tv_city.setText(selectProvince.getAreaName() + selectCity.getAreaName() + area);
                        updateBtnStatus();
                    }
                });
        dialog.show();
    }

    private void initLocation() {
        // The observer is tied to this activity's lifecycle, and each location it reports
        // overwrites location, so the submit sends the most recent one.
        LocationLifecycleObserver observer = new LocationLifecycleObserver(this, new LocationLifecycleObserver.LocationInfoListener() {
            @Override
            public void locationInfo(String poiname, String address, double longitude, double latitude) {
                Log.e(TAG, "longitude-> " + longitude + " ,latitude-> " + latitude);
                location = longitude + "," + latitude;
            }
        });
        getLifecycle().addObserver(observer);
    }

    @Override
    public void onLoadFinished() {
        hideLoadingDialog();
        showAddressDialog();
    }

    @Override
    public void onLoading() {
        showLoadingDialog();
    }

    /**
     * Enables next only when every field below is non-empty after trimming. Education is not part
     * of this check; the submit handler checks it and shows the incomplete-info toast.
     */
    private void updateBtnStatus() {
        String nickname = tv_nickName.getText().toString().trim();
        String cardNo = tv_id.getText().toString().trim();
        String nation = tv_nation.getText().toString().trim();
        String gender = tv_sex.getText().toString().trim();
        String birthday = tv_birthDay.getText().toString().trim();
        String occu = tv_occupation.getText().toString().trim();
        String email = tv_email.getText().toString().trim();
        String city = tv_city.getText().toString().trim();
        String income = tv_income.getText().toString().trim();
        String detail = tv_detailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(nation) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(occu) || TextUtils.isEmpty(email) || TextUtils.isEmpty(city) || TextUtils.isEmpty(income) || TextUtils.isEmpty(detail)) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    /**
     * Fetches the option list for config key type and replaces the matching list. With isLoad
     * the loading dialog is shown, the picker reopens on success and a failure is toasted. Without
     * isLoad both outcomes are silent apart from filling the list.
     */
    private void getData(final String type, final boolean isLoad) {
        Map<String, Object> params = new HashMap<>();
        // The config key goes to the server as parameter "k", and the response's
        // getData().getValue() holds that key's option list.
        params.put("k", type);
        if (isLoad) {
            showLoadingDialog();
        }
        addDispose(RetrofitService.getInstance().createShowApi()
                .getConfigData(params)
                .compose(Transformer.io_main())
                .subscribe(bankBind -> {
                    if (isLoad) {
                        hideLoadingDialog();
                    }
                    // Replaces the list contents, so overlapping fetches do not duplicate options;
                    // the pickers fetch only while their list is empty.
                    if (TextUtils.equals("diploma_config", type)) {
                        educations.clear();
                        educations.addAll(bankBind.getData().getValue());
                        if (isLoad) {
                            hideLoadingDialog();
                            showEducationDialog();
                        }
                    } else if (TextUtils.equals("profession_config", type)) {
                        occupations.clear();
                        occupations.addAll(bankBind.getData().getValue());
                        if (isLoad) {
                            hideLoadingDialog();
                            showOccupationDialog();
                        }
                    } else if (TextUtils.equals("income_config", type)) {
                        incomes.clear();
                        incomes.addAll(bankBind.getData().getValue());
                        if (isLoad) {
                            hideLoadingDialog();
                            showIncomeDialog();
                        }
                    }
                }, new OnErrorCallBack(false) {
                    @Override
                    public void error(int code, String message) {
                        // A failed background prefetch shows nothing and leaves the list empty, so
                        // the next tap on that picker fetches again.
                        if (isLoad) {
                            hideLoadingDialog();
                            showToast(message);
                        }
                    }
                }));
    }


}
