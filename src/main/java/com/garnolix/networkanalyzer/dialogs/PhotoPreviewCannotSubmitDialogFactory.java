/*
 * Creates PhotoPreviewCannotSubmitDialog instances for Dagger. Each get() call builds a fresh
 * dialog and runs the members injector on it, so the dialog is returned with its activity field
 * already set.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhotoPreviewCannotSubmitDialogFactory implements Factory<PhotoPreviewCannotSubmitDialog> {
    private final MembersInjector<PhotoPreviewCannotSubmitDialog> membersInjector;

    public PhotoPreviewCannotSubmitDialogFactory(MembersInjector<PhotoPreviewCannotSubmitDialog> membersInjector) {
        // Only checked when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PhotoPreviewCannotSubmitDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new PhotoPreviewCannotSubmitDialog());
    }

    public static Factory<PhotoPreviewCannotSubmitDialog> create(
            MembersInjector<PhotoPreviewCannotSubmitDialog> membersInjector) {
        return new PhotoPreviewCannotSubmitDialogFactory(membersInjector);
    }
}
