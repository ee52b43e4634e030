/*
 * Stages of an OTG connection; in OtgConnectionState every value except IDLE counts as priority.
 */
package com.telmeno.telmeno.common.otg

enum class OtgConnectionStatus {
    IDLE,
    ATTACHED,
    SELECTING_ROOT,
    READING,
    LOGIN_REQUIRED,
    ACCOUNT_MISMATCH,
    ACCOUNT_NOT_ACTIVE,
    ACTIVATION_REQUIRED,
    READY,
    ERROR
}
