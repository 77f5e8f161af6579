/*
 * Error handler for the wallet request: logs the throwable's message at debug level and does
 * nothing else.
 */
package com.sydedex.hgb.ui.mine

import com.base.core.tools.LogUtil
import io.reactivex.functions.Consumer

internal object GetMoneyErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtil.d(t.message)
    }
}
