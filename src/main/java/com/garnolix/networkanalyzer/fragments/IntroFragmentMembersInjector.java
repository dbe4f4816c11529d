/*
 * Fills an IntroFragment's context, analytics and details dialog fields from three providers.
 * injectMembers writes directly into the fragment's package-private fields, and it must run before
 * the view is built because setUp uses moreDetailsDialog.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.Context;

import com.garnolix.networkanalyzer.dialogs.IntroMoreInfoDialog;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IntroFragmentMembersInjector implements MembersInjector<IntroFragment> {
  private static final boolean $assertionsOff;
  private final Provider<Context> contextProvider;
  private final Provider<GarnoLixHelper> analyticsProvider;
  private final Provider<IntroMoreInfoDialog> moreDetailsDialogProvider;

  static {
    $assertionsOff = true;
  }

  public IntroFragmentMembersInjector(Provider<Context> contextProvider, Provider<GarnoLixHelper> analyticsProvider, Provider<IntroMoreInfoDialog> moreDetailsDialogProvider) {
    // Providers are checked and stored in parameter order. Each check throws only when
    // $assertionsOff is false, which the static block rules out.
    if(!$assertionsOff && contextProvider == null) {
      throw new AssertionError();
    } else {
      this.contextProvider = contextProvider;
      if(!$assertionsOff && analyticsProvider == null) {
        throw new AssertionError();
      } else {
        this.analyticsProvider = analyticsProvider;
        if(!$assertionsOff && moreDetailsDialogProvider == null) {
          throw new AssertionError();
        } else {
          this.moreDetailsDialogProvider = moreDetailsDialogProvider;
        }
      }
    }
  }

  public static MembersInjector<IntroFragment> create(Provider<Context> contextProvider, Provider<GarnoLixHelper> analyticsProvider, Provider<IntroMoreInfoDialog> moreDetailsDialogProvider) {
    return new IntroFragmentMembersInjector(contextProvider, analyticsProvider, moreDetailsDialogProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // A null fragment fails before any provider is queried.
    if(instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each provider's get is called once per injection, so sharing across fragments depends on
      // each provider's scoping.
      instance.context = this.contextProvider.get();
      instance.analytics = this.analyticsProvider.get();
      instance.moreDetailsDialog = this.moreDetailsDialogProvider.get();
    }
  }
}
