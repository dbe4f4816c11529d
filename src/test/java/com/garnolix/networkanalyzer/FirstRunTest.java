package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garnolix.activenet.R;
import com.garnolix.androidsdk.http.ScriptedServer;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragment;

import backend.BackendServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FirstRunTest extends AppTest {
    @Test
    public void knownKeyFetchesConfigAndShowsUsername() throws Exception {
        new AppPreferences(app).setApiKey(FULL_KEY);
        MainActivity activity = acceptIntro();

        waitFor("username", () -> currentSlide(activity) == activity.interceptSlide
                && activity.interceptSlide.usernameText.isShown());
        assertEquals(backend.username(clientId()), activity.interceptSlide.usernameText.getText().toString());
        assertEquals(backend.username(clientId()), new AppPreferences(app).getUsername());
        assertTrue(new AppPreferences(app).getClientConfig().getBoolean("cameraEnabled"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intercept_photo_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intercept_modem_check_button).getVisibility());
    }

    @Test
    public void accountConfigChoosesSlides() {
        new AppPreferences(app).setApiKey(HOME_KEY);
        MainActivity activity = acceptIntro();

        waitFor("username", () -> currentSlide(activity) instanceof AnalysisIntroFragment
                && activity.analysisIntroSlide.usernameText.isShown());
        assertFalse(activity.getSlides().contains(activity.interceptSlide));
        assertFalse(activity.getSlides().contains(activity.speedTestSlide));
    }

    @Test
    public void codeResolvesKey() {
        MainActivity activity = acceptIntro();
        waitFor("API key slide", () -> currentSlide(activity) == activity.apiKeySlide);

        typeCode(activity, FULL_CODE.toLowerCase());
        waitFor("username", () -> currentSlide(activity) == activity.interceptSlide
                && activity.interceptSlide.usernameText.isShown());
        assertEquals(FULL_KEY, new AppPreferences(app).getApiKey());
        assertEquals(backend.username(clientId()), activity.interceptSlide.usernameText.getText().toString());
    }

    @Test
    public void unknownCodeReopensFields() {
        MainActivity activity = acceptIntro();
        waitFor("API key slide", () -> currentSlide(activity) == activity.apiKeySlide);

        typeCode(activity, "ZZZZ");
        waitFor("invalid code notice", () -> activity.getString(R.string.invalid_api_key).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.api_key_finder_text_query_1).isEnabled());
        assertTrue(activity.findViewById(R.id.api_key_finder_text_query_1).isFocused());
        assertEquals(null, new AppPreferences(app).getApiKey());
    }

    @Test
    public void codeWithoutBackendShowsNoInternet() {
        MainActivity activity = acceptIntro();
        waitFor("API key slide", () -> currentSlide(activity) == activity.apiKeySlide);
        backend.stop();

        typeCode(activity, FULL_CODE);
        waitFor("no internet dialog", () -> showing(activity, "Dialog03NoInternet"));
        assertEquals(activity.apiKeySlide, currentSlide(activity));
    }

    @Test
    public void userStateAndEventsReachBackend() {
        new AppPreferences(app).setApiKey(FULL_KEY);
        MainActivity activity = acceptIntro();
        waitFor("username", () -> activity.interceptSlide.usernameText != null && activity.interceptSlide.usernameText.isShown());

        activity.client.trackEvent("tapped help");
        activity.client.setUserState("one");
        activity.client.setUserState("two");
        activity.client.setUserState("three");
        waitFor("newest state", () -> {
            List<String> states = backend.userStates(clientId());
            return states.get(states.size() - 1).equals("three");
        });
        waitFor("event", () -> backend.events(clientId()).contains("tapped help"));
        List<String> states = backend.userStates(clientId());
        assertTrue(states.contains("screen-intercept-resume"));
        // One request in flight at a time: a state set while one is sent is replaced by newer ones.
        assertTrue(states.indexOf("one") < states.indexOf("three"));
        assertFalse(states.contains("two"));
    }

    @Test
    public void stateSyncGoesOnAfterRefusalsAndANullState() throws Exception {
        new AppPreferences(app).setApiKey(FULL_KEY);
        MainActivity activity = acceptIntro();
        waitFor("username", () -> activity.interceptSlide.usernameText != null && activity.interceptSlide.usernameText.isShown());
        backend.stop();
        backend = null;
        ScriptedServer refusing = new ScriptedServer(BackendServer.DEFAULT_PORT,
                "200 {\"success\": false}", "200 not json", "200 {\"success\": true}");
        try {
            // Each state is set again until it goes out: one set while a sync is in flight waits.
            for (String state : new String[] {"one", "two", "three", "four"}) {
                waitFor(state, () -> {
                    activity.client.setUserState(state);
                    return refusing.bodies.stream().anyMatch(body -> body.contains("\"" + state + "\""));
                });
                if (state.equals("three")) {
                    // Cleared while "three" is in flight; its answer then finds no newer state.
                    activity.client.setUserState(null);
                    waitFor("answer", () -> !(boolean) ReflectionHelpers.getField(activity.client, "stateSyncPending"));
                }
            }
        } finally {
            refusing.stop();
        }
    }
}
