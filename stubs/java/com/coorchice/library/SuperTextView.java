// Stand-in for SuperTextView (com.coorchice, not served here): a TextView with a state drawable (shown at the end of
// the text while showState is on) and a second state flag.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class SuperTextView extends AppCompatTextView {

    private Drawable drawable;
    private boolean showState;
    private boolean showState2;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setDrawable(int drawableRes) {
        drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        updateStateDrawable();
        return this;
    }

    public SuperTextView setShowState(boolean showState) {
        this.showState = showState;
        updateStateDrawable();
        return this;
    }

    /** The second state drawable; none is ever set here, so only the flag is kept. */
    public SuperTextView setShowState2(boolean showState2) {
        this.showState2 = showState2;
        return this;
    }

    private void updateStateDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, showState ? drawable : null, null);
    }
}
