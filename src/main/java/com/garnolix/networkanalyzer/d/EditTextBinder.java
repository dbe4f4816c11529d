/*
 * Relays every text change from any watched CustomEditText to one shared listener. Each change is
 * paired with the field it came from.
 */
package com.garnolix.networkanalyzer.d;

import android.text.Editable;
import android.util.Pair;

import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.CustomEditText;
import com.garnolix.networkanalyzer.custom.EmptyTextWatcher;

public class EditTextBinder {

    private MainThreadCallback<Pair<CustomEditText, Editable>> listener;

    public EditTextBinder(MainThreadCallback<Pair<CustomEditText, Editable>> listener) {
        this.listener = listener;
    }

    /**
     * Can be called for several fields. Each field gets its own watcher, and all of them report to
     * the same listener.
     */
    public void watchText(final CustomEditText editText) {
        editText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onResult(new Pair<>(editText, s));
            }
        });
    }
}
