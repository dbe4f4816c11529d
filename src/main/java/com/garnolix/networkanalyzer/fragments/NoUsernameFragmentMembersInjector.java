/*
 * Fills a NoUsernameFragment's context, clipboard manager, feedback notifier and settings fields
 * from four providers. The constructor, or the static create that wraps it, stores the providers,
 * and injectMembers writes one value from each into the fragment's package-private fields. The
 * username is left untouched and must still be supplied through setUsername.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;

import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoUsernameFragmentMembersInjector implements MembersInjector<NoUsernameFragment> {
  private static final boolean $assertionsOff;
  private final Provider<Context> contextProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> feedbackNotifierProvider;
  private final Provider<AppSettings> appSettingsProvider;

  static {
    $assertionsOff = true;
  }

  public NoUsernameFragmentMembersInjector(Provider<Context> contextProvider, Provider<ClipboardManager> clipboardManagerProvider, Provider<FeedbackNotifier> feedbackNotifierProvider, Provider<AppSettings> appSettingsProvider) {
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
          }
        }
      }
    }
  }

  public static MembersInjector<NoUsernameFragment> create(Provider<Context> contextProvider, Provider<ClipboardManager> clipboardManagerProvider, Provider<FeedbackNotifier> feedbackNotifierProvider, Provider<AppSettings> appSettingsProvider) {
    return new NoUsernameFragmentMembersInjector(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(NoUsernameFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is queried.
    if(instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each provider's get is called once per injection, so whether fragments share a value
      // depends on each provider's scoping.
      instance.context = this.contextProvider.get();
      instance.clipboardManager = this.clipboardManagerProvider.get();
      instance.feedbackNotifier = this.feedbackNotifierProvider.get();
      instance.appSettings = this.appSettingsProvider.get();
    }
  }
}
