package com.telmeno.telmeno.download

/**
 * 下载状态枚举类，用于描述文件下载过程中的各个状态
 * @property describe 状态的描述文字
 */
enum class DownloadStatus(val describe: String) {
    /**
     * 等待下载 -- 默认状态
     */
    WAITING("等待下载"),

    /**
     * 下载中
     */
    DOWNLOADING("下载中"),

    /**
     * 下载暂停
     */
    DOWNLOAD_PAUSE("下载暂停"),

    /**
     * 下载失败
     */
    DOWNLOAD_FAILED("下载失败"),

    /**
     * 下载取消
     */
    DOWNLOAD_CANCELED("下载取消"),

    /**
     * 下载完成
     */
    DOWNLOAD_SUCCESS("下载完成"),

    /**
     * 解压缩中
     */
    UNCOMPRESS("解压缩中"),

    /**
     * 解压缩失败
     */
    UNCOMPRESS_FAILURE("解压缩失败"),

    /**
     * 解压缩完成
     */
    UNCOMPRESS_SUCCESS("解压缩成功"),

    /**
     * 完成
     */
    COMPLETED("完成");

    /**
     * 伴生对象，提供状态转换相关的工具方法
     */
    companion object {
        /**
         * 根据字符串名称获取对应的DownloadStatus枚举值
         * @param status 状态名称字符串
         * @return 对应的DownloadStatus枚举值，如果不存在则返回默认的WAITING状态
         */
        fun fromString(status: String) = try {
            // valueOf matches the exact, case-sensitive constant name, so fromString(fromName(x))
            // returns x.
            valueOf(status)
        } catch (_: IllegalArgumentException) {
            // Unknown or differently cased text falls back to WAITING rather than throwing.
            WAITING
        }

        /**
         * 获取DownloadStatus枚举值的名称字符串
         * @param status DownloadStatus枚举值
         * @return 枚举值的名称字符串
         */
        fun fromName(status: DownloadStatus) = status.name
    }
}
