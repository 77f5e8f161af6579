/*
 * Screen for entering a new delivery address or editing an existing one, chosen by the "isChange"
 * extra, which in edit mode also carries a serialized AddressBean used to prefill the form. On
 * save, the input is validated and then sent as a field map to either the add or the update
 * endpoint; on a 200 code the result is posted through EventBusUtil and the screen finishes. The
 * province list is shared between InitAreaTask, which fills it on the first area tap, and
 * CityPickerDialog, which reads it and writes the picked names into the area field. Edit mode also
 * puts a delete action in the title bar.
 */
package com.sydedex.hgb.ui.adress

import addresspickerlibrary.CityPickerDialog
import addresspickerlibrary.InitAreaTask
import addresspickerlibrary.address.Province
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.base.core.common.EventBusUtil
import com.base.core.tools.EditTextUtils
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.adress.bean.AddAddressBean
import com.sydedex.hgb.ui.adress.bean.AddressBean
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity: BaseActivity(), View.OnClickListener , InitAreaTask.onLoadingAddressListener {

    // Sent to the server as 1 or 0; it starts from the edited address's isDefault in edit mode and
    // is flipped by each tap on the default icon.
    private var isDefaultAddress = false;
    private var initAreaTask : InitAreaTask ?= null;
    // Given to InitAreaTask at creation so the task fills this same list; a non-empty list means
    // the area data is already loaded.
    private var  provinces = ArrayList<Province>();
    private var isChangeAddress = false;
    // Stays -1 unless edit mode copies the edited address's id, which the update and delete
    // requests send.
    private var addressId = -1;
    private var type: String? = "";

    override fun initView(): Int {
        return R.layout.activity_add_address;
    }

    override fun initData() {
        title_view.setFinishClickListener(this);
        // The task is only created here; it runs on the first area tap, with this activity as its
        // loading listener.
        initAreaTask = InitAreaTask(this, provinces);
        isChangeAddress = intent.getBooleanExtra("isChange", false);
        if(isChangeAddress){//是修改地址信息
            val addressBean = intent.getSerializableExtra("addressBean") as AddressBean
            addressId = addressBean.id;
            isDefaultAddress = addressBean.isDefault == 1;
            // The icon resource is only set when the address is default, so a non-default address
            // keeps the layout's own icon.
            if(isDefaultAddress) {
                iv_choose_default.setImageResource(R.mipmap.ic_address_def);
                isDefaultAddress = true;
            }
            et_name.setText(addressBean.name);
            et_phone.setText(addressBean.mobile);
            tv_address_area.setText(addressBean.address);
            et_area_detail.setText(addressBean.addressDetail);
            title_view.setTitleText("编辑收货地址");
            title_view.setRightText("删除");
            // The delete action exists only in edit mode, where addressId holds a real id.
            title_view.setRightTextClickListener(View.OnClickListener { deleteAddress() });
        }
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                // For "normalfillpost" only the hint and title change; saving follows the same
                // path as any new address.
                if (type.equals("normalfillpost")) {
                    et_name.hint = "寄件人";
                    title_view.setTitleText("新增寄件地址");
                }
            }
        }
        rl_choose_area.setOnClickListener(this);
        iv_choose_default.setOnClickListener(this)
        tv_save_address.setOnClickListener(this)


    }

    override fun onClick(v: View?) {
        // When isValidClick() reports true, the whole click is dropped before any id is checked.
        if (isValidClick()){
            return;
        }
        when(v?.id){
            com.cyrevex.hgb.R.id.tv_save_address -> {
                // A number shorter than 11 characters is rejected before the stricter isMobileNO
                // check, and both failures show the same message.
                if (et_phone.length() < 11) {
                    showToast("请填写正确手机号");
                    return;
                }

                if (!Singleton.getInstance().isMobileNO(et_phone.text.toString())) {
                    showToast("请填写正确手机号")
                    return;
                }

                // Only name, phone and detail are checked for emptiness; the picked area text is
                // sent as it is.
                if(EditTextUtils.isEmpty(et_name) || EditTextUtils.isEmpty(et_phone)  ||EditTextUtils.isEmpty(et_area_detail)){
                    showToast("请输入完整地址信息");
                    return;
                }
                if(isChangeAddress){
                    changeAddress();
                }else{
                    saveAddress();
                }
            }

            com.cyrevex.hgb.R.id.iv_choose_default -> {
                if(!isDefaultAddress){
                    iv_choose_default.setImageResource(R.mipmap.ic_address_def);
                }else{
                    iv_choose_default.setImageResource(R.mipmap.ic_address_no);

                }
                // The icon is set from the old value before the flag flips, e.g. false shows the
                // default icon and then becomes true.
                isDefaultAddress = !isDefaultAddress;
            }

            com.cyrevex.hgb.R.id.rl_choose_area -> {
                if(provinces.size > 0){//已经请求过数据
                    showAddressDialog();
                    return;
                }
                // An AsyncTask may execute only once, so it is started only while still PENDING;
                // taps while it runs are ignored.
                if (initAreaTask?.status == AsyncTask.Status.PENDING) {
                    initAreaTask?.setOnLoadingAddressListener(this);
                    initAreaTask?.execute(0);
                }
            }
        }
    }

    /***
     * 删除地址
     */
    private fun deleteAddress(){
        val queryMap = HashMap<String, Any>()
        // Deletion needs only the id; a loading dialog covers the request and is hidden on success
        // and on error.
        queryMap["id"] = addressId;
        showLoadingDialog();
        addDispose(RetrofitService.getInstance().createShowApi().deleteAddress(queryMap).compose(Transformer.io_main())
            .subscribe({
                hideLoadingDialog();
                if(it.code == 200){
                    showToast("删除成功");
                    // Sends an IntEvent with 999 before finishing, instead of an address object as
                    // add and update do.
                    EventBusUtil.sendEvent(IntEvent(999));
                    finish();
                }else{
                    showToast(it.msg);
                }
            },{
                hideLoadingDialog();
                showToast(it.message)
                Log.e(TAG, it.message.toString());
            }))
    }

    /***
     * 修改地址
     */
    private fun changeAddress(){
        val queryMap = HashMap<String, Any>()
        queryMap["address"] = tv_address_area.text.trim().toString();
        queryMap["addressDetail"] = et_area_detail.text.toString().trim();
        // The Int placed here is read back with an Int cast when the event bean is built, so the
        // two must stay the same type.
        queryMap["isDefault"] = if(isDefaultAddress) 1 else 0  ;
        queryMap["mobile"] = et_phone.text.toString().trim();
        queryMap["name"] = et_name.text.toString().trim();
        queryMap["id"] = addressId;

        addDispose(RetrofitService.getInstance().createShowApi().updataAddAddress(queryMap).compose(Transformer.io_main())
                .subscribe({
                    if(it.code == 200){
                        showToast("修改成功");
                        //发送EventBus
                        val addAddressBean = AddAddressBean();
                        addAddressBean.id = addressId;
                        addAddressBean.name = queryMap["name"] as String;
                        addAddressBean.mobile = queryMap["mobile"] as String;
                        addAddressBean.address = queryMap["address"] as String;
                        addAddressBean.addressDetail = queryMap["addressDetail"] as String;
                        addAddressBean.isDefault = queryMap["isDefault"] as Int;
                        EventBusUtil.sendEvent(addAddressBean);
                        finish();
                    }else{
                        showToast(it.msg);
                    }
                },{
                    showToast(it.message)
                    Log.e(TAG, it.message.toString());
                }))
    }

    /***
     * 添加地址
     */
    private fun saveAddress(){
        val queryMap = HashMap<String, Any>()
        queryMap["address"] = tv_address_area.text.trim().toString();
        queryMap["addressDetail"] = et_area_detail.text.toString().trim();
        queryMap["isDefault"] = if(isDefaultAddress) 1 else 0  ;
        queryMap["mobile"] = et_phone.text.toString().trim();
        queryMap["name"] = et_name.text.toString().trim();
        Log.e(TAG, queryMap["isDefault"].toString())

        addDispose(RetrofitService.getInstance().createShowApi().addAddress( queryMap).compose(Transformer.io_main())
                .subscribe({
                    if(it.code == 200){
                        showToast("保存成功");
                        //发送EventBus
                        val addAddressBean = AddAddressBean();
                        // A new address has no local id, so the id is taken from the response's
                        // data field.
                        addAddressBean.id = it.data;
                        addAddressBean.name = queryMap["name"] as String;
                        addAddressBean.mobile = queryMap["mobile"] as String;
                        addAddressBean.address = queryMap["address"] as String;
                        addAddressBean.addressDetail = queryMap["addressDetail"] as String;
                        addAddressBean.isDefault = queryMap["isDefault"] as Int;
                        EventBusUtil.sendEvent(addAddressBean);
                        finish();
                    }else{
                        showToast(it.msg);
                    }
                },{
                    showToast(it.message)
                    Log.e(TAG, it.message.toString());
                }))

    }

    private fun showAddressDialog(){
        // Names are joined without separators and null parts are skipped, e.g. province "A", city
        // "B" and no district give "AB".
        CityPickerDialog(this, provinces, null, null, null,
                CityPickerDialog.onCityPickedListener { province, city, district ->
                    var address = "";
                    address += if(province != null) province.areaName else "";
                    address += if(city != null) city.areaName else "";
                    if(district != null){
                        val areaName = district.areaName;
                        if(areaName != null){
                            address += areaName;
                        }
                    }
                    tv_address_area.text = address;
                }).show();
    }

    // Called by InitAreaTask when loading ends; the dialog then reads the provinces list the task
    // has filled.
    override fun onLoadFinished() {
        hideLoadingDialog();
        showAddressDialog();
    }

    // Called by InitAreaTask when loading starts, so a loading dialog shows until onLoadFinished
    // hides it.
    override fun onLoading() {
        showLoadingDialog();
    }

}
