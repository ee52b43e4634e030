/*
 * Builds the HTML pages the app shows from three pieces: a head, a body and a foot. The head runs
 * from the doctype through inline CSS to an opened body tag. The body is UTF-8 text read from the
 * APK assets or from a file path, and the foot closes the document. The three head variants share
 * one layout and differ only in a few colour and border rules and in the value of their keywords
 * meta tag. getStyle maps that same value back to a bare CSS string, so code that holds a keyword
 * can rebuild the matching stylesheet. Colours come from getThemeColors and are filled in on every
 * call, because the heads are getters and not stored strings.
 */
package com.telmeno.telmeno.utils

import android.content.Context
import android.content.res.Resources
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Holds no mutable fields: each member either reads a file or builds a new string on every call,
 * so nothing is cached between calls.
 */
object HtmlConversionUtil {
    /**
     * Each keyword constant equals the content of the keywords meta tag in one head variant and is
     * also a branch key in getStyle, so renaming one without changing the matching meta text
     * breaks that pairing; htmlHeadNoLand writes this value.
     */
    const val KEYWORDS_HTMLHEADNOLAND: String = "HtmlHeadNoLand"
    /**
     * Written by htmlHead; getStyle also gives any unrecognised keyword the same CSS that this one
     * selects.
     */
    const val KEYWORDS_HTMLHEAD: String = "HtmlHead"
    /**
     * Written by get3310HtmlHead, whose CSS is identical to the NoLand variant, so this value is
     * the only thing that tells the two apart.
     */
    const val KEYWORDS_3310HTMLHEAD: String = "3310HtmlHead"

    /**
     * Reads an HTML body from the APK assets, decoded as UTF-8, and points its relative image
     * paths at the asset folder. An empty asset gives "".
     */
    fun getBody(context: Context, fileName: String): String {
        val r: Resources = context.resources
        // s is a var because it is assigned inside the use lambdas and read after them.
        var s = ""
        try {
            // Backticks are needed because is is a Kotlin keyword; opening a name that is not in
            // the assets throws an IOException, which the catch below handles.
            val `is` = r.assets.open(fileName)
            // The outer use closes the asset stream even if building the reader fails, and the
            // inner use closes the reader, and with it the same stream, before s is used.
            `is`.use {
                BufferedReader(InputStreamReader(`is`, "UTF-8")).use { bf ->
                    // The whole text is read, up to the end of the stream
                    // A failed read leaves the text "", and an empty asset also gives "".
                    s = bf.readText()
                }
            }
        } catch (e: IOException) {
            // On failure the img rewrite below is skipped, and s is returned as it stands, which
            // is "" when opening or reading threw.
            e.printStackTrace()
            return s
        }
        return s.replace("img/", "file:///android_asset/img/")
    }

    /**
     * 将对应路径的文件转为字符串返回
     * @param filePath
     * @return
     */
    fun getSpecialBodyByFilePath(context: Context, filePath: String): String? {
        // Same empty default as getBody, but no "img/" rewrite is done here, so image paths in the
        // file stay as written.
        var s = ""
        try {
            // Paths.get throws InvalidPathException for a malformed path string; this is an
            // unchecked exception, so the IOException catch below does not handle it.
            val path = Paths.get(filePath)
            // A path that does not exist makes newInputStream throw NoSuchFileException, which is
            // an IOException, so it lands in the catch and returns "".
            val `is` = Files.newInputStream(path)
            `is`.use {
                BufferedReader(InputStreamReader(`is`, "UTF-8")).use { bf ->
                    // The whole text is read, up to the end of the stream
                    // An empty file gives "", so an empty file and a read failure look the same to
                    // the caller.
                    s = bf.readText()
                }
            }
        } catch (e: IOException) {
            // s holds "" unless the read finished and only closing threw, in which case the text
            // already read is returned.
            e.printStackTrace()
            return s
        }
        // The existence check runs after the read, and a missing file was already turned into ""
        // above, so null comes back only when the file disappears between the read and this check.
        if (!File(filePath).exists()) {
            return null
        }
        return s
    }

