/*
 * Loads province data into the provinces list with InitAreaTask the first time showPicker is
 * called, then shows the dialog. Later calls reuse the loaded list. mLoading stops a call during
 * loading from starting a second task. The last listener passed is the one used, and missing
 * levels are reported as empty strings.
 */
package com.sydedex.hgb.widget;

import android.app.Activity;

import java.util.ArrayList;

import addresspickerlibrary.CityPickerDialog;
import addresspickerlibrary.InitAreaTask;
import addresspickerlibrary.address.Province;

/**
 * 省市区选择：第一次打开时先加载地区数据，加载完成后弹出选择框，
 * 选好后把省、市、区的名字回调出去。
 */
public class CitySelector implements InitAreaTask.onLoadingAddressListener {

    private final Activity mActivity;
    /**
     * InitAreaTask fills this list, which it receives directly; a non-empty list means the data is
     * loaded.
     */
    private final ArrayList<Province> provinces = new ArrayList<>();
    private OnCitySelectListener mListener;
    private boolean mLoading;

    public CitySelector(Activity activity) {
        mActivity = activity;
    }

    /**
     * 弹出选择框，选中后回调
     */
    public void showPicker(OnCitySelectListener listener) {
        // The listener is stored before any loading, so one passed during a load is the one used
        // when the dialog opens afterwards.
        mListener = listener;
        if (provinces.size() > 0) {
            showDialog();
        } else if (!mLoading) {
            mLoading = true;
            InitAreaTask initAreaTask = new InitAreaTask(mActivity, provinces);
            initAreaTask.setOnLoadingAddressListener(this);
            initAreaTask.execute(0);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        mLoading = false;
        // 页面已经关闭就不再弹框
        if (mActivity.isFinishing() || provinces.isEmpty()) {
            return;
        }
        showDialog();
    }

    private void showDialog() {
        new CityPickerDialog(mActivity, provinces, null, null, null,
                (province, city, county) -> {
                    if (mListener != null) {
                        mListener.onSelected(province == null ? "" : province.getAreaName(),
                                city == null ? "" : city.getAreaName(),
                                county == null ? "" : county.getAreaName());
                    }
                }).show();
    }

    public interface OnCitySelectListener {
        void onSelected(String province, String city, String area);
    }
}
