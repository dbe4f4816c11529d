/*
 * Copies the Activity from its provider into a PhotoPreviewCannotSubmitDialog's package-private
 * field. The field is written directly, so it has to stay non-private and within this package.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhotoPreviewCannotSubmitDialogMembersInjector implements MembersInjector<PhotoPreviewCannotSubmitDialog> {
    private final Provider<Activity> activityProvider;

    public PhotoPreviewCannotSubmitDialogMembersInjector(Provider<Activity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<PhotoPreviewCannotSubmitDialog> create(
            Provider<Activity> activityProvider) {
        return new PhotoPreviewCannotSubmitDialogMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(PhotoPreviewCannotSubmitDialog instance) {
        // A null target fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activity = activityProvider.get();
    }
}
