/*
 * Dagger factory for PagerIndicator. create() always returns the one shared factory, but each
 * get() still builds a new indicator.
 */
package com.garnolix.networkanalyzer.d;

import dagger.internal.Factory;

/**
 * Builds the pager indicator, which needs no inputs.
 */
public final class PagerIndicatorFactory implements Factory<PagerIndicator> {
    private static final PagerIndicatorFactory INSTANCE = new PagerIndicatorFactory();

    @Override
    public PagerIndicator get() {
        return new PagerIndicator();
    }

    public static Factory<PagerIndicator> create() {
        return INSTANCE;
    }
}
