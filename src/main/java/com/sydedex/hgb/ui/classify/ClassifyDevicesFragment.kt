/*
 * Shows a two-list picker: brands on one RecyclerView and the models of the selected brand on the
 * other. init reads the device type from arguments, binds adapters to the shared brand and model
 * lists, fires loadDevice, and then wires the click handlers. When loading succeeds, setData fills
 * both lists from the response, with the first brand's models shown by default. Tapping a brand
 * swaps the model list in place, and tapping a model opens EvaluationActivity with that device.
 */
package com.sydedex.hgb.ui.classify

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseFragmentPro
import com.base.core.tools.LogUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.classify.adapter.BrandAdapter
import com.sydedex.hgb.ui.classify.adapter.ModelAdapter
import com.sydedex.hgb.ui.classify.bean.BrandBean
import com.sydedex.hgb.ui.home.bean.DeviceBean
import com.sydedex.hgb.view.activity.EvaluationActivity

import www.actiondialog.widget.ActionDialog

class ClassifyDevicesFragment : BaseFragmentPro() {
    lateinit var mModelAdapter: ModelAdapter
    lateinit var mBrandAdapter: BrandAdapter
    /**
     * Both lists are the same instances given to the adapters, so they are changed in place and
     * then notified, never reassigned.
     */
    var brand = ArrayList<BrandBean>()
    var model = ArrayList<DeviceBean>()
    var mDevicesType: Int = 1
    fun setData(data: List<BrandBean>) {
        // Appends the brands, then replaces model with the models of brand 0 so the right list
        // matches the first entry.
        brand.addAll(data)
        mBrandAdapter.notifyDataSetChanged()
        model.clear()
        // An empty response leaves model empty.
        if (data.size > 0){
            model.addAll(data[0].modelInfoList)
        }
        mModelAdapter.notifyDataSetChanged()
    }
    companion object {
        fun newInstance(type:Int): ClassifyDevicesFragment {
            val fragment = ClassifyDevicesFragment()
            val bundle = Bundle()
            // Stored under "deviceType", the key init reads back.
            bundle.putInt("deviceType",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classify_phone
    }

    lateinit var actionDialog: ActionDialog

    override fun init(savedInstanceState: Bundle?) {
        Log.e(TAG, "fragment的时间-> " + System.currentTimeMillis())
        var arguments = arguments
        // Needs arguments, as set by newInstance; without them the !! throws. A missing key gives
        // 1.
        mDevicesType = arguments?.getInt("deviceType", 1)!!
        view!!.findViewById<RecyclerView>(R.id.rlv_brand).layoutManager =
            LinearLayoutManager(mActivity)
        mBrandAdapter = BrandAdapter(brand)
        view!!.findViewById<RecyclerView>(R.id.rlv_brand).adapter = mBrandAdapter

        view!!.findViewById<RecyclerView>(R.id.rlv_model).layoutManager =
            LinearLayoutManager(mActivity)
        mModelAdapter = ModelAdapter(model)
        view!!.findViewById<RecyclerView>(R.id.rlv_model).adapter = mModelAdapter
        // Called before the listeners are attached; results arrive asynchronously through setData.
        loadDevice(mDevicesType)

        // Records the tapped index as the adapter's selection and refills model from that brand,
        // then notifies both adapters so the highlight and the model list update together.
        mBrandAdapter.setOnItemClickListener { adapter, view, position ->
            mBrandAdapter.select = position
            model.clear()
            model.addAll(brand[position].modelInfoList)
            mBrandAdapter.notifyDataSetChanged()
            mModelAdapter.notifyDataSetChanged()
        }
        // Passes the DeviceBean at the tapped position of the current model list.
        mModelAdapter.setOnItemClickListener { adapter, view, position ->
            EvaluationActivity.openActivity(mActivity, model[position])
        }
    }

    fun loadDevice(type: Int) {
        // Requests the first page of at most 20 devices of the given type.
        val map = java.util.HashMap<String, Any>()
        map["type"] = type
        map["pageNum"] = 1
        map["pageSize"] = 20
        Log.e(TAG, "请求前的时间-> " + System.currentTimeMillis())
        // The subscription is added to rxManager. On success the data goes to setData, and on
        // failure only the message is logged.
        rxManager.add(
            RetrofitService.getInstance().createShowApi().getDevice(map)
                .compose(Transformer.io_main())
                .subscribe(
                    {
                        Log.e(TAG, "请求完成-> " + System.currentTimeMillis())
                        setData(it.data)
                    },
                    {
                        LogUtil.d(it.message)
                    })
        )
    }


    /**
     * Only delegates to super; nothing here touches rxManager or the lists.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
