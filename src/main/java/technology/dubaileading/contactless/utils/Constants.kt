/*
 * Shared string keys for intent extras and their values, and names for preferences and the log
 * tag.
 */
package technology.dubaileading.contactless.utils

const val LOG_ERROR = "error_log"

const val PREFERENCE_IS_CAMERA_FRONT = "CAMERA"

const val PREFERENCE_PROJECT_ID = "PROJECTID"

const val EXTRA_CHECK_IN_CHECKOUT_TYPE = "check_in_checkout_type"
const val EXTRA_CHECK_IN = "check_in"
const val EXTRA_CHECK_OUT = "check_out"

const val EXTRA_EMPLOYEE_NAME = "employee_name"
