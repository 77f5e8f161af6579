// Stand-in for Android-PickerView 4.x (not served here): receives the picked option indexes when 确定 is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
