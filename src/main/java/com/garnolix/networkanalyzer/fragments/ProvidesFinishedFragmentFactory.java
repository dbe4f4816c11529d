/*
 * Supplies a newly constructed FinishedFragment on each get call, after the stored MembersInjector
 * has filled its fields through MembersInjectors.injectMembers. The username and callbacks are not
 * set here, so callers must still use the fragment's setters. The constructor's null check never
 * fires because the flag is always true.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProvidesFinishedFragmentFactory implements Factory<FinishedFragment> {
  private static final boolean $assertionsDisabled;
  private final MembersInjector<FinishedFragment> provider;

  static {
    $assertionsDisabled = true;
  }

  public ProvidesFinishedFragmentFactory(MembersInjector<FinishedFragment> provider) {
    if (!$assertionsDisabled && provider == null) {
      throw new AssertionError();
    }
    this.provider = provider;
  }

  public FinishedFragment provide() {
    return MembersInjectors.injectMembers(this.provider, new FinishedFragment());
  }

  public static Factory<FinishedFragment> create(MembersInjector<FinishedFragment> provider) {
    return new ProvidesFinishedFragmentFactory(provider);
  }

  @Override
  public FinishedFragment get() {
    return provide();
  }
}
