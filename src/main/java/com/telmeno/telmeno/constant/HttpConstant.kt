/*
 * Chooses the server base addresses and holds the relative request paths and numeric command codes
 * used with them. The two prefixes are set once, when the object is first accessed, from
 * AppInfoManager.urlType, and a JVM system property can override them. Relative paths such as URL
 * and UPLOAD carry no host. The policy, license and video getters are absolute addresses, and each
 * read picks the Chinese or the English one. dealSfdPrint builds a print page address from
 * URL_PREFIX and encoded query pairs.
 */
package com.telmeno.telmeno.constant

import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.MyAppHelper
import java.net.URLEncoder

object HttpConstant {
    /* ****************
     * 接口拼接地址
     *
     */
    var URL_PREFIX = ""
    /**
     * Kotlin runs these initializers before the init block below, in textual order, so the block's
     * values replace the empty strings. If these declarations were moved below init, their empty
     * initializers would overwrite the chosen hosts.
     */
    var URL_PREFIX_8081 = ""

    init {
        // urlType 0 and 1 select plain-HTTP hosts with explicit ports. Any other value, including
        // negative ones, falls through to the HTTPS host. For type 1 both prefixes use port 8080,
        // so URL_PREFIX_8081 does not end in 8081 in that case.
        when (AppInfoManager.urlType) {
            0 -> {
                /*测试服务*/
                URL_PREFIX = "http://203.0.113.1:8080"
                URL_PREFIX_8081="http://203.0.113.1:8081"
            }
            1 -> {
                /*开发服务*/
                URL_PREFIX = "http://192.168.1.10:8080"
                URL_PREFIX_8081="http://192.168.1.10:8080"
            }
            else -> {
                /*正式服务*/
                URL_PREFIX = "https://www.vendor.example"
                URL_PREFIX_8081="https://www.vendor.example"
            }
        }
        // A set telmeno.backend.url property replaces both prefixes, whatever urlType chose. An
        // unset property yields null, and the prefixes stay as they are.
        System.getProperty("telmeno.backend.url")?.let { URL_PREFIX = it; URL_PREFIX_8081 = it } // runs and tests: the backend stand-in
    }

    /**
     * These are hash-route paths with no host. The detail path ends in videoId=, so an id is
     * appended directly, e.g. id 42 gives videodetail?videoId=42.
     */
    var HTML_VIDEO_LIST = "/suichebao/index.html#/videolist"
    var HTML_CAR_MAINTENANCE_GUIDE = "/suichebao/index.html#/carmaintenanceguide"
    var HTML_VIDEO_DETAIL = "/suichebao/index.html#/videodetail?videoId="

    //隐私政策
    val HTML_PRIVACY_POLICY_ZH:String
        get() {
            // Despite the _ZH suffix, this getter returns the English page when the language is
            // not Chinese. The check runs on every read.
            if (MyAppHelper.application.isChineseLanguage()) {
                return  "https://www.vendor.example/privacy-policy/vendor-a-zh.html"
            } else {
                return  "https://www.vendor.example/privacy-policy/vendor-a-en.html"
            }
        }

    /**
     * Like the other language-dependent getters, these video addresses are absolute and ignore
     * URL_PREFIX, so changing urlType does not move them.
     */
    val VIDEO_ENGINE_DETECTION:String
        get() {
            if (MyAppHelper.application.isChineseLanguage()) {
                return "https://video.vendor-media.example/sv/36b61d09-1993b7af461/36b61d09-1993b7af461.mp4"
            } else {
                return "https://video.vendor-media.example/sv/2873c23a-1993b7af455/2873c23a-1993b7af455.mp4"
            }
        }

    val VIDEO_FULL_CAR_INSPECTION:String
        /*整车检查*/
        get() {
            if (MyAppHelper.application.isChineseLanguage()) {
                return "https://video.vendor-media.example/sv/18104638-1993b7b8f0c/18104638-1993b7b8f0c.mp4"
            } else {
                return "https://video.vendor-media.example/sv/a6e4527-1993b7b8f19/a6e4527-1993b7b8f19.mp4"
            }
        }

    val VIDEO_PERFORMANCE_CHECK:String
    get() {
        if (MyAppHelper.application.isChineseLanguage()) {
            return "https://video.vendor-media.example/sv/5ea09e58-1993b7b9766/5ea09e58-1993b7b9766.mp4"
        } else {
            return "https://video.vendor-media.example/sv/564f0be2-1993b7b91cf/564f0be2-1993b7b91cf.mp4"
        }
    }

