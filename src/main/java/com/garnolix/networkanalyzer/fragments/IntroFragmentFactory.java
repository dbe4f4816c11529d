/*
 * Creates IntroFragment instances with their dependencies filled. createFragment and get each
 * construct a new fragment, pass it through the stored MembersInjector and return that same
 * instance.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroFragmentFactory implements Factory {
  private static final boolean $assertionsOff;
  private final MembersInjector<IntroFragment> provider;

  static {
    $assertionsOff = true;
  }

  public IntroFragmentFactory(MembersInjector<IntroFragment> provider) {
    // Throws only when $assertionsOff is false. The static block sets it to true, so a null
    // provider is stored as given.
    if(!$assertionsOff && provider == null) {
      throw new AssertionError();
    } else {
      this.provider = provider;
    }
  }

  public static Factory<IntroFragment> create(MembersInjector<IntroFragment> provider) {
    return new IntroFragmentFactory(provider);
  }

  public IntroFragment createFragment() {
    return MembersInjectors.injectMembers(this.provider, new IntroFragment());
  }

  @Override
  public Object get() {
    return this.createFragment();
  }

}
