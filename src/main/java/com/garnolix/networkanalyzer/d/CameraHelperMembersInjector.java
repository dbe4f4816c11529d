/*
 * Sets CameraHelper's context field from a Context provider, and CameraHelperFactory runs it on
 * every helper it builds.
 */
package com.garnolix.networkanalyzer.d;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraHelperMembersInjector implements MembersInjector<CameraHelper> {
    private final Provider<Context> contextProvider;

    public CameraHelperMembersInjector(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<CameraHelper> create(Provider<Context> contextProvider) {
        return new CameraHelperMembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(CameraHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so the helper keeps whatever Context the
        // provider gives at that moment. A null target throws before the provider is called.
        instance.context = contextProvider.get();
    }
}