    val VIDEO_ITINERARY_ANALYSIS:String
        /*行程分析*/
        get() {
            if (MyAppHelper.application.isChineseLanguage()) {
                return "https://video.vendor-media.example/sv/59db75a6-1993b7b8ed0/59db75a6-1993b7b8ed0.mp4"
            } else {
                return "https://video.vendor-media.example/sv/58aa2edb-1993b7af463/58aa2edb-1993b7af463.mp4"
            }
        }

    val VIDEO_VEHICLE_SNAPSHOT:String
        /*车辆信息快照*/
        get() {
            if (MyAppHelper.application.isChineseLanguage()) {
                return "https://video.vendor-media.example/sv/3630a0ef-1993b7af466/3630a0ef-1993b7af466.mp4"
            } else {
                return "https://video.vendor-media.example/sv/23e6e769-1993b7af45e/23e6e769-1993b7af45e.mp4"
            }
        }


    /**
     * This getter also checks the language on every read, and the _ZH suffix does not limit it to
     * Chinese.
     */
    val HTML_LICENSE_ZH:String
        get() {
            if (MyAppHelper.application.isChineseLanguage()) {
                return "https://www.vendor.example/privacy-policy/license-moto-zh.html"
            } else {
                return "https://www.vendor.example/privacy-policy/license-moto-en.html"
            }
        }


    const val UPLOAD = "/ocbs/upload.do"

    /**
     * URL, VIDEO and FEEDBACKURL hold the same text, which ends in cmd= so that a command code can
     * be appended. For example, URL followed by CMD_MEMBER_LOGIN gives /ocbs/app.do?v=2&cmd=102.
     */
    const val URL = "/ocbs/app.do?v=2&cmd="

    /**
     * URL2 repeats the ocbs segment, so the same command code reaches a different path than it
     * does through URL.
     */
    const val URL2 = "/ocbs/ocbs/app.do?v=2&cmd="

    //1、用户模块接口定义
    //1.1、获取验证码
    const val CMD_MEMBER_GET_AUTH_CODE = 100

    //1.2、注册
    const val CMD_MEMBER_REGISTER = 101

    //1.3、登陆
    const val CMD_MEMBER_LOGIN = 102

    //1.4、查询用户信息明细
    const val CMD_MEMBER_GET_PROFILE = 103

    //1.5、修改用户信息明细
    const val CMD_MEMBER_MODIFY_PROFILE = 104

    //1.6、修改密码
    const val CMD_MEMBER_MODIFY_PASSWORD = 105

    //1.7、月签到
    const val CMD_MEMBER_SIGN = 106

    //1.8、获取个人版面列表
    const val CMD_MEMBER_GET_DASHBOARDS = 107

    //    1.9、激活码
    const val CMD_MEMBER_ACTIVATION= 120

    //1.10登出
    const val CMD_MEMBER_LOGOUT = 112

    //1.11获取个人版面信息
    const val CMD_MEMBER_GET_DASHBOARD = 113

    //1.12、获取短信验证码
    const val CMD_MEMBER_GET_SMS_CODE = 119

    //1.13、修改手机号
    const val CMD_MEMBER_MODIFY_PHONE_NUMBER = 121

    //1.14、修改邮箱
    const val CMD_MEMBER_MODIFY_EMAIL = 122

    //1.15、获取邮箱验证码
    const val CMD_MEMBER_EMAIL_CODE = 123


    /*
	 *
	 * 修改账号信息
	 */
    const val CMD_MEMBER_MODIFY_ACCOUNT = 129

    /*注销账号*/
    const val CMD_MEMBER_DELETE_ACCOUNT = 130

    /*重置密码*/
    const val CMD_MEMBER_RESET_PASSWORD = 127

    //2、资源模块接口定义
    //2.1、获取车辆型号版本信息
    const val RESOUCE_GET_VEHICLE_MODEL_VERSION = 402

    //2.2、获取购买许可证信息
    const val RESOUCE_GET_LICENSE = 403

    //2.3、获取单车型的蓝牙产品编号、年款库等
    const val RESOUCE_GET_SINGLE_VEHICLE_BLUETOOTH_PRODUCT_LIBRARY = 404

    //2.4、获取随车宝高清视频列表
    const val CMD_RESOUCE_GET_SUICHEBAO_VIDEO_LIST = 419

