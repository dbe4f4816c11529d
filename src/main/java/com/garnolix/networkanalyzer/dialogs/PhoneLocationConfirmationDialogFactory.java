/*
 * Dagger factory for PhoneLocationConfirmationDialog. get() hands off to createDialog(), which
 * builds a dialog and passes it to the stored members injector so that its activity and analytics
 * fields are filled.
 */
package com.garnolix.networkanalyzer.dialogs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a new PhoneLocationConfirmationDialog on every call and runs the members injector on it
 * before returning it.
 */
public final class PhoneLocationConfirmationDialogFactory implements Factory {
  private static final boolean $assertionsOff;
  private final MembersInjector<PhoneLocationConfirmationDialog> provider;

  static {
    // This is always true, so the null check in the constructor never throws.
    $assertionsOff = true;
  }

  public PhoneLocationConfirmationDialogFactory(MembersInjector<PhoneLocationConfirmationDialog> provider) {
    if(!$assertionsOff && provider == null) {
      throw new AssertionError();
    } else {
      // Stored even when null, since the check above never fires.
      this.provider = provider;
    }
  }

  public static Factory<PhoneLocationConfirmationDialog> create(MembersInjector<PhoneLocationConfirmationDialog> provider) {
    return new PhoneLocationConfirmationDialogFactory(provider);
  }

  public PhoneLocationConfirmationDialog createDialog() {
    return MembersInjectors.injectMembers(this.provider, new PhoneLocationConfirmationDialog());
  }

  /**
   * The class implements the raw Factory type, so get() is declared to return Object. create()
   * hands the factory out as Factory<PhoneLocationConfirmationDialog>, and callers who go through
   * it see the dialog type.
   */
  @Override
  public Object get() {
    return this.createDialog();
  }

}
