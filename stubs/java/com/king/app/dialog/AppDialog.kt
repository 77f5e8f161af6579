// Stand-in for AppDialog (com.king.app.dialog, not served here): shows a caller-built view in a Dialog.
package com.king.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

object AppDialog {

    private var dialog: Dialog? = null

    /** Shows [contentView] in a dialog; with [isCancel] false, back and outside taps do not close it. */
    @JvmOverloads
    fun showDialog(context: Context, contentView: View, isCancel: Boolean = true) {
        dismissDialog()
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        val newDialog = Dialog(context)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(contentView)
        newDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        newDialog.setCancelable(isCancel)
        newDialog.setCanceledOnTouchOutside(isCancel)
        newDialog.show()
        dialog = newDialog
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
