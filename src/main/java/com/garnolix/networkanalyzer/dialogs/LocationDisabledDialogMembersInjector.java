/*
 * Copies the Activity from its provider into a LocationDisabledDialog's package-private field; the
 * direct write means that field must stay non-private and in this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationDisabledDialogMembersInjector implements MembersInjector<LocationDisabledDialog> {
    private final Provider<Activity> activityProvider;

    public LocationDisabledDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<LocationDisabledDialog> create(
            Provider<Activity> activityProvider) {
        return new LocationDisabledDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(LocationDisabledDialog instance) {
        // A null target fails here with an explicit message rather than at the field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
