/*
 * Writes the Activity from its provider straight into a LocationPermissionDialog's package-private
 * field, so that field must not become private or leave this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationPermissionDialogMembersInjector implements MembersInjector<LocationPermissionDialog> {
    private final Provider<Activity> activityProvider;

    public LocationPermissionDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<LocationPermissionDialog> create(
            Provider<Activity> activityProvider) {
        return new LocationPermissionDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(LocationPermissionDialog instance) {
        // A null target fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
