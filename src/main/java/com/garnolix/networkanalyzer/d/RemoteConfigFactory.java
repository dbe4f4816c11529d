package com.garnolix.networkanalyzer.d;

import dagger.internal.Factory;

/**
 * Builds the pager indicator, which needs no inputs.
 */
public final class RemoteConfigFactory implements Factory<PagerIndicator> {
    private static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    @Override
    public PagerIndicator get() {
        return new PagerIndicator();
    }

    public static Factory<PagerIndicator> create() {
        return INSTANCE;
    }
}