    /**
     * A getter with no backing field: each read calls getThemeColors and rebuilds the whole head,
     * so a colour change shows on the next access. The output ends with an opened body tag, so a
     * body and then htmlFoot must follow.
     */
    val htmlHead: String
        get() {
            // The Triple is read by position: first is the colour for headings, bold text and
            // section headings and links; second is for text, borders and .title; third is the
            // page background.
            val map = getThemeColors()
            val primaryColor = map.first
            val secondaryColor = map.second
            val backgroundColor = map.third
            // trimIndent strips the common leading spaces and drops the blank first and last
            // lines, so the string starts at <!DOCTYPE html> and ends at <body>. The keywords
            // content 'HtmlHead' equals KEYWORDS_HTMLHEAD. Rem sizes resolve against the root html
            // font size, not the body's 16px, so the px notes hold when the root keeps the common
            // 16px default. The min-width 769px block comes last, so at 769px and wider its sizes
            // override the earlier ones, while at 768px the mobile sizes stay.
            return """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset='utf-8'>
            <meta name='keywords' content='HtmlHead'>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
            body {
                background-color: $backgroundColor; /* 背景颜色 */
                color: $secondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $primaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            strong, b {
                color: $primaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $secondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $secondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: solid 2px $secondaryColor; /* 图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $secondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h3, .section h4 {
                color: $primaryColor; /* 章节链接和标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
            </style>
            </head>
            <body>
        """.trimIndent()
        }

    /**
     * Same shape as htmlHead, but here h3, bold text and section h3 take the secondary colour,
     * images have no border, and the keywords meta is 'HtmlHeadNoLand'; with both theme colours at
     * #333333, only the missing image border is visible today.
     */
    val htmlHeadNoLand: String
        get() {
            // Colours are fetched on every access, as in htmlHead.
            val map = getThemeColors()
            val primaryColor = map.first
            val secondaryColor = map.second
            val backgroundColor = map.third
            // .section a appears in two rules of equal specificity, and the later one wins, so
            // section links take the secondary colour here, whereas in htmlHead they take the
            // primary.
            return """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset='utf-8'>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <meta name='keywords' content='HtmlHeadNoLand'>
            <style>
            body {
                background-color: $backgroundColor; /* 背景颜色 */
                color: $secondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $primaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            h3 {
                color: $secondaryColor; /* 三级标题颜色 */
            }
            strong, b {
                color: $secondaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $secondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $secondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: none; /* 无图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $secondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h4 {
                color: $primaryColor; /* 章节链接和标题颜色 */
            }
            .section a, .section h3 {
                color: $secondaryColor; /* 章节链接和三级标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
            </style>
            </head>
            <body>
        """.trimIndent()
        }

    /**
     * 3310适配
     * @return
     */
    fun get3310HtmlHead(): String {
        // Produces the same CSS as htmlHeadNoLand; only the keywords meta value '3310HtmlHead'
        // differs, which lets getStyle pick get3310HtmlHeadStyle for pages built with this head.
        val map = getThemeColors()
        val primaryColor = map.first
        val secondaryColor = map.second
        val backgroundColor = map.third
        // Edits to this stylesheet must be copied into get3310HtmlHeadStyle for getStyle to
        // rebuild the same look.
        return """
            <!DOCTYPE html>
            <html>
            <head>
            <meta charset='utf-8'>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <meta name='keywords' content='3310HtmlHead'>
            <style>
            body {
                background-color: $backgroundColor; /* 背景颜色 */
                color: $secondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $primaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            h3 {
                color: $secondaryColor; /* 三级标题颜色 */
            }
            strong, b {
                color: $secondaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $secondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $secondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: none; /* 无图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $secondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h4 {
                color: $primaryColor; /* 章节链接和标题颜色 */
            }
            .section a, .section h3 {
                color: $secondaryColor; /* 章节链接和三级标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
            </style>
            </head>
            <body>
        """.trimIndent()
    }

    /**
     * Closes the body and html tags opened by the head getters, so any head followed by a body and
     * this string forms one full document.
     */
    val htmlFoot: String
        get() = "</body></html>"

    /**
     * Always uses htmlHead, the variant whose keywords value is HtmlHead, and takes the file body
     * without the asset image rewrite that getBody applies.
     */
    fun getSpecialHelpByFilePath(context: Context, htmlPath: String): String {
        // Joins the pieces in head, body, foot order, and the head is rebuilt with the current
        // colours on this call.
        return htmlHead + getSpecialBodyByFilePath(context, htmlPath) + htmlFoot
    }


