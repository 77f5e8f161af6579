/*
 * Builds and publishes an item listing from a form. When coarse location is granted, a lifecycle
 * observer fills the address text and the "lat,long" string. The photo grid is backed by
 * imagePaths, which always ends with a "paizhao" add tile, and the picker and preview results
 * replace its contents. The type and price popups write typeId, currentPrice and previousPrice.
 * Publishing checks the form, uploads the photos as a multipart map, and posts the listing with
 * the returned URLs only after the upload succeeds.
 */
package com.sydedex.hgb.ui.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.tbruyelle.rxpermissions2.RxPermissions
import com.sydedex.hgb.R
import com.sydedex.hgb.common.LocationLifecycleObserver
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.mine.adapter.TaoGoodTypeAdapter
import com.sydedex.hgb.ui.mine.bean.TaoGoodTypeBean
import com.sydedex.hgb.util.ToastUtil
import com.sydedex.hgb.widget.GridViewForScrollView

import java.io.File

import kotlinx.android.synthetic.main.activity_to_publish_good.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray

import photopicker.SelectModel
import photopicker.intent.PhotoPickerIntent
import photopicker.intent.PhotoPreviewIntent

class ToPublishTaoGoodActivity : BaseActivity(), View.OnClickListener {
    /**
     * Replaced with a new GridAdapter each time a picker or preview result is loaded.
     */
    private var gridAdapter: GridAdapter? = null
    /**
     * Assigned only in showPricePopWin, so it must not be read before the price row has been
     * tapped.
     */
    lateinit var pricePopWindow: CustomPopWindow
    lateinit var typePopWindow: CustomPopWindow
    /**
     * Built from the same response as typeList and in the same order, so the index of a row in the
     * type popup also indexes this list.
     */
    var goodTypeList = ArrayList<TaoGoodTypeBean>()
    /**
     * Stays -1 until the price popup parses a value; publishTaoGood sends whatever value is held
     * at that moment.
     */
    var currentPrice = -1
    /**
     * Written by the location listener as latitude, a comma, then longitude, for example
     * "30.5,114.3". It stays empty if permission is denied or no fix arrives.
     */
    var geo_location = ""
    var previousPrice = -1
    var productDecription = ""
    var productTitle = ""
    var product_address = ""
    /**
     * Stays -1 until a row in the type popup is tapped.
     */
    var typeId = -1


    /**
     * GridAdapter receives this same list instance, not a copy, so removals in its init also
     * change imagePaths.
     */
    internal val imagePaths = ArrayList<String>()
    /**
     * onActivityResult uses these two codes to tell a picker result from a preview result.
     */
    internal val REQUEST_CAMERA_CODE = 10
    internal val REQUEST_PREVIEW_CODE = 20


    override fun getLayoutId(): Int {
        return R.layout.activity_to_publish_good
    }


