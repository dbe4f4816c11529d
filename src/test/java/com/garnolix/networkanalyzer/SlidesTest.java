/*
 * Tests that build MainActivity for a user whose preferences already hold an API key, an accepted
 * EULA, a username and a client config with speedTestEnabled set. Each test makes one slide the
 * pager's current item and then checks how that slide turns numbers into views. The first checks
 * the four step progress bars against one overall fraction. The second checks how download and
 * upload speeds are shown or marked as not completed.
 */
package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;

import android.util.Pair;
import android.view.View;

import com.garnolix.networkanalyzer.fragments.AnalysisFragment;
import com.garnolix.networkanalyzer.fragments.SpeedtestFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules of the progress and speed test slides. */
public class SlidesTest extends AppTest {
    /** A returning user: every slide is added at start. */
    MainActivity returningUser() throws Exception {
        // The preferences are written before buildActivity, so they are already stored when the
        // activity is created and set up.
        AppPreferences settings = new AppPreferences(app);
        settings.setApiKey(HOME_KEY);
        settings.setHasAcceptedEula(true);
        settings.setUsername("calm-river-7");
        settings.setClientConfig(new JSONObject().put("speedTestEnabled", true));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void progressFillsStepsInQuarters() throws Exception {
        MainActivity activity = returningUser();
        // The slide is made the pager's current item before any of its views are read.
        activity.getPager().setCurrentItem(activity.getSlides().indexOf(activity.analysisProgressSlide));
        AnalysisFragment slide = activity.analysisProgressSlide;

        // Each step takes a quarter of the total, so 0.25 fills step 1 (100) and leaves step 2 at
        // 0, with its label dimmed to alpha 0.4.
        slide.updateProgress(0.25f);
        assertEquals(100, slide.step1Progress.getProgress());
        assertEquals(0, slide.step2Progress.getProgress());
        assertEquals(0.4f, slide.step2Text.getAlpha(), 0.001);

        // 0.3 is 0.05 into the second quarter: 0.05 / 0.25 = 0.2 gives 20 on step 2, and a started
        // step's label goes to full alpha.
        slide.updateProgress(0.3f);
        assertEquals(100, slide.step1Progress.getProgress());
        assertEquals(20, slide.step2Progress.getProgress());
        assertEquals(1f, slide.step2Text.getAlpha(), 0.001);

        // 0.875 is three quarters plus half of one, so step 3 is full and step 4 stands at 50.
        slide.updateProgress(0.875f);
        assertEquals(100, slide.step3Progress.getProgress());
        assertEquals(50, slide.step4Progress.getProgress());
    }

    @Test
    public void speedsRoundToTwoDecimalsAndZeroDidNotComplete() throws Exception {
        MainActivity activity = returningUser();
        activity.getPager().setCurrentItem(activity.getSlides().indexOf(activity.speedTestSlide));
        SpeedtestFragment slide = activity.speedTestSlide;

        // 12.3456 rounds to "12.35". An upload of 0.0 counts as not completed, so the upload
        // number is hidden and the upload incomplete text is shown.
        slide.setResults(new Pair<>(12.3456, 0.0));
        assertEquals("12.35", slide.downloadSpeedText.getText().toString());
        assertEquals(View.GONE, slide.downloadIncompleteText.getVisibility());
        assertEquals(View.GONE, slide.uploadSpeedText.getVisibility());
        assertEquals(View.VISIBLE, slide.uploadIncompleteText.getVisibility());

        // Trailing zeros are not padded: 50.0 stays "50.0", and 7.004 rounds to 7.00 but shows as
        // "7.0".
        slide.setResults(new Pair<>(50.0, 7.004));
        assertEquals("50.0", slide.downloadSpeedText.getText().toString());
        assertEquals("7.0", slide.uploadSpeedText.getText().toString());

        slide.reset();
        assertEquals(View.VISIBLE, slide.downloadIncompleteText.getVisibility());
    }
}
