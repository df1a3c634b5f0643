/*
 * Supplies AccountDetailFragmentViewModel instances to Dagger: get() takes an Application from the
 * held provider and passes it to newInstance, so each call builds a new view model. create() wraps
 * a provider in a factory, and newInstance() builds a view model straight from an Application.
 */
package com.nortaria.mobile.widgets.accounts.account.details;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDetailFragmentViewModel_Factory implements Factory<AccountDetailFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  public AccountDetailFragmentViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountDetailFragmentViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static AccountDetailFragmentViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new AccountDetailFragmentViewModel_Factory(applicationProvider);
  }

  public static AccountDetailFragmentViewModel newInstance(Application application) {
    return new AccountDetailFragmentViewModel(application);
  }
}
