/*
 * Lets the user correct the shopping voucher for an order from a row showing one yellow button. A
 * click opens a reusable edit dialog. The typed text is checked and then sent with the order's
 * sequence number to the updateReceiptDetail API. On success the dialog closes, a refresh message
 * is broadcast to reload the list, and a toast confirms the change.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.core.messenger.Messenger;
import com.base.core.tools.InvoiceNumUtils;
import com.base.core.tools.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.sydedex.hgb.R;
import com.sydedex.hgb.common.ConstantKey;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;

import java.util.HashMap;
import java.util.Map;

import www.actiondialog.widget.ActionDialogEdit;

public class UpdateReceiptDetailController extends AccountController {
    public UpdateReceiptDetailController(Activity context, ImageView iv_status, TextView txt_status, TextView btn_one, TextView btn_two, TextView txt_extra) {
        super(context, iv_status, txt_status, btn_one, btn_two, txt_extra);
    }
    /**
     * Created lazily on the first click and reused after that; the confirm lambda reads its text,
     * so it must be set before that lambda runs.
     */
    ActionDialogEdit dialogEdit;
    @Override
    protected void initViewStatus() {
        iv_status.setBackgroundResource(R.mipmap.icj_uncheck_);
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.VISIBLE);
        btn_two.setTextColor(context.getResources().getColor(R.color.white));
        btn_two.setText("修改购物凭证");
        btn_two.setBackgroundResource(R.drawable.bg_icj_yellow);
        txt_status.setTextColor(context.getResources().getColor(R.color.icj_orange));
    }

    @Override
    protected void onTwoClick(View v) {
        super.onTwoClick(v);
        updateReceipt();
    }

    /**
     * Validation runs in order and stops at the first failure with a toast: empty input, then any
     * length other than 6 (for example "12345" is rejected here), then the
     * InvoiceNumUtils.isRegrex check, which rejects the input when it returns true.
     */
    private void updateReceipt() {
        showInvoiceDialog(v -> {
            Map<String, Object> params = new HashMap<>();
            String invoice = dialogEdit.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(invoice)){
                ToastUtils.showShortToast(null, "请输入六位数的购物凭证");
                return;
            }
            if (invoice.length()!=6){
                ToastUtils.showShortToast(null, "请输入六位数的购物凭证");
                return;
            }
            if (new InvoiceNumUtils().isRegrex(invoice)) {
                ToastUtils.showShortToast(null, "请输入正确的购物凭证");
                return;
            }
            params.put("receiptDetail",invoice);
            // The server identifies the order by orderStatusBean's sequence number, so
            // orderStatusBean must be set before the button is clicked.
            params.put("sequenceNbr", orderStatusBean.getSequenceNbr());
            RetrofitService.getInstance().createShowApi()
                    .updateReceiptDetail(params)
                    .compose(Transformer.io_main())
                    .subscribe(bean -> {
                        // The dialog closes on every reply, but only code 200 triggers the list
                        // refresh and the success toast; any other code closes it silently.
                        dialogEdit.dismiss();
                        if (bean.getCode() == 200) {
                            Messenger.getDefault().sendNoMsg("REFRESH_RECYLER_ACCOUNT");
                            ToastUtils.showShortToast(null, "修改成功");
                        }
                    }, new OnErrorCallBack() {
                        @Override
                        public void error(int err, String msg) {
                            // A failed request only closes the dialog, so the voucher stays
                            // unchanged and no message is shown here.
                            dialogEdit.dismiss();
                        }
                    });
        });
    }

    private void showInvoiceDialog(View.OnClickListener confirmClick) {
        // One dialog instance is kept per controller; every later call reconfigures that same
        // instance instead of building a new one.
        if (dialogEdit == null) {
            dialogEdit = new ActionDialogEdit(context);
        }
        // Filters, title, hint, style and buttons are set again on every show, so a reused dialog
        // always gets the current confirm listener from the latest click.
        dialogEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConstantKey.NUM.INVOICEMAXLENGTH)});
        dialogEdit.setTitle(context.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setHint(context.getResources().getString(R.string.fill_invoice_number));
        dialogEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialogEdit.getEditText().setTextColor(ContextCompat.getColor(context, R.color.color_52));
        dialogEdit.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only hides the soft keyboard here; any closing of the dialog
                // is left to ActionDialogEdit.
                KeyboardUtils.hideSoftInput(dialogEdit.getEditText());
            }
        });
        dialogEdit.setPositiveButton(context.getResources().getString(R.string.confirm), confirmClick);
        dialogEdit.show();
    }

}
