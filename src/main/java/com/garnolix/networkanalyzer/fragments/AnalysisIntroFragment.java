/*
 * Drives the screen shown before the analysis. setUp fills the content and attaches the click
 * handlers. refreshContent rebuilds the titles, the back button and the device or router image
 * from GarnoLixHelper and two local flags. The owner switches the screen between the next button
 * and a spinner with showNextButton and showLoading. showLoadingText adds a waiting message later,
 * but only if loading is still shown by then. The view fields carry FieldMarker layout ids, and
 * the dependency fields are filled by AnalysisIntroFragmentMembersInjector.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.AppPreferences;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.ProximaTextView;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

/**
 * Intro screen before the analysis: a title, a device or router image, and a next button that can
 * be swapped for a loading spinner.
 */
@TypeMarker(value = R.layout.fragment_03_analysis_intro)
public class AnalysisIntroFragment extends BaseHeaderFragment {
    /**
     * Filled from the same Context provider as the context field, through a separate get() call.
     */
    Context context2;
    @FieldMarker(value = R.id.analysis_intro_button_next) public Button nextButton;
    AppPreferences appPreferences;
    @FieldMarker(value = R.id.analysis_intro_progress_bar) public ProgressBar loadingBar;
    @FieldMarker(value = R.id.analysis_intro_loading_text) public View loadingText;
    @FieldMarker(value = R.id.analysis_intro_title) public ProximaTextView titleText;
    @FieldMarker(value = R.id.analysis_intro_title_2) public ProximaTextView secondTitleText;
    @FieldMarker(value = R.id.analysis_intro_image_device) public AppCompatImageView deviceImage;
    @FieldMarker(value = R.id.analysis_intro_image_router) public AppCompatImageView routerImage;
    @FieldMarker(value = R.id.analysis_intro_back_button) public AppCompatImageView backButton;

    /**
     * Must be set before the next button is tapped, because the click listener calls it without a
     * null check.
     */
    private MainThreadCallback<Void> nextCallback;
    private boolean backVisible = false;
    private boolean showFirstTitle = true;
    GarnoLixHelper garnoLixHelper;

    private final View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes null because the callback carries no value, only the fact that next was
            // tapped.
            nextCallback.onResult(null);
        }
    };

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back button is disabled while loading, so this check ignores taps on it during
            // that time.
            if (!backButton.isEnabled()) return;
            // Back handling is left to the activity instead of this fragment.
            getActivity().onBackPressed();

        }
    };

    @Override
    public void setUp() {
        super.setUp();
        // Content is filled before the click listeners are attached.
        refreshContent();
        // The large logo is shown only when the display is at least 850 pixels tall.
        largeLogo.setVisibility(getActivity().getWindowManager().getDefaultDisplay().getHeight() < 850 ? View.GONE : View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so calling setUp again does not stack
        // handlers.
        nextButton.setOnClickListener(nextClickListener);
        backButton.setOnClickListener(backClickListener);
    }

    public void setNextCallback(MainThreadCallback<Void> callback) {
        nextCallback = callback;
    }

    /**
     * Read only by refreshContent, so a change is visible only after the next refresh.
     */
    public void setBackVisible(boolean visible) {
        backVisible = visible;
    }

    public boolean isBackVisible(){
        return backVisible;
    }

    /**
     * One-way switch to the second title. It takes effect on the next refreshContent.
     */
    public void showSecondTitle() {
        showFirstTitle = false;
    }

    /**
     * Shares the fragment lock with showLoading and the posted check in showLoadingText.
     */
    public synchronized void showNextButton() {
        // Reverses showLoading and also hides the text that showLoadingText may have revealed.
        nextButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        backButton.setEnabled(true);
        backButton.setAlpha(1f);
    }

    /**
     * Leaves loadingText as it is. The text stays hidden until the check posted by showLoadingText
     * finds the spinner still visible.
     */
    public synchronized void showLoading() {
        nextButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // Disabling the button is what blocks taps, through the early return in backClickListener.
        // The half alpha only shows that state.
        backButton.setEnabled(false);
        backButton.setAlpha(0.5f);
    }

    /**
     * Returns at once, and the visible change comes later on the main thread. Example: if
     * showLoading, showLoadingText and showNextButton run in turn on the main thread, the text
     * stays hidden, because the posted runnable runs after showNextButton has hidden the spinner.
     */
    public synchronized void showLoadingText() {

        // Posted to the main looper, so it runs after any update already queued there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Holding the fragment's lock keeps the check and the change from interleaving
                // with showNextButton or showLoading called on another thread.
                synchronized (AnalysisIntroFragment.this){
                    // The text is shown only if loading is still in progress when this runs. If
                    // showNextButton has already run, the text stays hidden.
                    if (loadingBar.getVisibility()==View.VISIBLE){
                        loadingText.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    public void refreshContent() {
          // The client config is refreshed even before the views are bound. The null check below
          // then skips the view updates.
          garnoLixHelper.refreshClientConfig();
          // Only titleText is checked. The other view fields are used below on the assumption that
          // they are bound whenever it is.
          if (titleText == null) {
              return;
          }
        if (backVisible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        // Both texts are set on every refresh, so whichever title the flag shows has current text.
        titleText.setText(garnoLixHelper.getIntroTitle());
        secondTitleText.setText(garnoLixHelper.getPreviouslyRunTitle());
        if (showFirstTitle) {
            titleText.setVisibility(View.VISIBLE);
            secondTitleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.GONE);
            secondTitleText.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two images is visible, chosen by isNextToRouter.
        if (garnoLixHelper.isNextToRouter()) {
            deviceImage.setVisibility(View.GONE);
            routerImage.setVisibility(View.VISIBLE);
        } else {
            deviceImage.setVisibility(View.VISIBLE);
            routerImage.setVisibility(View.GONE);
        }
      }

    /**
     * Returns false after showLoading until showNextButton runs again.
     */
    public boolean isBackEnabled(){
        return backButton.isEnabled();
    }
}
