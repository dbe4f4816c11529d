/*
 * Gives the intro pager an indicator view that is never displayed. It accepts the pager's
 * slide-count, position and color calls and does nothing with them.
 */
package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.view.View;

import com.github.paolorotolo.appintro.IndicatorController;

/**
 * Indicator for the intro pager. The slides are walked through by the app, not by the user, so no
 * position dots are shown.
 */
public class PagerIndicator implements IndicatorController {

    @Override
    public View newInstance(Context context) {
        View view = new View(context);
        // Set to GONE rather than INVISIBLE, so the view takes up no space in the layout either.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initialize(int slideCount) {
    }

    @Override
    public void selectPosition(int index) {
    }

    @Override
    public void setSelectedIndicatorColor(int color) {
    }

    @Override
    public void setUnselectedIndicatorColor(int color) {
    }
}
