package com.garnolix.networkanalyzer.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.garnolix.networkanalyzer.MainThreadCallback;

/**
 * EditText that hands backspace presses and pastes to listeners instead of acting on them itself.
 */
public class CustomEditText extends AppCompatEditText {
    private MainThreadCallback<CustomEditText> onBackspaceListener;
    private MainThreadCallback<CustomEditText> onPasteListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackspaceListener(MainThreadCallback<CustomEditText> listener) {
        onBackspaceListener = listener;
    }

    public void setOnPasteListener(MainThreadCallback<CustomEditText> listener) {
        onPasteListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && onBackspaceListener != null) {
            onBackspaceListener.onResult(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Soft keyboards delete through the input connection rather than key events.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0) {
                    // sendKeyEvent reports false even when the key is sent.
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && onPasteListener != null) {
            onPasteListener.onResult(this);
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
