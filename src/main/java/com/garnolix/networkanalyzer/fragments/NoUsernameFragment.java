/*
 * Screen showing a username and a next button that reports to nextCallback. The username may
 * arrive before or after the view exists: setUsername stores it and writes it to a live text view,
 * and setUp writes the stored value once the view is built. setUp also hides the large logo on
 * short displays.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

@TypeMarker(R.layout.fragment_01_5_no_username)
public class NoUsernameFragment extends BaseFragment {

    @FieldMarker(R.id.no_username_text_username)
    public TextView usernameText;

    @FieldMarker(R.id.no_username_button_next)
    public Button nextButton;

    @FieldMarker(R.id.large_logo)
    public View largeLogo;

    /**
     * Filled by NoUsernameFragmentMembersInjector; username is not injected and comes only from
     * setUsername.
     */
    Context context;
    FeedbackNotifier feedbackNotifier;
    AppSettings appSettings;
    ClipboardManager clipboardManager;
    
    String username;

    private MainThreadCallback<Void> nextCallback;
    
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            nextCallback.onResult(null);
        }
    };

    @Override
    public void setUp() {

        usernameText.setText(username);
        nextButton.setOnClickListener(nextClickListener);

        // hide the large logo on short screens
        if (getActivity().getWindowManager().getDefaultDisplay().getHeight() < 850) {
            // Display.getHeight is in pixels, for example a height of 800 hides the logo while 850
            // or more shows it.
            largeLogo.setVisibility(View.GONE);
        } else {
            largeLogo.setVisibility(View.VISIBLE);
        }

    }

    public void setNextCallback(MainThreadCallback<Void> nextCallback) {

        this.nextCallback = nextCallback;
    }
    
    public void setUsername(String username) {

        this.username = username;
        
        // usernameText stays null until the view is built; setUp then shows the stored value.
        if (usernameText != null) {
            usernameText.setText(username);
        }
    }

}
