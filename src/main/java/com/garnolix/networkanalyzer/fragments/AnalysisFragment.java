/*
 * Shows a four-step analysis screen whose steps light up in order as one overall fraction grows.
 * setUp must run first: it fills the title from garnoLixHelper, hides the inherited large logo on
 * short displays and sets the bars' background tint mode. updateProgress redraws every step from
 * scratch on each call, so only the latest fraction matters. showAllStepsDone forces the finished
 * look whatever progress came before.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

@TypeMarker(value = R.layout.fragment_04_analysis)
public class AnalysisFragment extends BaseHeaderFragment {
    Context context3;
    /**
     * The TypeMarker value names this screen's layout, and each FieldMarker gives the view id for
     * its field.
     */
    @FieldMarker(value = R.id.analysis_title) public TextView titleText;
    @FieldMarker(value = R.id.analysis_image_step_1) public ImageView step1Image;
    @FieldMarker(value = R.id.analysis_text_step_1) public TextView step1Text;
    @FieldMarker(value = R.id.analysis_progress_bar_step_1) public ProgressBar step1Progress;
    @FieldMarker(value = R.id.analysis_image_step_2) public ImageView step2Image;
    @FieldMarker(value = R.id.analysis_text_step_2) public TextView step2Text;
    @FieldMarker(value = R.id.analysis_progress_bar_step_2) public ProgressBar step2Progress;
    @FieldMarker(value = R.id.analysis_image_step_3) public ImageView step3Image;
    @FieldMarker(value = R.id.analysis_text_step_3) public TextView step3Text;
    @FieldMarker(value = R.id.analysis_progress_bar_step_3) public ProgressBar step3Progress;
    @FieldMarker(value = R.id.analysis_image_step_4) public ImageView step4Image;
    @FieldMarker(value = R.id.analysis_text_step_4) public TextView step4Text;
    @FieldMarker(value = R.id.analysis_progress_bar_step_4) public ProgressBar step4Progress;
    GarnoLixHelper garnoLixHelper;


    @Override
    public void setUp() {
        super.setUp();
        titleText.setText(garnoLixHelper.getScanTitle());
        // getHeight() reports the display height in pixels; below 850 the logo is set to GONE, so
        // it also gives up its space in the layout.
        largeLogo.setVisibility(getActivity().getWindowManager().getDefaultDisplay().getHeight() < 850 ? View.GONE : View.VISIBLE);
        // These calls run only on API levels above LOLLIPOP_MR1 (22).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            step1Progress.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
            step2Progress.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
            step3Progress.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
            step4Progress.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * percent runs from 0 to 1 and is split into four equal quarters, one per step. Earlier steps
     * are drawn done and full, the current step is active with its bar set to its share of the
     * quarter, and later steps stay dimmed. Example: 0.6 marks steps 1 and 2 done and makes step 3
     * active at (0.6 - 0.5) / 0.25 * 100 = 40.
     */
    public void updateProgress(float percent) {
        try{
            // Everything is reset first, so a value lower than the previous call's still draws
            // correctly.
            step1Progress.setProgress(0);
            step2Progress.setProgress(0);
            step3Progress.setProgress(0);
            step4Progress.setProgress(0);
            step1Text.setAlpha(0.4f);
            step2Text.setAlpha(0.4f);
            step3Text.setAlpha(0.4f);
            step4Text.setAlpha(0.4f);
            step1Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_disabled));
            step2Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_disabled));
            step3Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_disabled));
            step4Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_disabled));
            step1Text.setAlpha(1f);
            step1Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_active));
            // Each bound is inclusive: exactly 0.25 stays in step 1 and fills its bar to 100.
            if (percent <= .25) {
                step1Progress.setProgress((int) (percent / 0.25f * 100f));
                return;
            }
            step1Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step2Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_active));
            step1Progress.setProgress(100);
            step2Text.setAlpha(1f);
            if (percent <= .5) {
                step2Progress.setProgress((int) ((percent - 0.25f) / 0.25f * 100f));
                return;
            }
            step2Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step3Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_active));
            step2Progress.setProgress(100);
            step3Text.setAlpha(1f);
            if (percent <= .75) {
                step3Progress.setProgress((int) ((percent - 0.5f) / 0.25f * 100f));
                return;
            }
            step3Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step4Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_active));
            step3Progress.setProgress(100);
            step4Text.setAlpha(1f);
            // The last quarter takes whatever remains, and the cast truncates, so 0.99 gives 96.
            step4Progress.setProgress((int) ((percent - 0.75f) / 0.25f * 100f));
        }catch (IllegalStateException e){
            e.printStackTrace();
        }


    }

    public void onReset() {

    }

    /**
     * Marks every step done, full and opaque. Any exception is caught and dropped.
     */
    public void showAllStepsDone() {
        try{
            step1Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step2Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step3Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step4Image.setImageDrawable(getResources().getDrawable(R.drawable.analysis_done));
            step1Text.setAlpha(1f);
            step2Text.setAlpha(1f);
            step3Text.setAlpha(1f);
            step4Text.setAlpha(1f);
            step1Progress.setProgress(100);
            step2Progress.setProgress(100);
            step3Progress.setProgress(100);
            step4Progress.setProgress(100);
        }catch (Exception e){

        }

    }
}
