/*
 * Collects invoice header details for either a person or a company, checks that the required
 * fields are filled in, and sends them to the server. init reads the "type" extra, which sets the
 * title, decides which input group is shown, and later picks the branch in addInvoiceHead. Tapping
 * the confirm button runs addInvoiceHead, which builds a field map and sends it through the
 * RetrofitService API, with the subscription kept in mRxManager. The screen closes only when the
 * response data is true.
 */
package com.sydedex.hgb.ui.mine

import android.os.Bundle
import android.view.View

import com.base.core.base.BaseActivity
import com.base.core.tools.LogUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.util.ToastUtil

import kotlinx.android.synthetic.main.activity_add_invoice_head.*

class AddInvoiceHeadActivity : BaseActivity(), View.OnClickListener {

    // 个人或者企业
    lateinit var type: String

    override fun getLayoutId(): Int {
        return R.layout.activity_add_invoice_head
    }


    override fun init(savedInstanceState: Bundle?) {
        // type must be set here before any click can happen, because addInvoiceHead reads it and a
        // lateinit property throws if it is read before being set.
        type = intent.getStringExtra("type")
        mBaseToolbarTitle.text = "${type}发票抬头"

        initEvent()

        // Only "企业" switches to the company inputs; any other value keeps the layout's default
        // person inputs.
        if (type == "企业") {
            ll_persion.visibility = View.GONE
            ll_comp.visibility = View.VISIBLE
        }

    }

    private fun initEvent() {
        tv_make_sure.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == com.cyrevex.hgb.R.id.tv_make_sure) {
            addInvoiceHead()
        }
    }

    private fun addInvoiceHead() {

        // Text is trimmed before the checks, so input made only of spaces counts as empty.
        val name = et_name.text.trim().toString()
        val cardId = et_it_cart.text.trim().toString()

        val map = HashMap<String, Any>()
        // 0是个人 1是公司
        if (type == "个人") {
            // Both name and ID number are required, and each missing field shows its own toast and
            // stops before any request is built.
            if (name == "") {
                ToastUtil.showToast("请输入姓名")
                return
            }
            if (cardId == "") {
                ToastUtil.showToast("请输入身份证号")
                return
            }
            map["invoiceHeadType"] = 0
            map["name"] = name
            map["idCard"] = cardId

        } else {
            val companyName = tv_comp_name.text.trim().toString()
            val taxpayer = tv_comp_id.text.trim().toString()
            val companyAddress = tv_address.text.trim().toString()
            val phone = tv_phone.text.trim().toString()
            val bank = tv_brank.text.trim().toString()
            val account = tv_count.text.trim().toString()

            // All six company fields are required, but any number of blanks gives the same single
            // toast.
            if (companyName == "" || taxpayer == "" || companyAddress == "" || phone == "" || bank == "" || account == "") {
                ToastUtil.showToast("请输入完整信息")
                return
            }
            map["invoiceHeadType"] = 1
            map["companyName"] = tv_comp_name.text.trim().toString()
            map["taxpayer"] = tv_comp_id.text.trim().toString()
            map["companyAddress"] = tv_address.text.trim().toString()
            map["phone"] = tv_phone.text.trim().toString()
            map["bank"] = tv_brank.text.trim().toString()
            map["account"] = tv_count.text.trim().toString()
        }
        map["invoiceHeadType"] = if (type == "个人") 0 else 1
        map["name"] = name
        map["idCard"] = cardId

        mRxManager.add(RetrofitService.getInstance().createShowApi().addInvoiceHead(map)
            .compose(Transformer.io_main())
            .subscribe({
                // Only a true result closes the screen; false leaves the form open and shows no
                // message.
                if (it.data as Boolean) {
                    this.finish()
                }
            }, {
                // Failures are only logged, so the user gets no feedback.
                LogUtil.d(it.message)
            }))


    }
}
