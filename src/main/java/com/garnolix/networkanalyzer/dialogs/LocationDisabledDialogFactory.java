/*
 * Supplies LocationDisabledDialog instances for Dagger. Each get() call constructs a new dialog
 * and runs the members injector on it before returning, so its activity field is always filled.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LocationDisabledDialogFactory implements Factory<LocationDisabledDialog> {
    private final MembersInjector<LocationDisabledDialog> membersInjector;

    public LocationDisabledDialogFactory(MembersInjector<LocationDisabledDialog> membersInjector) {
        // Checked only with Java assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public LocationDisabledDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new LocationDisabledDialog());
    }

    public static Factory<LocationDisabledDialog> create(
            MembersInjector<LocationDisabledDialog> membersInjector) {
        return new LocationDisabledDialogFactory(membersInjector);
    }
}
