/*
 * Creates NoUsernameFragment instances with their dependencies filled. createFragment and get each
 * construct a new fragment, pass it through the stored MembersInjector and return that same
 * instance.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoUsernameFragmentFactory implements Factory {
  private static final boolean $assertionsOff;
  private final MembersInjector<NoUsernameFragment> provider;

  static {
    $assertionsOff = true;
  }

  public NoUsernameFragmentFactory(MembersInjector<NoUsernameFragment> provider) {
    // Throws only when $assertionsOff is false. The static block sets it to true, so a null
    // provider is stored as given.
    if(!$assertionsOff && provider == null) {
      throw new AssertionError();
    } else {
      this.provider = provider;
    }
  }

  public static Factory<NoUsernameFragment> create(MembersInjector<NoUsernameFragment> provider) {
    return new NoUsernameFragmentFactory(provider);
  }

  public NoUsernameFragment createFragment() {
    return MembersInjectors.injectMembers(this.provider, new NoUsernameFragment());
  }

  @Override
  public Object get() {
    return this.createFragment();
  }

}
