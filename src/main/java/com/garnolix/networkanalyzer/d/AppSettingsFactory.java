package com.garnolix.networkanalyzer.d;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppSettingsFactory implements Factory<AppSettings> {
    private final MembersInjector<AppSettings> membersInjector;

    public AppSettingsFactory(MembersInjector<AppSettings> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public AppSettings get() {
        return MembersInjectors.injectMembers(membersInjector, new AppSettings());
    }

    public static Factory<AppSettings> create(MembersInjector<AppSettings> membersInjector) {
        return new AppSettingsFactory(membersInjector);
    }
}