    /**
     * 根据传递进来的样式关键词，返回适配于当前页面的样式
     */
    fun getStyle(keywords: String): String {
        // Colours are read once per call, so the returned CSS follows getThemeColors at the moment
        // of the call.
        val map = getThemeColors()
        val primaryColor = map.first
        val secondaryColor = map.second
        val backgroundColor = map.third

        // Matching is exact, case-sensitive string equality on the keyword constants;
        // "3310HtmlHead" selects get3310HtmlHeadStyle, while "HTMLHEAD" matches no branch and
        // falls through to getHtmlHeadStyle, giving the same result as KEYWORDS_HTMLHEAD.
        return when (keywords) {
            KEYWORDS_HTMLHEADNOLAND -> getHtmlHeadNoLandStyle(primaryColor, secondaryColor, backgroundColor)
            KEYWORDS_3310HTMLHEAD -> get3310HtmlHeadStyle(primaryColor, secondaryColor, backgroundColor)
            KEYWORDS_HTMLHEAD -> getHtmlHeadStyle(primaryColor, secondaryColor, backgroundColor)
            else -> getHtmlHeadStyle(primaryColor, secondaryColor, backgroundColor) // Default case
        }
    }


    /**
     * Returns only CSS rules, with no style tag, matching the stylesheet inside htmlHeadNoLand;
     * the parameters take the primary, secondary and background roles in the same order as
     * getThemeColors.
     */
    fun getHtmlHeadNoLandStyle(vPrimaryColor: String, vSecondaryColor: String, vBackgroundColor: String): String {
        // This text must stay in step with htmlHeadNoLand and get3310HtmlHeadStyle, which today
        // carry identical rules.
        val css = """
            body {
                background-color: $vBackgroundColor; /* 背景颜色 */
                color: $vSecondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $vPrimaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            h3 {
                color: $vSecondaryColor; /* 三级标题颜色 */
            }
            strong, b {
                color: $vSecondaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $vSecondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $vSecondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: none; /* 无图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $vSecondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h4 {
                color: $vPrimaryColor; /* 章节链接和标题颜色 */
            }
            .section a, .section h3 {
                color: $vSecondaryColor; /* 章节链接和三级标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
        """.trimIndent()
        return css
    }

    /**
     * Bare CSS twin of the stylesheet in htmlHead, which getStyle uses both for KEYWORDS_HTMLHEAD
     * and for any keyword it does not recognise.
     */
    fun getHtmlHeadStyle(vPrimaryColor: String, vSecondaryColor: String, vBackgroundColor: String): String {
        // Unlike the NoLand text, h3, bold text and section h3 take vPrimaryColor here, and images
        // keep a 2px vSecondaryColor border.
        val css = """
            body {
                background-color: $vBackgroundColor; /* 背景颜色 */
                color: $vSecondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $vPrimaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            strong, b {
                color: $vPrimaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $vSecondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $vSecondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: solid 2px $vSecondaryColor; /* 图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $vSecondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h3, .section h4 {
                color: $vPrimaryColor; /* 章节链接和标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
        """.trimIndent()
        return css
    }

