/*
 * Abstract fragment base that passes view creation through to BaseFragment unchanged and offers an
 * empty reload hook.
 */
package com.ali.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AliFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void reload() {

    }
}
