/*
 * Fills an IntroMoreInfoDialog's activity and analytics fields from two providers. The dialog
 * reads both in onCreateDialog and in its button handler, so injection has to run before the
 * dialog is created.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IntroMoreInfoDialogMembersInjector implements MembersInjector<IntroMoreInfoDialog> {
    private final Provider<Activity> activityProvider;
    private final Provider<GarnoLixHelper> analyticsProvider;

    public IntroMoreInfoDialogMembersInjector(Provider<Activity> activityProvider,
            Provider<GarnoLixHelper> analyticsProvider) {
        // Both asserts run only when Java assertions are enabled.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<IntroMoreInfoDialog> create(
            Provider<Activity> activityProvider,
            Provider<GarnoLixHelper> analyticsProvider) {
        return new IntroMoreInfoDialogMembersInjector(activityProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(IntroMoreInfoDialog instance) {
        // A null target fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
