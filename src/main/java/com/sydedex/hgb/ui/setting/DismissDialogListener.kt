/*
 * Shared click listener that closes the dialog currently shown by AppDialog.
 */
package com.sydedex.hgb.ui.setting

import android.view.View

import com.king.app.dialog.AppDialog

internal object DismissDialogListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppDialog.dismissDialog()
    }
}
