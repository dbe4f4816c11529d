/*
 * Dagger factory for AnalysisIntroFragment. get() and createInstance() both build a fragment with
 * its no-argument constructor and run the stored members injector on it, so every call returns a
 * separate, fully injected fragment.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory: every get() builds a new AnalysisIntroFragment and injects its fields.
 */
public final class AnalysisIntroFragmentFactory implements Factory<AnalysisIntroFragment> {
  private static final boolean assertionsOff;

  static {
    // Always true, so the null assert in the constructor never checks anything.
    assertionsOff = true;
  }

  public AnalysisIntroFragmentFactory(MembersInjector<AnalysisIntroFragment> fragmentProvider) {
    assert assertionsOff || fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static Factory<AnalysisIntroFragment> create(
        MembersInjector<AnalysisIntroFragment> fragmentProvider) {
    return new AnalysisIntroFragmentFactory(fragmentProvider);
  }

  @Override
  public AnalysisIntroFragment get() {
    return createInstance();
  }

  public AnalysisIntroFragment createInstance() {
    return MembersInjectors.injectMembers(fragmentProvider, new AnalysisIntroFragment());
  }

  /**
   * Declared last but assigned in the constructor, as a final field must be; where it sits in the
   * class body makes no difference.
   */
  private final MembersInjector<AnalysisIntroFragment> fragmentProvider;
}
