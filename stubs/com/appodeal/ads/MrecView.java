// Stand-in for com.appodeal.ads.MrecView (Appodeal SDK, not served here).
// Behaviour: an empty FrameLayout; no MREC ad is ever shown in it.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MrecView extends FrameLayout {
    public MrecView(Context context) { super(context); }

    public MrecView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MrecView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
