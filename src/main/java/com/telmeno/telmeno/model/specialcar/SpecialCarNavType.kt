/*
 * Lists the four kinds of page jump: NAVIGATE, DIALOG, REQUEST_SERVER and EXTERNAL_JUMP.
 */
package com.telmeno.telmeno.model.specialcar

/**
 * 跳转页面
 */
enum class SpecialCarNavType {

    NAVIGATE,
    DIALOG,
    REQUEST_SERVER,
    EXTERNAL_JUMP

}
