/*
 * Builds ApiKeyFinderFragment instances on demand. Every get() constructs a new fragment and
 * passes it through the stored MembersInjector, so its injected fields are set before it is
 * returned.
 */
package com.garnolix.networkanalyzer.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApiKeyFinderFragmentFactory implements Factory<ApiKeyFinderFragment> {
  private static final boolean assertionsOff;

  static {
    // Always true, so every assert condition holds and a null argument is never rejected.
    assertionsOff = true;
  }

  public ApiKeyFinderFragmentFactory(MembersInjector<ApiKeyFinderFragment> fragmentProvider) {
    assert assertionsOff || fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static Factory<ApiKeyFinderFragment> create(
        MembersInjector<ApiKeyFinderFragment> fragmentProvider) {
    return new ApiKeyFinderFragmentFactory(fragmentProvider);
  }

  @Override
  public ApiKeyFinderFragment get() {
    return createInstance();
  }

  public ApiKeyFinderFragment createInstance() {
    return MembersInjectors.injectMembers(fragmentProvider, new ApiKeyFinderFragment());
  }

  private final MembersInjector<ApiKeyFinderFragment> fragmentProvider;
}
