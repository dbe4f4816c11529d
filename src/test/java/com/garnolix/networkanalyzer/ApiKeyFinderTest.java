package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garnolix.activenet.R;

import org.junit.Before;
import org.junit.Test;

/** The code-entry fields' rules: one character a field, after the placeholder. */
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
        first.append("-");
        assertEquals(" ", first.getText().toString());
        assertTrue(first.isFocused());

        first.append("q");
        assertEquals("Q", first.getText().toString());
        assertTrue(second.isFocused());
        assertEquals(" ", second.getText().toString());
    }

    @Test
    public void backspaceRestartsFromPreviousField() {
        first.append("A");
        assertTrue(second.isFocused());

        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(first.isFocused());
        assertEquals(" ", first.getText().toString());
        assertEquals("", second.getText().toString());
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

        third.append("t");
        ((EditText) activity.findViewById(R.id.api_key_finder_text_query_4)).append("1");
        waitFor("key resolved", () -> FULL_KEY.equals(new AppPreferences(app).getApiKey()));
    }
}
