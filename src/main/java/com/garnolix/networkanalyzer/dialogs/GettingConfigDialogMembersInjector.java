/*
 * Writes the Activity from its provider into a GettingConfigDialog's package-private field, which
 * is why that field cannot be private or moved out of this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GettingConfigDialogMembersInjector implements MembersInjector<GettingConfigDialog> {
    private final Provider<Activity> activityProvider;

    public GettingConfigDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<GettingConfigDialog> create(Provider<Activity> activityProvider) {
        return new GettingConfigDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(GettingConfigDialog instance) {
        // A null target fails here with an explicit message rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
