/*
 * Catalogues error kinds, each pairing a numeric code with an optional string resource id. HTTP
 * statuses keep their standard numbers, local failures use codes from 1000 upward, and UNLOGIN
 * uses 118 with no message resource. ExceptionHandler compares thrown errors against these codes
 * to build ApiException values.
 */
package com.telmeno.baselibrary.http.error

import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * errMsgRes is nullable so an entry can carry a code without any default text.
 */
enum class ERROR(val code: Int, val errMsgRes: Int?) {
    /**
     * 未认证
     */
    UNAUTHORIZED(401, R.string.str_error_unauthorized),

    /**
     * 访问被拒绝
     */
    FORBIDDEN(403, R.string.str_error_forbidden),

    /**
     * 未找到该档案
     */
    NOT_FOUND(404, R.string.str_error_not_found),

    /**
     * 请求超时
     */
    REQUEST_TIMEOUT(408, R.string.str_net_error_request_timeout),

    /**
     * 服务器错误
     */
    INTERNAL_SERVER_ERROR(500, R.string.str_net_error_internal_server_error),

    /**
     * 作为网关或代理工作的服务器尝试执行请求时，从上游服务器接收到无效的响应。
     */
    BAD_GATEWAY(502, R.string.str_net_error_bad_gateway),

    /**
     * 由于临时的服务器维护或者过载，服务器当前无法处理请求。
     */
    SERVICE_UNAVAILABLE(503, R.string.str_net_error_service_unavailable),

    /**
     * 作为网关或代理工作的服务器尝试执行请求时，未能及时从上游服务器（URI标识出的服务器，例如HTTP、FTP、LDAP）或者辅助服务器（例如DNS）收到响应。
     */
    GATEWAY_TIMEOUT(504, R.string.str_net_error_gateway_timeout),

    /**
     * 未知错误
     */
    UNKNOWN(1000, R.string.str_net_error_unknown),

    /**
     * 解析错误
     */
    PARSE_ERROR(1001, R.string.str_net_error_parse_error),

    /**
     * 网络错误
     */
    NETWORD_ERROR(1002, R.string.str_net_error_netword_error),

    HTTP_ERROR(1003, R.string.str_net_error_http_error),

    /**
     * 证书验证失败
     */
    SSL_ERROR(1004, R.string.str_net_error_ssl_error),

    /**
     * 连接超时
     */
    TIMEOUT_ERROR(1006, R.string.str_net_error_timeout_error),
    
    /**
     * 登录失效
     */
    UNLOGIN(118,null),

    /**
     *服务器请求地址未找到
     */
    UNKNOW_HOST(1007, R.string.str_error_unknow_host);

    /**
     * Looked up through getStringFromResource on every read rather than stored, so it is null only
     * when errMsgRes is null, as for UNLOGIN.
     */
    val errMsg: String?
        get() =
            errMsgRes?.let {
                getStringFromResource(it)
            }

}
