package com.base.core.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.base.core.tools.ToastUtils;

/**
 * Root of the app's fragments: a log tag, the host activity while attached, and a toast.
 */
public abstract class SuperFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    /**
     * The host activity, set in onAttach. It is kept after onDetach, so it may point at a finished
     * activity late in the fragment's life.
     */
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }
}
