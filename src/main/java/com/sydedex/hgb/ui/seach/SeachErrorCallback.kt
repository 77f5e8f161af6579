/*
 * Search-request error handler whose error hook ignores every failure.
 */
package com.sydedex.hgb.ui.seach

import com.sydedex.hgb.util.OnErrorCallBack

internal class SeachErrorCallback : OnErrorCallBack() {
    override fun error(errorCode: Int, errorMsg: String) {
    }
}
