/*
 * Screen offering scan, modem check and photo send actions, each reported through actionCallback
 * when its button is tapped. The two enable flags may be set before or after the view exists:
 * setUp applies the stored values and the setters update live buttons. A tap sets
 * actionInProgress, so later taps are dropped until hideLoading clears it; hideLoading also runs
 * on every onResume. showLoading reveals the loading overlay and needs the view to exist.
 */
package com.garnolix.networkanalyzer.fragments;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

@TypeMarker(R.layout.fragment_02_5_intercept)
public class InterceptFragment extends BaseHeaderFragment {

    public enum InterceptAction {
        SCAN, MODEM_CHECK, SEND_PHOTO
    }

    /**
     * Filled by InterceptFragmentMembersInjector. actionCallback comes instead from
     * setActionCallback and must be set before any button is tapped.
     */
    GarnoLixHelper analytics;
    Activity activity;
    MainThreadCallback<InterceptAction> actionCallback;

    @FieldMarker(R.id.intercept_photo_button)
    public View photoButton;

    @FieldMarker(R.id.intercept_scan_button)
    public View scanButton;

    @FieldMarker(R.id.intercept_modem_check_button)
    public View modemCheckButton;

    @FieldMarker(R.id.intercept_loading_wrapper)
    public View loadingWrapper;

    // set while an action is running, so further taps are ignored
    private boolean actionInProgress = false;

    /**
     * Stored so setUp can apply them when the view is created later.
     */
    private boolean modemCheckEnabled = false;
    private boolean photoSendEnabled = false;

    @Override
    public void setUp() {
        super.setUp();

        // Only switches buttons on; a false flag leaves whatever visibility the layout gives.
        if (photoSendEnabled) {
            photoButton.setVisibility(View.VISIBLE);
        }

        if (modemCheckEnabled) {
            modemCheckButton.setVisibility(View.VISIBLE);
        }

        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Check and set happen under the fragment's monitor, and the callback runs while
                // it is still held.
                synchronized (InterceptFragment.this) {
                    if (actionInProgress) {
                        return;
                    }

                    actionInProgress = true;
                    actionCallback.onResult(InterceptAction.SCAN);
                }
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (actionInProgress) {
                    return;
                }

                actionInProgress = true;
                actionCallback.onResult(InterceptAction.SEND_PHOTO);
            }
        });

        modemCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                synchronized (InterceptFragment.this) {
                    if (actionInProgress) {
                        return;
                    }

                    actionInProgress = true;
                    actionCallback.onResult(InterceptAction.MODEM_CHECK);
                }
            }
        });
    }

    public void setActionCallback(MainThreadCallback<InterceptAction> actionCallback) {

        this.actionCallback = actionCallback;
    }

    public void setModemCheckEnabled(boolean modemCheckEnabled) {

        this.modemCheckEnabled = modemCheckEnabled;

        // The button is null until the view is built; in that case the stored flag is applied by
        // setUp.
        if (modemCheckButton != null) {
            modemCheckButton.setVisibility(modemCheckEnabled ? View.VISIBLE : View.GONE);
        }

        Log.i("Fragment025Intercept", (modemCheckEnabled ? "ENABLING" : "DISABLING") + " MODEM CHECk");
    }

    public void showLoading() {

        loadingWrapper.setVisibility(View.VISIBLE);
    }

    public void setPhotoSendEnabled(boolean photoSendEnabled) {

        this.photoSendEnabled = photoSendEnabled;

        if (photoButton != null) {
            photoButton.setVisibility(photoSendEnabled ? View.VISIBLE : View.GONE);
        }

        Log.i("Fragment025Intercept", (photoSendEnabled ? "ENABLING" : "DISABLING") + " PHOTO SEND");
    }

    /**
     * Clears the tap guard even when the view is not built, so the next tap is accepted again.
     */
    public void hideLoading() {

        if (loadingWrapper != null) {
            loadingWrapper.setVisibility(View.GONE);
        }

        actionInProgress = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the overlay and the tap guard, so an action started before leaving
        // the screen does not keep the buttons blocked.
        hideLoading();
    }

}
