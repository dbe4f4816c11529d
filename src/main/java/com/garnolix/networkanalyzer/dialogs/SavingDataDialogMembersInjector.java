/*
 * Sets the activity field of a SavingDataDialog from its provider. Since the field is written
 * directly, it must stay non-private within this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SavingDataDialogMembersInjector implements MembersInjector<SavingDataDialog> {
    private final Provider<Activity> activityProvider;

    public SavingDataDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<SavingDataDialog> create(Provider<Activity> activityProvider) {
        return new SavingDataDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(SavingDataDialog instance) {
        // A null target fails here with an explicit message rather than at the field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
