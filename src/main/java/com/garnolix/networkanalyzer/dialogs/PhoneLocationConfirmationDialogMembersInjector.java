/*
 * Copies an Activity and a GarnoLixHelper from two providers into the activity and analytics
 * fields of a PhoneLocationConfirmationDialog. PhoneLocationConfirmationDialogFactory runs this on
 * every dialog it creates. The providers are stored once, when the injector is built, and are
 * asked again on each injection, so every dialog gets whatever instances they hand out at that
 * moment.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;

import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity and analytics fields of a PhoneLocationConfirmationDialog. Each injection
 * calls get() once on each provider.
 */
public final class PhoneLocationConfirmationDialogMembersInjector implements MembersInjector<PhoneLocationConfirmationDialog> {
  private static final boolean $assertionsOff;
  private final Provider<Activity> activityProvider;
  private final Provider<GarnoLixHelper> garnoLixHelperProvider;

  static {
    // This is always true, so neither null check in the constructor throws, and a null provider is
    // stored as given.
    $assertionsOff = true;
  }

  public PhoneLocationConfirmationDialogMembersInjector(Provider<Activity> activityProvider, Provider<GarnoLixHelper> garnoLixHelperProvider) {
    // The nested branches hold one check per provider. With the flag set, both fall through to a
    // plain assignment.
    if(!$assertionsOff && activityProvider == null) {
      throw new AssertionError();
    } else {
      this.activityProvider = activityProvider;
      if(!$assertionsOff && garnoLixHelperProvider == null) {
        throw new AssertionError();
      } else {
        this.garnoLixHelperProvider = garnoLixHelperProvider;
      }
    }
  }

  public static MembersInjector<PhoneLocationConfirmationDialog> create(Provider<Activity> activityProvider, Provider<GarnoLixHelper> garnoLixHelperProvider) {
    return new PhoneLocationConfirmationDialogMembersInjector(activityProvider, garnoLixHelperProvider);
  }

  @Override
  public void injectMembers(PhoneLocationConfirmationDialog instance) {
    // A null dialog is rejected before any provider is called.
    if(instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The activity is fetched before the helper, so if the activity provider throws, analytics
      // is left unset.
      instance.activity = this.activityProvider.get();
      instance.analytics = this.garnoLixHelperProvider.get();
    }
  }
}
