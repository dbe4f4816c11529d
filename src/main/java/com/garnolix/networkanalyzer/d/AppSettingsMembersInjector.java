package com.garnolix.networkanalyzer.d;

import android.content.Context;

import com.garnolix.networkanalyzer.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppSettingsMembersInjector implements MembersInjector<AppSettings> {
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public AppSettingsMembersInjector(Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<AppSettings> create(Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider) {
        return new AppSettingsMembersInjector(contextProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(AppSettings instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.context = contextProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
