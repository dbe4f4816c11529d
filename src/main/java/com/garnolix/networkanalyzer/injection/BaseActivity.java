/*
 * Base screen that tints the status and navigation bars and lazily builds a per-activity injection
 * component. That component combines the application's component with an ActivityModule wrapping
 * this activity.
 */
package com.garnolix.networkanalyzer.injection;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.garnolix.activenet.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first getActivityComponent call and reused after that, so each activity
     * instance gets a single component.
     */
    private ActivityInjector activityComponent;

    public ActivityInjector getActivityComponent() {
        if (activityComponent == null) {
            // Casts getApplication() to BaseApplication, so the app's Application class must
            // extend it, and that class's onCreate must already have built the app component.
            activityComponent = AppComponentImpl.builder()
                    .appComponent(((BaseApplication) getApplication()).getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }

        return activityComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource color is read without a theme; a value of 0 skips the tinting below.
        int statusBarColor = getResources().getColor(R.color.color_status_bar);

        // Tint the status and navigation bars on Lollipop and later
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status has to be cleared and system bar backgrounds enabled, otherwise
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(statusBarColor);
        }
    }
}
