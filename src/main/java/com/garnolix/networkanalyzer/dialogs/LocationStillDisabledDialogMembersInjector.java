/*
 * Sets a LocationStillDisabledDialog's package-private activity field from its provider; because
 * the injector assigns the field directly, it must stay non-private and in this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationStillDisabledDialogMembersInjector implements MembersInjector<LocationStillDisabledDialog> {
    private final Provider<Activity> activityProvider;

    public LocationStillDisabledDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<LocationStillDisabledDialog> create(
            Provider<Activity> activityProvider) {
        return new LocationStillDisabledDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(LocationStillDisabledDialog instance) {
        // A null target fails here with an explicit message rather than at the field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
