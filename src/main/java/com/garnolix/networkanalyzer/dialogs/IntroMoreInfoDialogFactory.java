/*
 * Creates IntroMoreInfoDialog instances for Dagger. Every get() call builds a fresh dialog and
 * passes it through the members injector, so it arrives with its activity and analytics fields
 * set.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroMoreInfoDialogFactory implements Factory<IntroMoreInfoDialog> {
    private final MembersInjector<IntroMoreInfoDialog> membersInjector;

    public IntroMoreInfoDialogFactory(MembersInjector<IntroMoreInfoDialog> membersInjector) {
        // Only checked when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public IntroMoreInfoDialog get() {
        return MembersInjectors.injectMembers(membersInjector, new IntroMoreInfoDialog());
    }

    public static Factory<IntroMoreInfoDialog> create(MembersInjector<IntroMoreInfoDialog> membersInjector) {
        return new IntroMoreInfoDialogFactory(membersInjector);
    }
}
