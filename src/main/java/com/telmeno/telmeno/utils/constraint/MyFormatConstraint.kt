/*
 * A constraint met when the file's compressFormat equals the target. Otherwise satisfy reloads it
 * upright through loadBitmap and rewrites it in the target format with overWrite.
 */
package com.telmeno.telmeno.utils.constraint

import android.graphics.Bitmap
import id.zelory.compressor.compressFormat
import id.zelory.compressor.constraint.Constraint
import id.zelory.compressor.overWrite
import java.io.File

class MyFormatConstraint(private val format: Bitmap.CompressFormat) :
  Constraint {

  override fun isSatisfied(imageFile: File) = format == imageFile.compressFormat()

  override fun satisfy(imageFile: File): File {
    val bitmap = loadBitmap(imageFile)
    return overWrite(imageFile, bitmap, format)
  }
}
