/*
 * Adds Compression builder extensions that register this package's destination, format and size
 * constraints. It also loads an image file as an RGB_565 bitmap turned upright from its EXIF
 * orientation tag: loadBitmap decodes the file, then passes the bitmap to determineImageRotation.
 */
package com.telmeno.telmeno.utils.constraint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import id.zelory.compressor.constraint.Compression
import java.io.File
import java.io.IOException

fun Compression.myDestination(destination: File) = constraint(MyDestinationConstraint(destination))

fun Compression.myFormat(format: Bitmap.CompressFormat) = constraint(MyFormatConstraint(format))

fun Compression.mySize(
  maxFileSize: Long,
  stepSize: Int = 10,
  maxIteration: Int = 10
) = constraint(MySizeConstraint(maxFileSize, stepSize, maxIteration))

fun loadBitmap(imageFile: File): Bitmap {
  val options = BitmapFactory.Options()
  // RGB_565 stores 2 bytes per pixel and drops alpha, half the memory of ARGB_8888.
  options.inPreferredConfig = Bitmap.Config.RGB_565

  // decodeFile returns null for an undecodable file, so the !! makes that case throw
  // NullPointerException.
  val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)!!
  return determineImageRotation(imageFile, bitmap)
}

fun determineImageRotation(imageFile: File, bitmap: Bitmap): Bitmap {
  val ei = try {
    ExifInterface( imageFile.absolutePath)
  } catch (nullFile: IOException) {
    ExifInterface( imageFile.absolutePath)
  }

  // A missing tag reads as 0, and mirrored orientations match no branch, so both leave the matrix
  // unrotated.
  val orientation: Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

  val matrix = Matrix()
  when (orientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270F)
  }
  // A 90 or 270 rotation swaps dimensions, so a 4000x3000 source becomes 3000x4000.
  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
