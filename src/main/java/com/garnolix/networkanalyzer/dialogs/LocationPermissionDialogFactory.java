/*
 * Creates LocationPermissionDialog instances for Dagger. Each get() call builds a fresh dialog and
 * passes it through the members injector, so it is returned with its activity field already set.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LocationPermissionDialogFactory implements Factory<LocationPermissionDialog> {
    private final MembersInjector<LocationPermissionDialog> membersInjector;

    public LocationPermissionDialogFactory(MembersInjector<LocationPermissionDialog> membersInjector) {
        // Only checked when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public LocationPermissionDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new LocationPermissionDialog());
    }

    public static Factory<LocationPermissionDialog> create(
            MembersInjector<LocationPermissionDialog> membersInjector) {
        return new LocationPermissionDialogFactory(membersInjector);
    }
}
