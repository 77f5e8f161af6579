// Stand-in for Android-PickerView 4.x (not served here): a one-column option picker; hands back the picked index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items = new ArrayList<>();
    private int selected;
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        if (selected >= items.size()) {
            selected = 0;
        }
        bind();
    }

    public void setSelectOptions(int option1) {
        selected = option1 < 0 ? 0 : option1;
        bind();
    }

    @Override
    protected View createContent() {
        wheel = newWheel();
        bind();
        return wheel;
    }

    private void bind() {
        if (wheel == null) {
            return;
        }
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setValue(Math.min(selected, labels.length - 1));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
