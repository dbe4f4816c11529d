/*
 * Collects a four-character alphanumeric code through four one-character fields and submits it for
 * lookup. setUp must run first, because it fills queryFields in screen order and wires the shared
 * listeners. Those listeners move focus forward on each accepted character, back on backspace, and
 * across several fields on paste. A focused empty field holds placeholder with the cursor after
 * it, so a typed character arrives as a second character. submitCode disables the fields and sends
 * the joined code, and referralResultListener either forwards the result or restores the fields
 * for another try.
 */
package com.garnolix.networkanalyzer.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.CustomEditText;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.EditTextBinder;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering a four-character code, one character per field. When the code is complete it
 * is sent to garnoLixHelper.resolveApiKey, and the result goes to resultCallback.
 */
@TypeMarker(value = R.layout.fragment_02_api_key_finder)
public final class ApiKeyFinderFragment extends BaseFragment {

    /**
     * One AllCaps filter array is shared by all four fields.
     */
    private static final InputFilter[] allCapsFilter = new InputFilter[]{new InputFilter.AllCaps()};
    /**
     * A field that starts with this and holds more than one character has just received a typed
     * character.
     */
    public static String placeholder = " ";
    @FieldMarker(value = R.id.api_key_finder_progress_bar) public ProgressBar progressBar;
    @FieldMarker(value = R.id.api_key_finder_text_query_1) public CustomEditText queryField1;
    @FieldMarker(value = R.id.api_key_finder_text_query_2) public CustomEditText queryField2;
    @FieldMarker(value = R.id.api_key_finder_text_query_3) public CustomEditText queryField3;
    @FieldMarker(value = R.id.api_key_finder_text_query_4) public CustomEditText queryField4;
    Activity activity;
    InputMethodManager inputMethodManager;
    GarnoLixHelper garnoLixHelper;
    FeedbackNotifier feedbackNotifier;
    MainThreadCallback<String> resultCallback;
    MainThreadCallback<Void> doneCallback;
    /**
     * A field's list position is its character's position in the code.
     */
    private List<CustomEditText> queryFields = new ArrayList<>();
    private final MainThreadCallback<CustomEditText> backspaceListener = new MainThreadCallback<CustomEditText>() {
        @Override
        public void onResult(CustomEditText field) {
            // Moving focus back makes focusListener clear the previous field and every later one,
            // so backspace erases the previous character. In the first field it does nothing.
            if (!field.isFocused()) return;
            int index = queryFields.indexOf(field);
            if (index > 0) {
                queryFields.get(index).setGravity(Gravity.CENTER);
                queryFields.get(index - 1).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                focusField(queryFields.get(index - 1));
            }
        }
    };
    private final MainThreadCallback<CustomEditText> pasteListener = new MainThreadCallback<CustomEditText>() {
        @Override
        public void onResult(CustomEditText field) {
            int emptyFieldCounter = queryFields.indexOf(field);
            int index = queryFields.indexOf(field);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty clipboard, or one holding no text (a link or an intent), pastes nothing.
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemAt(0).getText() == null) {
                return;
            }
            String text = clip.getItemAt(0).getText().toString();
            if (text != null) {
                // Example: pasting ABCDEF into the second field (index 1) keeps ABC, fills fields
                // 2 to 4, and submits because 3 + 1 equals 4.
                if (text.length() + index > 4) {
                    //delete extra characters
                    text = text.substring(0, 4 - emptyFieldCounter);
                }
                for (int i = emptyFieldCounter; i < text.length() + index; i++) {
                    queryFields.get(i).setGravity(Gravity.CENTER);
                    queryFields.get(i).setText(Character.toString(text.charAt(i - emptyFieldCounter)));
                }
            }
            if (text.length() + index == queryFields.size()) {
                submitCode();
            } else {
                // Focusing the last field lets focusListener step focus back to the first empty
                // field; pasting AB into the first field ends on the third.
                focusField(queryFields.get(queryFields.size() - 1));
                return;
            }
        }
    };
    /**
     * The first field gets placeholder instead of an empty string.
     */
    private void resetFieldsFrom(int index){
        for (int i = index; i < queryFields.size(); i++) {
            queryFields.get(i).setText(i == 0 ? placeholder : "");
        }
    }

    private void focusField(CustomEditText field) {
        if (field != null) {
            field.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            field.requestFocus();
            inputMethodManager.showSoftInput(field, 0);
        }

    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                CustomEditText field = (CustomEditText) view;
                int index = queryFields.indexOf(field);
                // Focus is passed back while the previous field is blank (trim treats a lone
                // placeholder as blank), so fields fill strictly in order.
                if (index > 0 && queryFields.get(index - 1).getText().toString().trim().length() == 0) {
                    focusField(queryFields.get(index - 1));
                    queryFields.get(index).setGravity(Gravity.CENTER);
                } else {
                    // An allowed field is cleared together with every later field, and the cursor
                    // goes after the placeholder.
                    resetFieldsFrom(index);
                    queryFields.get(index).setText(placeholder);
                    queryFields.get(index).setSelection(1);
                    queryFields.get(index).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
        }
    };
    private final MainThreadCallback<Pair<CustomEditText, Editable>> textChangeListener = new MainThreadCallback<Pair<CustomEditText, Editable>>() {
        @Override
        public void onResult(Pair<CustomEditText, Editable> pair) {
            if (pair == null) return;
            CustomEditText field = pair.first;
            Editable s = pair.second;
            int index = queryFields.indexOf(field);
            // Example: typing a into a field holding the placeholder gives a space then A; the A
            // passes the alphanumeric filter and becomes the whole text.
            boolean placeholderMatch = s.toString().indexOf(placeholder) == 0;
            if (placeholderMatch && s.toString().length() > 1) {
                String allowedChars = s.toString().substring(1, 2).replaceAll("[^A-Za-z0-9]", "");
                // This setText re-enters the listener, but the new text no longer starts with
                // placeholder, so it is ignored.
                field.setText(allowedChars);
                if (allowedChars.length() == 0) {
                    // A non-alphanumeric character is dropped and the placeholder comes back.
                    field.setText(placeholder);
                    field.setSelection(1);
                } else if (index < queryFields.size() - 1) {
                    queryFields.get(index).setGravity(Gravity.CENTER);
                    focusField(queryFields.get(index + 1));
                } else {
                    submitCode();
                }
            }
        }
    };
    MainThreadCallback<Void> noInternetCallback;
    private final MainThreadCallback<Pair<String, String>> referralResultListener = new MainThreadCallback<Pair<String, String>>() {
        @Override
        public void onResult(Pair<String, String> referralIntro) {
            // A null first value means failure, with the reason in second. Only noInternet and
            // invalidCode notify callbacks, but every failure undoes what submitCode set up. Both
            // callbacks are called directly, so their setters must run before a result arrives.
            if (referralIntro.first == null) {
                if (referralIntro.second.equals("noInternet")) {
                    noInternetCallback.onResult(null);
                    resultCallback.onResult(null);
                } else if (referralIntro.second.equals("invalidCode")) {
                    feedbackNotifier.showInvalidApiKeySnackbar();
                    resultCallback.onResult(null);
                }
                for (CustomEditText queryField : queryFields) {
                    queryField.setEnabled(true);
                }
                progressBar.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                focusFirstField();
                return;
            }
            // On success the fields stay disabled and the progress bar stays visible.
            resultCallback.onResult(referralIntro.first);
        }
    };

    @Override
    public void setUp() {
        // The binder passes each watched field's text changes to textChangeListener as a field and
        // text pair.
        EditTextBinder watcher = new EditTextBinder(textChangeListener);
        queryFields.add(queryField1);
        queryFields.add(queryField2);
        queryFields.add(queryField3);
        queryFields.add(queryField4);
        for (CustomEditText field : queryFields) {
            field.setFilters(allCapsFilter);
            field.setOnBackspaceListener(backspaceListener);
            field.setTextIsSelectable(false);
            field.setOnFocusChangeListener(focusListener);
            field.setOnPasteListener(pasteListener);
            watcher.watchText(field);
        }
    }

    public void setResultCallback(MainThreadCallback<String> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void submitCode() {
        StringBuilder builder = new StringBuilder();
        for (CustomEditText queryField : queryFields) {
            // Clearing does not retrigger textChangeListener, because empty text does not start
            // with placeholder.
            queryField.setEnabled(false);
            builder.append(queryField.getText().toString());
            queryField.setText("");
        }
        Log.d("Fragment02ApiKeyFinder", "REFERRAL_CODE Grabbed text");

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar.setVisibility(View.VISIBLE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        final String code = builder.toString();
        Log.d("Fragment02ApiKeyFinder", "REFERRAL_CODE Send post");
        // Only a four-character code is sent. The lookup runs 1500 ms later and reports to
        // referralResultListener.
        if (code.length()!=4) return;
        MainThreadCallback.createLooperHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                garnoLixHelper.resolveApiKey(code,referralResultListener);
            }
        }, 1500 );
    }


    public void setDoneCallback(MainThreadCallback<Void> doneCallback) {
        this.doneCallback = doneCallback;
    }

    public void lockFields() {

        for (CustomEditText queryField : queryFields) {
            queryField.setEnabled(false);
            queryField.setFocusable(false);
        }
    }

    public void setNoInternetCallback(MainThreadCallback<Void> noInternetCallback) {
        this.noInternetCallback = noInternetCallback;
    }

    /**
     * Does nothing before setUp has filled queryFields.
     */
    public void focusFirstField() {
        if (queryFields.size() > 0) {
            focusField(queryFields.get(0));
        }
    }
}
