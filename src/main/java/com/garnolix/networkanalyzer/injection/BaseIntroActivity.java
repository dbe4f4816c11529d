/*
 * Base for intro slider screens. It builds its injection component lazily, the same way
 * BaseActivity does, and injects itself during onCreate.
 */
package com.garnolix.networkanalyzer.injection;

import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.garnolix.networkanalyzer.MainActivity;

public abstract class BaseIntroActivity extends AppIntro {

    private ActivityInjector activityComponent;

    ActivityInjector getActivityComponent() {
        if (activityComponent == null) {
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
        // Injection runs right after super.onCreate; the cast means only a subclass that is also a
        // MainActivity can use this base, and any other subclass throws ClassCastException here.
        getActivityComponent().injectMainActivity((MainActivity)this);
    }
}
