/*
 * Supplies Android system services to the rest of the graph. The Builder takes an AppModule,
 * initialize turns it into one provider per service, and each getter simply calls its provider.
 * AppComponentImpl's pass-through factories call these getters on every get(), so a null returned
 * here surfaces there as a NullPointerException.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SystemServicesImpl implements AppComponent {
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private Provider<PowerManager> powerManagerProvider;
    private Provider<ClipboardManager> clipboardManagerProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;

    /**
     * Private so that construction only follows build()'s null check of the module; the assert
     * runs only with assertions enabled.
     */
    private SystemServicesImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * All providers come from the same module, which build() guarantees is non-null. Only the
     * Application provider goes through DoubleCheck.provider; the others are the bare factories.
     */
    private void initialize(final Builder builder) {
        // Cached, so the Application is obtained from the module at most once per component.
        this.applicationProvider =
                DoubleCheck.provider(
                        ApplicationFactory.create(builder.module));
        // Unscoped: every getContext() call goes back to ContextFactory and the module.
        this.contextProvider =
                ContextFactory.create(builder.module);
        this.inputMethodManagerProvider =
                InputMethodManagerFactory.create(builder.module);
        this.powerManagerProvider =
                PowerManagerFactory.create(builder.module);
        this.clipboardManagerProvider =
                ClipboardManagerFactory.create(builder.module);
        this.wifiManagerProvider =
                WifiManagerFactory.create(builder.module);
        this.connectivityManagerProvider =
                ConnectivityManagerFactory.create(builder.module);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each getter delegates to one provider and adds no null check of its own; AppComponentImpl
     * applies its own check to the results.
     */
    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return inputMethodManagerProvider.get();
    }

    @Override
    public ClipboardManager getClipboardManager() {
        return clipboardManagerProvider.get();
    }

    @Override
    public WifiManager getWifiManager() {
        return wifiManagerProvider.get();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return connectivityManagerProvider.get();
    }

    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        /**
         * Without a module every factory would be created from null, so build() refuses with
         * IllegalStateException; module(null) is rejected earlier with NullPointerException.
         */
        public AppComponent build() {
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new SystemServicesImpl(this);
        }

        public Builder module(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
