/*
 * Labels three separate network steps of login as enum constants.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

enum class LoginNetworkResumeSection {
  AUTH_LOGIN,
  AUTH_0_LOGOUT,
  SET_ACCOUNT_DETAILS,
}
