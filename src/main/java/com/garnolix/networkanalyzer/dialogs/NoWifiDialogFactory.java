/*
 * Supplies NoWifiDialog instances for Dagger. Every get() call constructs a new dialog and passes
 * it through the members injector before returning.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoWifiDialogFactory implements Factory<NoWifiDialog> {
    private final MembersInjector<NoWifiDialog> membersInjector;

    public NoWifiDialogFactory(MembersInjector<NoWifiDialog> membersInjector) {
        // Checked only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public NoWifiDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new NoWifiDialog());
    }

    public static Factory<NoWifiDialog> create(MembersInjector<NoWifiDialog> membersInjector) {
        return new NoWifiDialogFactory(membersInjector);
    }
}
