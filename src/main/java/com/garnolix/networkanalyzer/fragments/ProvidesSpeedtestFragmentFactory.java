/*
 * Creates a new SpeedtestFragment for each get call and runs the stored MembersInjector on it
 * before returning it. Each instance gets its providers' values but no results and no resume
 * callback yet, so its setUp shows both rates as incomplete until setResults is called.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProvidesSpeedtestFragmentFactory implements Factory<SpeedtestFragment> {
    /**
     * Always true, so the constructor accepts a null injector without complaint.
     */
    private static final boolean $assertionsDisabled;
    private final MembersInjector<SpeedtestFragment> provider;

    static {
        $assertionsDisabled = true;
    }

    public ProvidesSpeedtestFragmentFactory(MembersInjector<SpeedtestFragment> provider) {
        if (!$assertionsDisabled && provider == null) {
            throw new AssertionError();
        }
        this.provider = provider;
    }

    public SpeedtestFragment provide() {
        return MembersInjectors.injectMembers(this.provider, new SpeedtestFragment());
    }

    public static Factory<SpeedtestFragment> create(MembersInjector<SpeedtestFragment> provider) {
        return new ProvidesSpeedtestFragmentFactory(provider);
    }

    @Override
    public SpeedtestFragment get() {
        return provide();
    }
}
