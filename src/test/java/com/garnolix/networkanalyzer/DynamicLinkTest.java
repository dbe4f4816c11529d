package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DynamicLinkTest extends AppTest {
    static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/open?" + query));
    }

    @Test
    public void linkGivesKeyUserAndUsername() throws Exception {
        String userId = UUID.randomUUID().toString();
        MainActivity activity = acceptIntro(Robolectric.buildActivity(MainActivity.class,
                link("apiKey=" + FULL_KEY + "&userId=" + userId + "&username=calm-river-7")).setup().get());

        waitFor("username", () -> currentSlide(activity) == activity.interceptSlide
                && activity.interceptSlide.usernameText.isShown());
        assertEquals("calm-river-7", activity.interceptSlide.usernameText.getText().toString());
        assertFalse(activity.getSlides().contains(activity.apiKeySlide));
        assertEquals("calm-river-7", backend.userProperties(userId).getString("username"));
        assertFalse(backend.userStates(userId).isEmpty());
        assertEquals(userId, new AppPreferences(app).getClientId().toString());
    }

    @Test
    public void incompleteLinkChangesNothing() {
        MainActivity activity = acceptIntro(Robolectric.buildActivity(MainActivity.class,
                link("apiKey=" + FULL_KEY + "&userId=not-a-uuid&username=calm-river-7")).setup().get());

        waitFor("API key slide", () -> currentSlide(activity) == activity.apiKeySlide);
        assertNull(new AppPreferences(app).getApiKey());
        assertNull(new AppPreferences(app).getUsername());
    }
}
