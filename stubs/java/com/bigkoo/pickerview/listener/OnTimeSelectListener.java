// Stand-in for Android-PickerView 4.x (not served here): receives the picked date when 确定 is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
