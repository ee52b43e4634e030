package com.telmeno.telmeno.common.specialcar

import java.io.File

/**
 * Maps a file to its name.
 */
private val FileNameTransform: (File) -> CharSequence = {
    it.name
}
