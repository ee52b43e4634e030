package com.telmeno.baselibrary.config

/**
 * 配置客户端接口
 */
interface ConfigClient {
    /**
     * 获取基础文件存储路径
     *
     * @return 基础文件存储路径
     */
    val baseFilePath: String

    /**
     * 获取 OkHttp 缓存路径
     *
     * @return OkHttp 缓存路径
     */
    val okHttpCachePath: String

    /**
     * 获取 OBB 缓存路径
     *
     * @return OBB 缓存路径
     */
    val oBBCachePath: String

    /**
     * 获取 OBD 缓存路径
     *
     * @return OBD 缓存路径
     */
    val oBDCachePath: String

    /**
     * 获取下载文件存储路径
     *
     * @return 下载文件存储路径
     */
    val saveDownloadFilePath: String

    /**
     * 获取帮助文件下载存储路径
     *
     * @return 帮助文件下载存储路径
     */
    val saveHelpDownloadFilePath: String

    /**
     * 获取日志文件存储路径
     *
     * @return 日志文件存储路径
     */
    val saveLogFilePath: String

    /**
     * 获取日志文件临时存储路径
     *
     * @return 日志文件临时存储路径
     */
    val saveLogFileTempPath: String

    /**
     * 获取分享文件存储路径
     *
     * @return 分享文件存储路径
     */
    val saveShareFilePath: String

    /**
     * 获取上传图片临时存储路径
     *
     * @return 上传图片临时存储路径
     */
    val uploadImageTempPath: String

    /**
     * 获取数据存储名称
     *
     * @return 数据存储名称
     */
    val saveDataStoreName: String

    /**
     * 获取数据库名称
     *
     * @return 数据库名称
     */
    val saveDbName: String
}
