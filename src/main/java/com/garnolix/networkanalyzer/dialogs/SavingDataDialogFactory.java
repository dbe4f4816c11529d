/*
 * Creates SavingDataDialog instances with their fields already filled. Each createDialog or get
 * call constructs a new dialog, passes it through the stored MembersInjector and returns that same
 * instance.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SavingDataDialogFactory implements Factory {
  private static final boolean $assertionsOff;
  private final MembersInjector<SavingDataDialog> provider;

  static {
    $assertionsOff = true;
  }

  public SavingDataDialogFactory(MembersInjector<SavingDataDialog> provider) {
    // Throws only when $assertionsOff is false. The static block sets it to true, so a null
    // provider is stored as given.
    if(!$assertionsOff && provider == null) {
      throw new AssertionError();
    } else {
      this.provider = provider;
    }
  }

  public static Factory<SavingDataDialog> create(MembersInjector<SavingDataDialog> provider) {
    return new SavingDataDialogFactory(provider);
  }

  public SavingDataDialog createDialog() {
    return MembersInjectors.injectMembers(this.provider, new SavingDataDialog());
  }

  @Override
  public Object get() {
    return this.createDialog();
  }

}
