/*
 * Fills the dependency fields of an InterceptFragment from six providers, including the fields it
 * inherits from BaseHeaderFragment. The constructor, or the static create that wraps it, stores
 * the providers. injectMembers then asks each provider for a value and writes it straight into the
 * fragment's package-private fields, which is why those fields cannot be private. Injection has to
 * happen before the fragment's view is created, because setUp and the click listeners read these
 * fields.
 */
package com.garnolix.networkanalyzer.fragments;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InterceptFragmentMembersInjector implements MembersInjector<InterceptFragment> {
  private static final boolean $assertionsOff;
  private final Provider<Context> contextProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> feedbackNotifierProvider;
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<GarnoLixHelper> analyticsProvider;

  static {
    $assertionsOff = true;
  }

  public InterceptFragmentMembersInjector(Provider<Context> contextProvider, Provider<ClipboardManager> clipboardManagerProvider, Provider<FeedbackNotifier> feedbackNotifierProvider, Provider<AppSettings> appSettingsProvider, Provider<Activity> activityProvider, Provider<GarnoLixHelper> analyticsProvider) {
    // Providers are checked and stored in parameter order. Each check throws only when
    // $assertionsOff is false, which the static block rules out, so null providers are kept.
    if(!$assertionsOff && contextProvider == null) {
      throw new AssertionError();
    } else {
      this.contextProvider = contextProvider;
      if(!$assertionsOff && clipboardManagerProvider == null) {
        throw new AssertionError();
      } else {
        this.clipboardManagerProvider = clipboardManagerProvider;
        if(!$assertionsOff && feedbackNotifierProvider == null) {
          throw new AssertionError();
        } else {
          this.feedbackNotifierProvider = feedbackNotifierProvider;
          if(!$assertionsOff && appSettingsProvider == null) {
            throw new AssertionError();
          } else {
            this.appSettingsProvider = appSettingsProvider;
            if(!$assertionsOff && activityProvider == null) {
              throw new AssertionError();
            } else {
              this.activityProvider = activityProvider;
              if(!$assertionsOff && analyticsProvider == null) {
                throw new AssertionError();
              } else {
                this.analyticsProvider = analyticsProvider;
              }
            }
          }
        }
      }
    }
  }

  public static MembersInjector<InterceptFragment> create(Provider<Context> contextProvider, Provider<ClipboardManager> clipboardManagerProvider, Provider<FeedbackNotifier> feedbackNotifierProvider, Provider<AppSettings> appSettingsProvider, Provider<Activity> activityProvider, Provider<GarnoLixHelper> analyticsProvider) {
    return new InterceptFragmentMembersInjector(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider, activityProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(InterceptFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is queried.
    if(instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each provider's get is called once per injection, so whether two fragments share a value
      // depends on how each provider is scoped.
      instance.context = this.contextProvider.get();
      instance.clipboardManager = this.clipboardManagerProvider.get();
      instance.feedbackNotifier = this.feedbackNotifierProvider.get();
      instance.appSettings = this.appSettingsProvider.get();
      instance.activity = this.activityProvider.get();
      instance.analytics = this.analyticsProvider.get();
    }
  }
}
