/*
 * Groups stateless helpers for building length-prefixed byte arrays, hex strings and MD5 digests,
 * and for creating, writing and deleting files and directories with java.io. Most failures are not
 * thrown. They are logged through LogUtil or printed, then turned into false, null or a silent
 * return, so callers must check the results. getFileMD5 hands its digest to bytesToHexString, the
 * string overload of createOrExistsDir goes through getFileByPath, and deleteDirectory calls
 * deleteFile and itself for each entry.
 */
package com.telmeno.baselibrary.utils

import com.telmeno.baselibrary.log.LogUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * 文件操作工具类
 *
 */
object FileUtils {
    private val TAG = FileUtils::class.java.simpleName

    /**
     * 给数据添加长度前缀
     *
     * @param data 原始数据
     * @return 添加长度前缀后的数组
     */
    fun addLengthPrefix(data: ByteArray): ByteArray {
        val length = data.size
        val result = ByteArray(length + 2)

        // The length is stored in two bytes, little-endian, low byte first: 300 bytes give 0x2C
        // then 0x01. Only the low 16 bits are kept, so lengths of 65536 or more wrap.
        result[0] = (length and 0xFF).toByte()
        result[1] = (length shr 8 and 0xFF).toByte()

        System.arraycopy(data, 0, result, 2, length)
        return result
    }

    /**
     * 将byte[]数组转换为String类型。
     * @param src byte[]数组
     * @return String
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (b in src) {
            val v: Int = (b.toInt() and 0xFF)
            // toHexString gives lowercase digits without padding, so 0x0A becomes "a", and the
            // zero added below makes it "0a". Every byte ends up as exactly two characters.
            val hv: String = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Returns the given path whether or not mkdirs succeeds, and also when the path names an
     * existing regular file.
     */
    fun createDirectoryIfNeeded(folderPath: String): String {
        val folder = File(folderPath)

        // 检查文件夹是否已存在
        if (folder.exists() && folder.isDirectory) {
            return folderPath
        }

        // 创建文件夹
        folder.mkdirs()
        return folderPath
    }

