/*
 * Enumerates step-up message kinds, with isError sorting them into failures and non-failures.
 */
package com.nortaria.mobile.common.quickbillpay.model

/**
 * value defaults to null and is a var on each shared enum constant, so one assignment is seen by
 * every holder of that constant.
 */
enum class StepUpMessageModel(var value: String? = null) {
  EMAIL_CODE,
  SMS_CODE,
  STEP_UP_INVALID_TOKEN,
  STEP_UP_NO_SUPPORTED_TYPES_FOUND,
  STEP_UP_NOT_REQUESTED,
  STEP_UP_NO_USER_ENABLED_TYPES,
  STEP_UP_NO_VALID_CONTACTS_FOUND,
  STEP_UP_SECURITY_QUESTIONS_NOT_SUPPORTED,
  STEP_UP_UNABLE_TO_FIND_REQUEST,
  STEP_UP_TOO_MANY_FAILED_ATTEMPTS,
  TOKEN(),
  VOICE_CODE,
  UNKNOWN;

  /**
   * Only EMAIL_CODE, SMS_CODE, TOKEN and VOICE_CODE return false; every other kind, UNKNOWN
   * included, counts as an error.
   */
  fun isError(): Boolean = when (this) {
    EMAIL_CODE, SMS_CODE, TOKEN, VOICE_CODE -> false

    else -> true
  }
}
