/*
 * Creates NoInternetDialog instances for Dagger. Each get() call builds a fresh dialog and runs
 * the members injector on it before returning it.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoInternetDialogFactory implements Factory<NoInternetDialog> {
    private final MembersInjector<NoInternetDialog> membersInjector;

    public NoInternetDialogFactory(MembersInjector<NoInternetDialog> membersInjector) {
        // Only checked with Java assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public NoInternetDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new NoInternetDialog());
    }

    public static Factory<NoInternetDialog> create(MembersInjector<NoInternetDialog> membersInjector) {
        return new NoInternetDialogFactory(membersInjector);
    }
}