    /**
     * 如果文件不存在，就创建新的文件
     *
     * @param file 文件全路径
     * @return `true`: 存在或创建成功<br></br>`false`: 不存在或创建失败
     */
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // An existing directory at this path counts as failure, because only a regular file passes
        // this check.
        if (file.exists()) return file.isFile
        if (!createOrExistsDir(file.parentFile)) return false
        try {
            // createNewFile returns false if the file appeared between the exists check and this
            // call.
            return file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 判断目录是否存在，不存在则判断是否创建成功
     *
     * @param file 文件
     * @return `true`: 存在或创建成功<br></br>`false`: 不存在或创建失败
     */
    fun createOrExistsDir(file: File?): Boolean {
        return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
     * 判断目录是否存在，不存在则判断是否创建成功
     *
     * @param dirPath 文件路径
     * @return `true`: 存在或创建成功<br></br>`false`: 不存在或创建失败
     */
    fun createOrExistsDir(dirPath: String?): Boolean = createOrExistsDir(getFileByPath(dirPath))

    /**
     * 删除目录
     *
     * @param dir 目录路径
     * @return 删除是否成功
     */
    fun deleteDirectory(dir: String, deleteRoot: Boolean = false): Boolean {
        // 确保目录路径以分隔符结尾
        var directoryPath = dir
        if (!dir.endsWith(File.separator)) {
            directoryPath += File.separator
        }
        val file = File(directoryPath)

        // 检查目录是否存在
        if (!file.exists() || !file.isDirectory) {
            LogUtil.d("删除目录失败：$directoryPath 不存在！", tag = TAG)
            return false
        }

        // 删除目录中所有的文件
        var flag = true
        // list() is used only to test for entries. It returns null on an I/O error, which is
        // handled the same as an empty directory.
        val files = file.list()
        // An empty directory is removed here only when deleteRoot is true. With deleteRoot false,
        // subdirectories are emptied but kept.
        if (files != null && files.isNotEmpty()) {
            val fileList = file.listFiles() ?: arrayOf<File>()
            // Stops at the first entry that cannot be removed, and entries deleted before it stay
            // deleted. Entries that are neither files nor directories are skipped.
            for (f in fileList) {
                if (f.isFile) {
                    flag = deleteFile(f.absolutePath)
                    if (!flag) break
                } else if (f.isDirectory) {
                    flag = deleteDirectory(f.absolutePath, deleteRoot)
                    if (!flag) break
                }
            }
        } else {
            return if (deleteRoot) file.delete() else true
        }

        if (!flag) {
            LogUtil.d("删除目录失败！", tag = TAG)
            return false
        }

        // 删除当前目录
        return if (deleteRoot) {
            try {
                if (file.delete()) {
                    LogUtil.d("删除目录 $directoryPath 成功！", tag = TAG)
                    true
                } else {
                    LogUtil.d("删除目录 $directoryPath 失败！", tag = TAG)
                    false
                }
            } catch (e: Exception) {
                LogUtil.d("删除目录异常：".plus(e.message), tag = TAG)
                false
            }
        } else {
            true
        }
    }


    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return `true`: 存在<br></br>`false`: 不存在
     */
    fun isFileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    /**
     * 如果文件夹不存在，就创建文件夹
     *
     * @param fileName 文件名
     * @return 文件或者空（文件生成失败）
     */
    fun makeFilePath(filePath: String, fileName: String? = null): File? {
        try {
            val file = if (!fileName.isNullOrBlank()) {
                File(filePath, fileName)  // 使用目录路径 + 文件名构建文件路径
            } else {
                File(filePath)  // 直接使用全路径
            }

            // 分离路径（不含文件名）
            val parentPath = file.parent ?: return null

            // The result is ignored. If the directory could not be made, createNewFile below
            // throws and the catch returns null.
            makeRootDirectory(parentPath)

            return if (file.exists()) {
                file
            } else {
                // Its boolean result is ignored, so the file is returned even if another process
                // created it first.
                file.createNewFile()
                file
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 创建目录
     */
    fun makeRootDirectory(filePath: String): Boolean {
        val file = File(filePath)
        // 处理已存在的情况
        if (file.exists()) {
            // A regular file already at this path gives false rather than being replaced.
            return file.isDirectory  // 存在且是目录返回true
        }

        return try {
            file.mkdirs()  // 支持多级目录创建
        } catch (e: SecurityException) {
            LogUtil.e("Permission denied: ${e.message}", tag = TAG)
            false
        }
    }

    /**
     * 删除单个文件
     * @param fileName 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    fun deleteFile(fileName: String): Boolean {
        val file = File(fileName)
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile) {
            if (file.delete()) {
                LogUtil.d("删除单个文件 $fileName 成功！", tag = TAG)
                return true
            } else {
                LogUtil.d("删除单个文件 $fileName 失败！", tag = TAG)
                return false
            }
        } else {
            LogUtil.d("删除单个文件失败：$fileName 不存在！", tag = TAG)
            return false
        }
    }

    /*
    * 递归删除文件或目录
    * */
    fun deleteFiles(root: File) {
        // 检查文件/目录是否存在
        if (!root.exists()) return

        // 遍历删除
        root.listFiles()?.forEach { deleteFiles(it) }

        // 删除当前文件/空目录
        try {
            // Children are removed first because a directory can only be deleted once it is empty.
            // For a plain file, listFiles returns null and only this delete runs. Failures are
            // logged and the walk continues, so nothing reports them to the caller.
            if (!root.delete()) {
                LogUtil.e("Failed to delete: ${root.absolutePath}", tag = TAG)
            }
        } catch (e: Exception) {
            LogUtil.e(e, tag = TAG)
        }
    }

    /**
     * 将数据写入指定路径（自动创建目录）
     * @param byteContent 要写入的字节数据
     * @param filePath 目录路径（例如："data/IXVisionVer1.0.0/Logs/sub_dir"）
     * @param fileName 文件名（例如："myfile.txt"）
     */
    fun writeBytesToFile(byteContent: ByteArray, filePath: String, fileName: String) {
        // Overwrites any existing content. Errors are only logged, so the caller cannot tell
        // whether the write happened.
        val file = File(filePath, fileName)
        try {
            // 创建父目录（如果不存在）
            file.parentFile?.mkdirs()

            // 写入文件（覆盖模式）
            FileOutputStream(file).use { fos ->
                fos.write(byteContent)
            }
        } catch (e: IOException) {
            LogUtil.e("写入文件失败: ${e.message}", tag = TAG)
        } catch (e: SecurityException) {
            LogUtil.e("无文件写入权限: ${file.absolutePath}", tag = TAG)
        }
    }


    /**
     * 高效写入数据到文件（减少IO操作）
     * @param byteContent 要写入的字节数据
     * @param file 目标文件对象
     * @param bufferSize 缓冲区大小（默认8KB）
     */
    fun writeBytesToFileOptimized(
        byteContent: ByteArray,
        file: File,
        bufferSize: Int = 8 * 1024 // 8KB缓冲区
    ) {
        try {
            // 确保父目录存在
            file.parentFile?.takeIf { !it.exists() }?.mkdirs()

            // Opens in append mode, so each call adds to the end of the file instead of replacing
            // it. The single write of the whole array is flushed when use closes the stream.
            BufferedOutputStream(
                FileOutputStream(file, true), // 使用追加模式
                bufferSize
            ).use { bos ->
                bos.write(byteContent) // 一次写入整个byte[]数组
            }
        } catch (e: IOException) {
            LogUtil.e("高效写入失败 [${file.absolutePath}]: ${e.message}", tag = TAG)
        }
    }

    /**
     * 获取文件的 MD5 值
     *
     * @param file 文件实例
     * @return 文件的 MD5 值
     */
    fun getFileMD5(file: File): String? {
        // Returns null for missing paths and directories. An empty file still gives the
        // 32-character hex digest of empty input.
        if (!file.isFile) {
            return null
        }
        var digest: MessageDigest
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { `in` ->
                while ((`in`.read(buffer, 0, 1024).also { len = it }) != -1) {
                    // len holds the count from the read above, which may be less than 1024 on the
                    // last chunk, so only that many bytes are digested.
                    digest.update(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return bytesToHexString(digest.digest())
    }


    /**
     * 获取压缩文件大小，若不存在返回0
     */
    fun getCompressedFileSize(filePath: String): Long {
        val compressedFile = File(filePath)
        // A missing file gives 0, the same as an existing empty file, so the two cases cannot be
        // told apart here.
        return if (compressedFile.exists()) {
            compressedFile.length()
        } else {
            0
        }
    }

    /**
     * null, "" and whitespace-only strings such as "  " give null. Any other string becomes a File
     * without checking that it exists.
     */
    fun getFileByPath(filePath: String?): File? = if (isSpace(filePath)) null else File(filePath!!)

    // 判断字符串为空或只有空白字符
    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        val len = s.length
        for (i in 0 until len) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
        }
        return true
    }
}
