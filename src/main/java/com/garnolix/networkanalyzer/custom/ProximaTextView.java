package com.garnolix.networkanalyzer.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view for titles.
 */
public class ProximaTextView extends AppCompatTextView {
    public ProximaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
