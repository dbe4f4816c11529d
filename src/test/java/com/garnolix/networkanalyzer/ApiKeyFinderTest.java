package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragment;

import org.junit.Before;
import org.junit.Test;

/** The code-entry fields' rules: one character a field, after the placeholder, typed as keyboards do. */
public class ApiKeyFinderTest extends AppTest {
    MainActivity activity;
    EditText first;
    EditText second;

    @Before
    public void openFinder() {
        activity = acceptIntro();
        waitFor("API key slide", () -> currentSlide(activity) == activity.apiKeySlide);
        first = (EditText) activity.findViewById(R.id.api_key_finder_text_query_1);
        second = (EditText) activity.findViewById(R.id.api_key_finder_text_query_2);
    }

    @Test
    public void onlyLettersAndDigitsAreKept() {
        assertEquals(" ", first.getText().toString());
        input(first).commitText("-", 1);
        assertEquals(" ", first.getText().toString());
        assertTrue(first.isFocused());

        typeCode(activity, "home");
        waitFor("HOME's slides", () -> currentSlide(activity) instanceof AnalysisIntroFragment
                && activity.analysisIntroSlide.usernameText.isShown());
        assertEquals(HOME_KEY, new AppPreferences(app).getApiKey());
        assertFalse(activity.getSlides().contains(activity.interceptSlide));
        assertEquals(backend.username(clientId()), activity.analysisIntroSlide.usernameText.getText().toString());
    }

    @Test
    public void hardwareKeysSkipRejectedCharacters() {
        for (int key : new int[]{KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_E}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        waitFor("key resolved", () -> HOME_KEY.equals(new AppPreferences(app).getApiKey()));
    }

    @Test
    public void backspaceRestartsFromPreviousField() {
        input(first).commitText("a", 1);
        assertTrue(second.isFocused());

        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(first.isFocused());
        assertEquals(" ", first.getText().toString());
        assertEquals("", second.getText().toString());

        // From the first field backspace goes nowhere, and the placeholder stays.
        input(first).deleteSurroundingText(1, 0);
        waitFor("backspace", () -> true);
        assertEquals(" ", first.getText().toString());
        typeCode(activity, "net1");
        waitFor("key resolved", () -> FULL_KEY.equals(new AppPreferences(app).getApiKey()));
    }

    @Test
    public void pasteSpreadsOverFieldsFromThePastedOne() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "ne"));
        first.onTextContextMenuItem(android.R.id.paste);
        assertEquals("N", first.getText().toString());
        assertEquals("E", second.getText().toString());
        EditText third = (EditText) activity.findViewById(R.id.api_key_finder_text_query_3);
        assertTrue(third.isFocused());

        input(third).commitText("t", 1);
        input((EditText) activity.findViewById(R.id.api_key_finder_text_query_4)).commitText("1", 1);
        waitFor("key resolved", () -> FULL_KEY.equals(new AppPreferences(app).getApiKey()));
    }

    @Test
    public void pasteWithoutTextChangesNothing() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        first.onTextContextMenuItem(android.R.id.paste);
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://links.example/open")));
        first.onTextContextMenuItem(android.R.id.paste);
        assertEquals(" ", first.getText().toString());
        assertEquals("", second.getText().toString());
        assertTrue(first.isFocused());
    }
}
