package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garnolix.activenet.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTest {
    @Test
    public void startShowsIntroAndNextAsksForLocation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View next = activity.findViewById(R.id.intro_button_next);
        assertTrue(next.isShown());

        next.performClick();
        waitFor("location dialog", () -> showing(activity, "Dialog01LocationPermission"));
        assertTrue(new AppPreferences(app).getHasAcceptedEula());
    }

    @Test
    public void moreDetailsOpensAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.intro_text_details).performClick();
        waitFor("details dialog", () -> showing(activity, "MoreDetails"));

        android.support.v4.app.DialogFragment details = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("MoreDetails");
        details.getDialog().findViewById(R.id.btn_dismiss_dialog).performClick();
        waitFor("details closed", () -> !showing(activity, "MoreDetails"));
        assertFalse(activity.introSlide.isDetailsShown());
    }

    @Test
    public void eulaLinkOpensBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.intro_text_eula).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.url_eula), intent.getData().toString());
    }
}
