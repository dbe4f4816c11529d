/*
 * Sets a NoWifiDialog's activity and messages fields from two providers. Both are read in
 * onCreateDialog, as builder context and as title and message text, so injection must run before
 * the dialog is created.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import com.garnolix.networkanalyzer.d.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoWifiDialogMembersInjector implements MembersInjector<NoWifiDialog> {
    private final Provider<Activity> activityProvider;
    private final Provider<AppSettings> messagesProvider;

    public NoWifiDialogMembersInjector(
            Provider<Activity> activityProvider,
            Provider<AppSettings> messagesProvider) {
        // Both asserts run only with Java assertions enabled.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert messagesProvider != null;
        this.messagesProvider = messagesProvider;
    }

    public static MembersInjector<NoWifiDialog> create(
            Provider<Activity> activityProvider,
            Provider<AppSettings> messagesProvider) {
        return new NoWifiDialogMembersInjector(activityProvider, messagesProvider);
    }

    @Override
    public void injectMembers(NoWifiDialog instance) {
        // A null target fails here with an explicit message rather than at the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
        instance.messages = messagesProvider.get();
    }
}
