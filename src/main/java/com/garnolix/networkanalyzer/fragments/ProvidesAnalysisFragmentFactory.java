/*
 * Builds a new AnalysisFragment on every get call. provide constructs it with the no-argument
 * constructor, hands it to the stored MembersInjector through MembersInjectors.injectMembers, and
 * returns the injected fragment. The constructor and create only capture the injector, and the
 * always-true flag disables its null check.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProvidesAnalysisFragmentFactory implements Factory<AnalysisFragment> {
  private static final boolean $assertionsDisabled;
  private final MembersInjector<AnalysisFragment> provider;

  static {
    $assertionsDisabled = true;
  }

  public ProvidesAnalysisFragmentFactory(MembersInjector<AnalysisFragment> provider) {
    if (!$assertionsDisabled && provider == null) {
      throw new AssertionError();
    }
    this.provider = provider;
  }

  public AnalysisFragment provide() {
    return MembersInjectors.injectMembers(this.provider, new AnalysisFragment());
  }

  public static Factory<AnalysisFragment> create(MembersInjector<AnalysisFragment> provider) {
    return new ProvidesAnalysisFragmentFactory(provider);
  }

  @Override
  public AnalysisFragment get() {
    return provide();
  }
}
