/*
 * Dagger factory for CameraHelper. Each get() builds a new CameraHelper and runs the stored
 * members injector on it before returning it, so calls never share an instance.
 */
package com.garnolix.networkanalyzer.d;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CameraHelperFactory implements Factory<CameraHelper> {
    private final MembersInjector<CameraHelper> membersInjector;

    public CameraHelperFactory(MembersInjector<CameraHelper> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public CameraHelper get() {
        // Injection happens only after the no-argument constructor returns, so injected fields are
        // not yet set while that constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new CameraHelper());
    }

    public static Factory<CameraHelper> create(MembersInjector<CameraHelper> membersInjector) {
        return new CameraHelperFactory(membersInjector);
    }
}
