/*
 * Builds FeedbackNotifier objects for Dagger. get() makes one with the no-argument constructor and
 * passes it through the stored members injector, which sets its activity before it is returned.
 */
package com.garnolix.networkanalyzer.d;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory that hands out FeedbackNotifier instances; nothing is cached, so every request yields a
 * new object.
 */
public final class FeedbackNotifierFactory implements Factory<FeedbackNotifier> {
  private final MembersInjector<FeedbackNotifier> membersInjector;

  public FeedbackNotifierFactory(MembersInjector<FeedbackNotifier> membersInjector) {
    // The assert is checked only when the JVM runs with assertions enabled. Without them, a null
    // injector is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public FeedbackNotifier get() {
    // A fresh FeedbackNotifier is passed with membersInjector to MembersInjectors.injectMembers on each call, and its
    // result is returned.
    return MembersInjectors.injectMembers(membersInjector, new FeedbackNotifier());
  }

  public static Factory<FeedbackNotifier> create(MembersInjector<FeedbackNotifier> membersInjector) {
    return new FeedbackNotifierFactory(membersInjector);
  }
}
