/*
 * Results screen for a speed test. It shows the download and upload rates rounded to two decimals,
 * or a did-not-complete message for any rate that is missing or not positive. A button fires the
 * resume callback and logs an analytics event. Results arrive through setResults and are cleared
 * with reset. setUp applies them to the views, and both methods rerun it once the views are bound.
 * SpeedtestFragmentMembersInjector fills both the inherited collaborator fields and this class's
 * own copies.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

@TypeMarker(value = R.layout.fragment_06_speedtest)
public class SpeedtestFragment extends BaseHeaderFragment {
    @FieldMarker(value = R.id.download_speed)
    public AppCompatTextView downloadSpeedText;

    @FieldMarker(value = R.id.download_units)
    public AppCompatTextView downloadUnitsText;

    @FieldMarker(value = R.id.dl_did_not_complete)
    public AppCompatTextView downloadIncompleteText;

    @FieldMarker(value = R.id.upload_speed)
    public AppCompatTextView uploadSpeedText;

    @FieldMarker(value = R.id.upload_units)
    public AppCompatTextView uploadUnitsText;

    @FieldMarker(value = R.id.ul_did_not_complete)
    public AppCompatTextView uploadIncompleteText;

    @FieldMarker(value = R.id.finished_button_start_over)
    public Button startOverButton;

    Context context4;
    ClipboardManager clipboardManager2;
    FeedbackNotifier state;
    AppSettings emailDetails;
    GarnoLixHelper analytics;

    /**
     * Must be set through setResumeCallback before the button is tapped, since resumeListener
     * calls it without a null check.
     */
    private MainThreadCallback<Void> resumeCallback;

    private double uploadMbps = 0.0;
    private double downloadMbps = 0.0;
    /**
     * Distinguishes no results yet from results of zero; setUp reads the two rates only when this
     * is true.
     */
    private boolean hasResults = false;

    View.OnClickListener resumeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resumeCallback.onResult(null);
            // The event is sent after the callback returns, so an exception thrown by the callback
            // skips tracking.
            analytics.trackEvent("screen-finished-resume");
        }
    };

    @Override
    public void setUp() {
        // Runs the parent class's setUp before this screen's own view work.
        super.setUp();

        this.startOverButton.setOnClickListener(resumeListener);

        if (hasResults) {
            if (uploadMbps > 0.0) {
                // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235 and divides back
                // to 12.35; Double.toString prints a whole value such as 5 as "5.0".
                uploadSpeedText.setText(Double.toString(Math.round(uploadMbps * 100.0) / 100.0));
                uploadSpeedText.setVisibility(View.VISIBLE);
                uploadUnitsText.setVisibility(View.VISIBLE);
                uploadIncompleteText.setVisibility(View.GONE);
            } else {
                uploadSpeedText.setVisibility(View.GONE);
                uploadUnitsText.setVisibility(View.GONE);
                uploadIncompleteText.setVisibility(View.VISIBLE);
            }

            if (downloadMbps > 0.0) {
                downloadSpeedText.setText(Double.toString(Math.round(downloadMbps * 100.0) / 100.0));
                downloadSpeedText.setVisibility(View.VISIBLE);
                downloadUnitsText.setVisibility(View.VISIBLE);
                downloadIncompleteText.setVisibility(View.GONE);
            } else {
                downloadSpeedText.setVisibility(View.GONE);
                downloadUnitsText.setVisibility(View.GONE);
                downloadIncompleteText.setVisibility(View.VISIBLE);
            }

        } else {
            uploadSpeedText.setVisibility(View.GONE);
            uploadUnitsText.setVisibility(View.GONE);
            uploadIncompleteText.setVisibility(View.VISIBLE);

            downloadSpeedText.setVisibility(View.GONE);
            downloadUnitsText.setVisibility(View.GONE);
            downloadIncompleteText.setVisibility(View.VISIBLE);
        }
    }

    public void setResults(Pair<Double, Double> results) {
        // The pair's first value is taken as the download rate and the second as the upload rate.
        this.downloadMbps = results.first;
        this.uploadMbps = results.second;
        hasResults = true;

        // Reruns setUp only when the views are bound; otherwise the stored values appear on the
        // next setUp.
        if (uploadSpeedText != null && downloadSpeedText != null) {
            setUp();
        }
    }

    public void setResumeCallback(MainThreadCallback<Void> startOverCallback) {
        this.resumeCallback = startOverCallback;
    }

    public void reset() {
        this.hasResults = false;
        this.downloadMbps = 0;
        this.uploadMbps = 0;
        // Any exception from setUp, for example when the views are not bound yet, is caught and
        // ignored, so reset can be called at any point, and the cleared state then shows on the
        // next setUp.
        try {
            setUp();
        } catch (Exception e) {
        }
    }
}
