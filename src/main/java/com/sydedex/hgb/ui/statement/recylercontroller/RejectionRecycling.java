/*
 * Shows rejected-recycling rows exactly like CheckCancelContract, with the same icon, both buttons
 * and the same contract-view and cancel-contract actions.
 */
package com.sydedex.hgb.ui.statement.recylercontroller;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *拒绝回收
 */

public class RejectionRecycling extends CheckCancelContract {
    public RejectionRecycling(Activity activity, ImageView iv_status, TextView txt_status, TextView txt_desc, TextView btn_one, TextView btn_two) {
        super(activity, iv_status, txt_status, txt_desc, btn_one, btn_two);
    }
}