    /**
     * Bare CSS twin of the stylesheet in get3310HtmlHead, selected by getStyle for
     * KEYWORDS_3310HTMLHEAD.
     */
    fun get3310HtmlHeadStyle(vPrimaryColor: String, vSecondaryColor: String, vBackgroundColor: String): String {
        // These rules are identical to getHtmlHeadNoLandStyle, so a change that should hold for
        // both variants has to be made in both places.
        val css = """
            body {
                background-color: $vBackgroundColor; /* 背景颜色 */
                color: $vSecondaryColor; /* 文字颜色 */
                font-size: 16px; /* 根字体大小 */
                word-wrap: break-word; /* 防止长单词溢出 */
                -webkit-text-size-adjust: 100%; /* 防止字体缩放 */
            }
            h1, h2, h3, h4, h5 {
                color: $vPrimaryColor; /* 标题颜色 */
                margin-top: 0.3rem; /* 上边距 */
                margin-bottom: 0.6rem; /* 下边距 */
            }
            h3 {
                color: $vSecondaryColor; /* 三级标题颜色 */
            }
            strong, b {
                color: $vSecondaryColor; /* 粗体文字颜色 */
            }
            table {
                border: 1px solid $vSecondaryColor; /* 表格边框 */
                border-collapse: collapse; /* 边框合并 */
                width: 100%; /* 表格宽度 */
            }
            td {
                border: 1px solid $vSecondaryColor; /* 单元格边框 */
                padding: 0.3rem; /* 单元格内边距 */
            }
            img {
                border: none; /* 无图片边框 */
                width: 80%; /* 图片宽度 */
                height: auto; /* 图片高度自适应 */
                max-width: 45rem; /* 最大宽度 */
            }
            .title {
                text-align: center; /* 标题居中 */
                color: $vSecondaryColor; /* 标题颜色 */
            }
            .section a, .section h2, .section h4 {
                color: $vPrimaryColor; /* 章节链接和标题颜色 */
            }
            .section a, .section h3 {
                color: $vSecondaryColor; /* 章节链接和三级标题颜色 */
            }
            .imgContainer {
                text-align: center; /* 图片容器居中 */
            }
            .txtContainer {
                text-indent: 1.5rem; /* 文本首行缩进 */
            }
            .txtSubContainer {
                text-indent: 3rem; /* 子文本首行缩进 */
            }
            .section {
                padding-top: 0.5rem; /* 章节顶部内边距 */
            }
            #topTitle {
                text-align: center; /* 顶部标题居中 */
            }
            /* 移动端样式（默认，适用于小屏幕） */
            h1 {
                font-size: 1.5rem; /* 24px */
                text-align: center;
            }
            h2 {
                font-size: 1.3rem; /* 20.8px */
            }
            h3 {
                font-size: 1.1rem; /* 17.6px */
            }
            h4 {
                font-size: 1rem; /* 16px */
            }
            p {
                margin: 0.3rem; /* 段落边距 */
                font-size: 0.9rem; /* 14.4px */
            }
            table {
                font-size: 0.9rem; /* 表格字体大小 */
            }
            td {
                font-size: 0.9rem; /* 单元格字体大小 */
            }
            /* 大屏幕样式（平板或桌面） */
            @media screen and (min-width: 769px) {
                h1 {
                    font-size: 1rem; /* 16px */
                    text-align: center;
                }
                h2 {
                    font-size: 0.9rem; /* 14.4px */
                }
                h3 {
                    font-size: 0.8rem; /* 12.8px */
                }
                h4 {
                    font-size: 0.7rem; /* 11.2px */
                }
                p {
                    margin: 0.5rem; /* 段落边距 */
                    font-size: 0.7rem; /* 11.2px */
                }
                table {
                    font-size: 0.7rem; /* 表格字体大小 */
                }
                td {
                    font-size: 0.7rem; /* 单元格字体大小 */
                    padding: 0.5rem; /* 恢复较大内边距 */
                }
                .txtContainer {
                    text-indent: 3rem; /* 恢复较大缩进 */
                }
                .txtSubContainer {
                    text-indent: 6rem;
                }
            }
        """.trimIndent()
        return css
    }


    /**
     * The only source of colours for every head and style builder, returned as primary, secondary
     * and background.
     */
    private fun getThemeColors(): Triple<String, String, String> {
        // Primary and secondary are both #333333, so any rule that picks one over the other
        // renders the same dark grey on the #ffffff background; giving them different values makes
        // the colour differences between variants visible.
        return Triple("#333333", "#333333", "#ffffff")
    }

    /**
     * The property htmlHead already compiles to a JVM getter named getHtmlHead, so this function
     * with the same Kotlin name needs JvmName to avoid a signature clash; Java reaches it as
     * htmlHeadValue() and the property as getHtmlHead().
     */
    @JvmName("htmlHeadValue") fun getHtmlHead(): String = htmlHead
    /**
     * The same clash is avoided for htmlFoot: from Java the property getter is getHtmlFoot() and
     * this function is htmlFootValue(), and both return the same string.
     */
    @JvmName("htmlFootValue") fun getHtmlFoot(): String = htmlFoot
}
