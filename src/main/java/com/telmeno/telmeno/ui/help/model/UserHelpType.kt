/*
 * Lists the top-level help entries; UserHelpTypeItem carries one as its type.
 */
package com.telmeno.telmeno.ui.help.model

/**
 * 用户帮助模块的顶层入口标识。
 */
enum class UserHelpType {
    HELP_VIDEO,
    DEVICE_CONNECTION,
    SERVICE_RESET,
    EPB_REPLACE_BRAKE_PADS,
    BATTERY_REGISTRATION,
    THROTTLE_LEARNING,
    BAT_CHECK,
    COMPONENT_TEST,
    FAQ
}
