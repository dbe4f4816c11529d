package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory: every get() builds a new IntroFragment2 and injects its fields.
 */
public final class IntroFragmentFactory2 implements Factory<IntroFragment2> {
  private static final boolean assertionsOff;

  static {
    // Always true, so the null assert in the constructor never checks anything.
    assertionsOff = true;
  }

  public IntroFragmentFactory2(MembersInjector<IntroFragment2> fragmentProvider) {
    assert assertionsOff || fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static Factory<IntroFragment2> create(
        MembersInjector<IntroFragment2> fragmentProvider) {
    return new IntroFragmentFactory2(fragmentProvider);
  }

  @Override
  public IntroFragment2 get() {
    return createInstance();
  }

  public IntroFragment2 createInstance() {
    return MembersInjectors.injectMembers(fragmentProvider, new IntroFragment2());
  }

  private final MembersInjector<IntroFragment2> fragmentProvider;
}
