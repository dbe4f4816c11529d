/*
 * Fills a NoInternetDialog's activity and messages fields from two providers. The dialog uses the
 * activity as its builder context and reads messages both when building and when shown, so
 * injection must come before creation.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import com.garnolix.networkanalyzer.d.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoInternetDialogMembersInjector implements MembersInjector<NoInternetDialog> {
    private final Provider<Activity> activityProvider;
    private final Provider<AppSettings> messagesProvider;

    public NoInternetDialogMembersInjector(Provider<Activity> activityProvider,
            Provider<AppSettings> messagesProvider) {
        // Both asserts run only when Java assertions are enabled.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert messagesProvider != null;
        this.messagesProvider = messagesProvider;
    }

    public static MembersInjector<NoInternetDialog> create(
            Provider<Activity> activityProvider,
            Provider<AppSettings> messagesProvider) {
        return new NoInternetDialogMembersInjector(activityProvider, messagesProvider);
    }

    @Override
    public void injectMembers(NoInternetDialog instance) {
        // A null target fails here with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
        instance.messages = messagesProvider.get();
    }
}
