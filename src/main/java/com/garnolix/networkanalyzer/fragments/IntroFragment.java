/*
 * Intro screen with a details link, a EULA link and a next button, each wired in setUp after
 * BaseFragment binds the views. Tapping details opens the injected IntroMoreInfoDialog and
 * detaches its own listener. The dialog's callback reattaches the listener and clears
 * detailsShown, so the dialog cannot be opened twice at once. The next and EULA taps report to
 * optional callbacks, and the EULA tap also opens the EULA URL through ACTION_VIEW.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.dialogs.IntroMoreInfoDialog;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

@TypeMarker(R.layout.fragment_01_intro)
public final class IntroFragment extends BaseFragment {

    @FieldMarker(R.id.intro_button_next)
    public Button nextButton;

    @FieldMarker(R.id.intro_text_details)
    public View detailsText;

    @FieldMarker(R.id.intro_text_eula)
    public View eulaText;

    /**
     * Filled by IntroFragmentMembersInjector. moreDetailsDialog must be present before setUp runs,
     * since setUp registers a callback on it.
     */
    Context context;
    GarnoLixHelper analytics;
    IntroMoreInfoDialog moreDetailsDialog;

    private MainThreadCallback<Void> nextCallback;
    private MainThreadCallback<Void> eulaCallback;

    /**
     * True from a details tap until the dialog's callback runs; the boxed value is unboxed by
     * isDetailsShown.
     */
    private Boolean detailsShown = false;

    private View.OnClickListener detailsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Removed first so further taps do nothing while the dialog is open.
            detailsText.setOnClickListener(null);
            moreDetailsDialog.show(getFragmentManager(), "MoreDetails");
            analytics.setUserState("details-click");

            detailsShown = true;
        }
    };

    private View.OnClickListener eulaClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            analytics.setUserState("eula-click");
            // The callback is optional; the URL is opened whether or not one is set.
            if (eulaCallback != null) {
                eulaCallback.onResult(null);
            }
            String url = getString(R.string.url_eula);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    };

    @Override
    public void setUp() {
        // Registered before the details listener is attached, so the dialog always has a callback
        // to report back to.
        moreDetailsDialog.setCallback(new MainThreadCallback<Void>() {

            @Override
            public void onResult(Void result) {
                detailsShown = false;
                detailsText.setOnClickListener(detailsClickListener);
            }
        });

        detailsText.setOnClickListener(detailsClickListener);
        eulaText.setOnClickListener(eulaClickListener);

        nextButton.setOnClickListener(nextClickListener);
    }

    private final View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Log.v("Fragment01Intro", "Next Button Tapped");

            if (nextCallback != null) {
                nextCallback.onResult(null);
            }
        }
    };

    public void setNextCallback(MainThreadCallback<Void> nextCallback) {
        this.nextCallback = nextCallback;
    }

    public void disableNextButton() {

        // Dimmed to half opacity as well as disabled; needs the view to exist.
        nextButton.setAlpha(0.5f);
        nextButton.setEnabled(false);
    }

    public void setEulaCallback(MainThreadCallback<Void> eulaCallback) {

        this.eulaCallback = eulaCallback;
    }

    public void enableNextButton() {

        // Also forces the button visible, whereas disableNextButton leaves visibility unchanged.
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setAlpha(1f);
        nextButton.setEnabled(true);
    }

    public boolean isDetailsShown() {

        return detailsShown;
    }
}
