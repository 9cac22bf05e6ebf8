package com.dorrario.hd.ios.themeslidev3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to answer" label of the incoming call screen. InService fades it by setting its text
 * colour while the slider is dragged.
 */
public class ShinnyTextView extends TextView {

    public ShinnyTextView(Context context) {
        super(context);
    }

    public ShinnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
