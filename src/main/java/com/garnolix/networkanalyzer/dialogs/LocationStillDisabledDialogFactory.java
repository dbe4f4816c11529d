/*
 * Supplies LocationStillDisabledDialog instances for Dagger. Every get() call constructs a new
 * dialog and runs the members injector on it, so the dialog is returned with its activity field
 * filled.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LocationStillDisabledDialogFactory implements Factory<LocationStillDisabledDialog> {
    private final MembersInjector<LocationStillDisabledDialog> membersInjector;

    public LocationStillDisabledDialogFactory(MembersInjector<LocationStillDisabledDialog> membersInjector) {
        // Checked only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public LocationStillDisabledDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new LocationStillDisabledDialog());
    }

    public static Factory<LocationStillDisabledDialog> create(
            MembersInjector<LocationStillDisabledDialog> membersInjector) {
        return new LocationStillDisabledDialogFactory(membersInjector);
    }
}