    //2.4、获取随车宝普通质量视频列表
    const val CMD_RESOUCE_GET_SUICHEBAO_VIDEO_LIST_SHORT = 409

    //2.5、获取随车宝OBB版本
    const val RESOUCE_GET_OBB_VERSION = 411

    //2.6、获取今日油价
    const val RESOUCE_GET_TODAY_OIL_PRICE = 412


    //2.7、获取随车宝文章分类列表
    const val RESOUCE_GET_SUI_CHE_BAO_DOCUMENT_CATEGORY_LIST = 413

    //2.8、获取随车宝文章列表
    const val RESOUCE_GET_SUI_CHE_BAO_DOCUMENT_LIST = 414

    //    1.12获取随车宝灵灵分类列表
    const val RESOUCE_GET_LING_LIST = 418

    /*根据key072info获取标签列表*/
    const val RESOUCE_GET_LIST= 417


    //7、车辆模块
    //7.1、更新车辆隐藏信息
    const val CMD_VEHICLE_UPDATE_HIDE_INFO = 501

    //7.2、获取车辆隐藏信息
    const val CMD_VEHICLE_GET_HIDE_INFO = 502

    /**
     * This code follows 501 and 502 in the 500 vehicle range. Codes within a range are not
     * strictly sequential; for example, member activation is 120 while logout is 112.
     */
    const val CMD_VIN_GET_CAR_INFO = 503


    //8、资源模块接口定义
    //8.1、获取STS临时Token请求地址
    const val STS_SERVER_URL = "/ocbs/app.do?cmd=406&v=2"

    //8.1、获取视频缩略请求地址
    const val VIDEO = "/ocbs/app.do?v=2&cmd="

    //9.1、信息上传模块 - 使用统计信息
    const val CMD_INFO_UPLOAD_USE_INFO = 200

    /**
     * 宝马车系列服务地址
     */
    const val BMW_MODEL_AUTOVIN = 416

    //9.3、信息上传模块 - 检查用户是否允许上传日志
    const val CMD_INFO_CHECK_IS_ALLOWED_UPLOAD_LOG = 202

    //9.2、信息上传模块 - 故障反馈
    const val CMD_INFO_FEEDBACK = 201

    //10、设备相关接口定义
    //10.1、设备激活
    const val CMD_DEVICE_ACTIVE = 701

    //10.2、获取设备激活信息
    const val CMD_DEVICE_GET_ACTIVE_STATUS = 702

    //10.1、销售商品
    const val COMMODITY_GET_GOODS_LIST = 301

    /**
     * The commodity codes run 301 to 307 and then 309. No code 308 is defined here.
     */
    const val COMMODITY_GET_GOODS = 302

    const val COMMODITY_CREATE_ORDER = 303

    const val COMMODITY_GET_ORDER = 304

    const val COMMODITY_PAY = 305

    const val COMMODITY_PAY_VERIFY = 306

    const val COMMODITY_DELETE_ORDER = 307

    //获取可用的SN列表
    const val COMMODITY_GET_SN_LIST = 309

    //OSS属性配置
    const val BUCKET_NAME = "telmeno"
    /**
     * The bucket and endpoint are bare names with no scheme or path.
     */
    const val OSS_ENDPOINT = "oss-cn-hongkong.aliyuncs.com"

    //反馈上传图片路径
    const val FEEDBACKFILEURL = "/upload/feedback/"
    /**
     * FEEDBACKFILEURL above is a folder path ending in a slash, so a file name can be appended
     * without a separator.
     */
    const val FEEDBACKURL = "/ocbs/app.do?v=2&cmd="

    //feedback单独定义标签
    const val UPLOAD_FILE_FEEDBACK_TAG = "feedback"

    /**
     * Example: pairs a=1 and b="x y" give URL_PREFIX + /print/index.html?a=1&b=x+y#/af. The query
     * sits before the # so it is sent to the server. URLEncoder writes spaces as + and encodes
     * keys as well as values, and pairs follow the map's iteration order.
     */
    fun dealSfdPrint(params: Map<String, String>): String {
        // An empty map gives the page with no ? at all, rather than a bare ? before the route.
        if (params.isEmpty()) {
            return "$URL_PREFIX/print/index.html#/af"
        }
        val paramList = params.map { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
        return "$URL_PREFIX/print/index.html?${paramList.joinToString("&")}#/af"
    }

}
