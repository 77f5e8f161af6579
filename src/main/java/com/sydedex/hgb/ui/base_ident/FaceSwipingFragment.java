/*
 * Face-scan step of the identity flow, shown with the title "刷脸". Its Next button opens the bank
 * card binding step and hands this fragment's arguments on.
 */
package com.sydedex.hgb.ui.base_ident;

import android.os.Bundle;
import android.widget.Button;

import com.base.core.base.TempleteFragment;
import com.cyrevex.hgb.R;

/**
 * 描述：刷脸Fragment
 *
 */
public class FaceSwipingFragment extends TempleteFragment {

    private Button btn_next;

    @Override
    protected void setViewStub() {
        super.setViewStub();
        tv_title.setText("刷脸");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Calls getArguments() directly, so the fragment must be created with an arguments Bundle
        // or this line throws.
        getArguments().getString("address");
        // The button is looked up in mViewContent, which must already hold the inflated content
        // when init runs.
        btn_next = (Button) mViewContent.findViewById(R.id.btn_next);

        btn_next.setOnClickListener(
                v -> {
                    // Next opens BlankCardBindingFragment in the container activity, found by its
                    // canonical class name, with this step's arguments handed on.
                    startContainerActivity(BlankCardBindingFragment.class.getCanonicalName(), getArguments());

                }
        );


    }


    @Override
    protected boolean inflateViewStub() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The layout is written as com.sydedex.hgb.R in full because the R imported above is
        // com.cyrevex.hgb.R, which is also where R.id.btn_next comes from.
        return com.sydedex.hgb.R.layout.fragment_face_swiping;
    }
}
