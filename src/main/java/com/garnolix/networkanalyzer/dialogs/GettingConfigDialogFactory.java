/*
 * Builds GettingConfigDialog instances for Dagger. Each get() call creates a new dialog and runs
 * the members injector on it, so callers receive it with its activity field already set.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GettingConfigDialogFactory implements Factory<GettingConfigDialog> {
    private final MembersInjector<GettingConfigDialog> membersInjector;

    public GettingConfigDialogFactory(MembersInjector<GettingConfigDialog> membersInjector) {
        // Checked only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public GettingConfigDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new GettingConfigDialog());
    }

    public static Factory<GettingConfigDialog> create(MembersInjector<GettingConfigDialog> membersInjector) {
        return new GettingConfigDialogFactory(membersInjector);
    }
}
