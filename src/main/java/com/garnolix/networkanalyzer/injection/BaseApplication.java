/*
 * Builds the app-wide component once in onCreate from an AppModule wrapping this Application.
 * getAppComponent returns null if it is called before onCreate has run.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Application;

public abstract class BaseApplication extends Application {
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = SystemServicesImpl.builder()
                .module(new AppModule(this))
                .build();
    }
}
