/*
 * Holds a video's cover, name and id, each defaulting to empty.
 */
package com.telmeno.telmeno.model

data class VideoBean(
    val theCover: String?="",
    val name: String?="",
    val videoId: String?=""
)