    override fun init(savedInstanceState: Bundle?) {
        val rxPermissions = RxPermissions(this) // where this is an Activity instance
        mRxManager.add(rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { granted ->
                    if (granted!!) {
                        // The observer is bound to this activity's lifecycle, and its callback
                        // writes province plus city into the address text.
                        lifecycle.addObserver(LocationLifecycleObserver(this,
                                object : LocationLifecycleObserver.LocationInfoListener {
                                    override fun locationInfo(province: String, city: String, latitude: Double, longitude: Double) {
                                        findViewById<TextView>(R.id.tv_location_address).text = province + city
                                        geo_location = latitude.toString() + "," + longitude.toString()
                                    }

                                }))
                    } else {
                        ToastUtil.showToast(getString(R.string.no_location_permission))
                    }
                })



        gridView.numColumns = 4


        // Storage permission is requested on every tap. A tap on the add tile opens the picker,
        // and a tap on any other tile opens the preview.
        gridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val rxPermissions = RxPermissions(this) // where this is an Activity instance
            mRxManager.add(rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted!!) {

                            val item = parent.getItemAtPosition(position) as String
                            if ("paizhao" == item) {
                                val photoPickerIntent = PhotoPickerIntent(this)

                                photoPickerIntent.setSelectModel(SelectModel.MULTI)
                                photoPickerIntent.setShowCarema(true) // 是否显示拍照
                                photoPickerIntent.setMaxTotal(9) // 最多选择照片数量
                                // The list passed to the picker still contains the "paizhao"
                                // entry, because it is the live imagePaths.
                                photoPickerIntent.setSelectedPaths(imagePaths) // 已选中的照片地址， 用于回显选中状态
                                startActivityForResult(photoPickerIntent, REQUEST_CAMERA_CODE)
                            } else {
                                Toast.makeText(this@ToPublishTaoGoodActivity, "1$position", Toast.LENGTH_SHORT).show()
                                val intent = PhotoPreviewIntent(this@ToPublishTaoGoodActivity)
                                // The add tile is always last, so a photo's grid position is also
                                // its index in imagePaths.
                                intent.setCurrentItem(position)
                                intent.setPhotoPaths(imagePaths)
                                startActivityForResult(intent, REQUEST_PREVIEW_CODE)
                            }
                        } else {
                            ToastUtil.showToast(getString(R.string.no_write_permission))
                        }
                    })

        }



        // The add tile is seeded before the adapter exists, so an empty form shows only that tile.
        imagePaths.add("paizhao")
        gridAdapter = GridAdapter(imagePaths)
        gridView.adapter = gridAdapter
        initEvent()
        initData()
    }

    /**
     * Fetches the item types once. On failure the error is only logged, both lists stay empty, and
     * the type popup shows no rows.
     */
    private fun initData() {
        mRxManager.add(RetrofitService.getInstance()
                .createShowApi()
                .taoGoodTypeList
                .compose(Transformer.io_main())
                .subscribe({ bean ->
                    goodTypeList = bean!!.data as ArrayList<TaoGoodTypeBean>
                    setData(bean.data)
                }, { throwable ->
                    LogUtil.d(throwable.message)
                }))
    }

    /**
     * setData only appends to this list, so it holds one entry per type from the single fetch made
     * in init.
     */
    val typeList = ArrayList<String>()

    private fun setData(data: List<TaoGoodTypeBean>) {
        val size = data.size
        for (i in 0 until size) {
            typeList.add(data[i].secondTypeName)
        }
    }


    /**
     * Inflates and shows a new popup on every tap, after first hiding the keyboard so the popup is
     * not covered.
     */
    private fun showTypePopWin() {
        hideKeyBorad()
        val contentView = LayoutInflater.from(this).inflate(R.layout.good_type_wind, null)
        typePopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) // 弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(public_good_activity_root, Gravity.BOTTOM, 0, 0)



        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_good_type)
        recyclerView.layoutManager = LinearLayoutManager(this)



        val adapter = TaoGoodTypeAdapter(typeList)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            findViewById<TextView>(R.id.tv_choice_type).text = typeList[position]

            // Tapping row 2 shows typeList[2] and takes the id from goodTypeList[2]; this depends
            // on both lists sharing the response order.
            typeId = goodTypeList[position].secondTypeId
            typePopWindow.dissmiss()

        }




    }


    /**
     * Only RESULT_OK is handled. A cancelled picker or preview leaves the grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA_CODE) {
                val list = data?.getStringArrayListExtra("select_result")
                loadAdpater(list!!)

            } else if (requestCode == REQUEST_PREVIEW_CODE) {
                val ListExtra = data?.getStringArrayListExtra("preview_result")
                loadAdpater(ListExtra!!)
                return
            }
        }
    }


    /**
     * Keeps the "paizhao" entry last: it is removed from imagePaths, stripped from the returned
     * list, appended once at the end, and the list then replaces imagePaths. Two picked paths give
     * [p1, p2, paizhao].
     */
    private fun loadAdpater(paths: ArrayList<String>) {
        if (imagePaths.size > 0)

            imagePaths.remove("paizhao")
        if (paths.contains("paizhao")) {
            paths.remove("paizhao")
        }
        paths.add("paizhao")


        imagePaths.clear()
        imagePaths.addAll(paths)
        // With six photos the list becomes six paths plus "paizhao", which is 7 entries. The
        // adapter's init then drops the last entry, so the grid shows six photos and no add tile.
        gridAdapter = GridAdapter(imagePaths)

        gridView.adapter = gridAdapter
        try {
            JSONArray(imagePaths)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * All four rows share this activity as their listener, and onClick dispatches on the view id.
     */
    private fun initEvent() {
        rl_fenlei.setOnClickListener(this)
        rl_price.setOnClickListener(this)
        tv_publish_good.setOnClickListener(this)
        ll_location.setOnClickListener(this)
    }


    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.rl_fenlei -> showTypePopWin()
            R.id.rl_price -> showPricePopWin()
            R.id.tv_publish_good -> upLoadPicAndPublishTaoGood()
            R.id.ll_location -> {
                val rxPermissions = RxPermissions(this) // where this is an Activity instance
                mRxManager.add(rxPermissions
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe { granted ->
                            if (granted!!) {
                                // The map screen opens only while the address text is empty. Once
                                // location has filled it, a tap only re-requests permission.
                                if (TextUtils.isEmpty(tv_location_address.text)) {
                                    startActivity(Intent(this, MapActivity::class.java))

                                }
                            } else {
                                ToastUtil.showToast(getString(R.string.no_location_permission))
                            }
                        })


            }
        }
    }

    private fun upLoadPicAndPublishTaoGood() {
        // A size below 2 means imagePaths holds only the add tile, so no photo has been picked.
        // The text fields are checked next, in order, and the first empty one shows a toast and
        // stops the publish.
        if (imagePaths.size < 2) {
            ToastUtil.showToast("请选中图片")
            return
        }

        val name = tv_order_good_name.text.trim()
        if (name.toString() == "") {
            ToastUtil.showToast("请输入宝贝标题")
            return
        }

        val detail = tv_good_detail.text.trim()
        if (detail.toString() == "") {
            ToastUtil.showToast("请输入宝贝标题")
            return
        }

        val choiceType = tv_choice_type.text.trim()
        if (choiceType.toString() == "") {
            ToastUtil.showToast("请选择分类")
            return
        }

        // This text is set only by the price popup, so an empty value means neither price was
        // confirmed.
        val price = tv_order_price.text.trim()
        if (price.toString() == "") {
            ToastUtil.showToast("请输入价格")
            return
        }
        //图片上传
        // key/val 用于okHttp上传，需要转换为RequestBody
        val fileUploadMap = HashMap<String, RequestBody>()

        // 最后一项是添加按钮，不上传
        val pathList = ArrayList<String>()
        // The "paizhao" add tile is skipped; it is absent once six photos fill the grid.
        for (i in 0 until imagePaths.size) {

            if (imagePaths[i] != "paizhao") pathList.add(imagePaths[i])
        }


        // Each file gets the key files"; filename="<name>". When the key is written inside a
        // quoted part name, this quoting also adds a filename attribute. Two files with the same
        // name produce the same key, so only the last one is uploaded.
        var len = pathList.size
        for (i in 0 until len) {
            val file = File(pathList[i])

            val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
            // 字段名 files，并带上文件名
            val key = "files\"; filename=\"" + file.name
            fileUploadMap[key] = requestBody
        }


        // Filled in the order the upload response lists its objects.
        val imageHttpPath = ArrayList<String>()


        mRxManager.add(RetrofitService.getInstance()
                .createShowApi()
                .uploadFiles(fileUploadMap)
                .compose(Transformer.io_main())
                .subscribe({ bean ->

                    for (i in 0 until bean!!.data.size) {
                        imageHttpPath.add(bean.data[i].objectUrl)
                    }
                   // Publishing starts only from the success callback. An upload error shows a
                   // toast, and nothing is posted.
                   publishTaoGood(imageHttpPath)

                }, { throwable ->
                    LogUtil.d(throwable.message)
                    ToastUtil.showToast("图片上传失败")
                }))




        // publishTaoGood reads these three fields, so they are captured here from the form as
        // trimmed text.
        productTitle = tv_order_good_name.text.trim().toString()
        productDecription = tv_good_detail.text.trim().toString()
        product_address = tv_location_address.text.trim().toString()

    }

    /**
     * imageUrl is sent as a JSON array string, for example ["u1","u2"]. Success requires both code
     * 200 and non-null data, and only then does the activity finish.
     */
    private fun publishTaoGood(imageHttpPath: ArrayList<String>) {
        val hashMap = HashMap<String, Any>()
        val jsonArray = JSONArray(imageHttpPath)
        hashMap.put("currentPrice", currentPrice)
        hashMap.put("geo_location", geo_location)
        hashMap.put("imageUrl", jsonArray.toString().trim())
        hashMap.put("previousPrice", previousPrice)
        hashMap.put("productTitle", productTitle)
        hashMap.put("productDecription", productDecription)
        hashMap.put("product_address", product_address)
        hashMap.put("typeId", typeId)


        mRxManager.add(RetrofitService.getInstance()
                .createShowApi()
                .publishTaoGood( hashMap )
                .compose(Transformer.io_main())
                .subscribe({ bean ->
                    if (bean!!.code == 200  && bean.data != null) {
                        ToastUtil.showToast("发布成功")
                        finish()
                    } else {
                        ToastUtil.showToast("发布失败")
                    }
                }, { throwable ->
                    LogUtil.d(throwable.message)
                    ToastUtil.showToast("发布失败")
                }))



    }

    /**
     * The price popup is rebuilt and shown on every tap of the price row, after the keyboard is
     * hidden.
     */
    private fun showPricePopWin() {
        hideKeyBorad()
        val contentView = LayoutInflater.from(this).inflate(R.layout.good_price_wind, null)

        pricePopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) // 弹出popWindow时，背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .create()


        pricePopWindow.showAtLocation(public_good_activity_root, Gravity.BOTTOM, 0, 0)


        val et_current_price = contentView.findViewById<EditText>(R.id.et_current_price)

        val et_price_2 = contentView.findViewById<EditText>(R.id.et_pre_peice)


        contentView.findViewById<View>(R.id.tv_queding).setOnClickListener { v ->
            try {
                // currentPrice is assigned first. If it parses but the second field does not,
                // currentPrice keeps the new value, previousPrice keeps its old one, and the price
                // text is not updated. The finally block dismisses the popup either way.
                currentPrice = et_current_price.text.trim().toString().toInt()
                previousPrice = et_price_2.text.trim().toString().toInt()
                tv_order_price.text = currentPrice.toString()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            } finally {
                pricePopWindow.dissmiss()
            }

        }


    }


    /**
     * Does nothing when no view holds focus.
     */
    private fun hideKeyBorad() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * Shows each path as a tile and draws the "paizhao" entry with the add icon.
     */
    private inner class GridAdapter(private val listUrls: ArrayList<String>) : BaseAdapter() {
        private val inflater: LayoutInflater

        init {
            // Seven entries means six photos plus the add tile, and removing the last entry hides
            // the add tile. This changes imagePaths itself.
            if (this.listUrls.size == 7) {
                listUrls.removeAt(listUrls.size - 1)
            }
            inflater = LayoutInflater.from(this@ToPublishTaoGoodActivity)
        }

        override fun getCount(): Int {
            return listUrls.size
        }

        override fun getItem(position: Int): String {
            return listUrls[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        /**
         * A recycled view already carries its ViewHolder in its tag, so only a new view is
         * inflated and looked up.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val holder: ViewHolder
            var view: View? = convertView
            if (convertView == null) {
                holder = ViewHolder()

                view = inflater.inflate(R.layout.tao_good_pic_item, parent, false)
                holder.image = view!!.findViewById(R.id.imageView)
                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val path = listUrls[position]

            // Glide loads real paths, while the add tile uses a local resource instead.
            if (path == "paizhao") {
                holder.image.setImageResource(R.mipmap.find_add_img)
            } else {
                Glide.with(this@ToPublishTaoGoodActivity).load(path).into(holder.image)
            }

            return view!!
        }

        inner class ViewHolder {
            lateinit  var image: ImageView


        }

    }


}
