package com.telmeno.telmeno.utils.constraint

import id.zelory.compressor.compressFormat
import id.zelory.compressor.constraint.Constraint
import id.zelory.compressor.overWrite
import java.io.File

/**
 * Re-encodes the image at a lower quality each pass (100 minus stepSize per pass, never below
 * minQuality) until the file is at most maxFileSize bytes or maxIteration passes have run.
 */
class MySizeConstraint(
  private val maxFileSize: Long,
  private val stepSize: Int = 10,
  private val maxIteration: Int = 10,
  private val minQuality: Int = 10
) : Constraint {
  private var iteration = 0

  override fun isSatisfied(imageFile: File): Boolean =
    imageFile.length() <= maxFileSize || iteration >= maxIteration

  override fun satisfy(imageFile: File): File {
    iteration++
    val quality = (100 - iteration * stepSize).coerceAtLeast(minQuality)
    return overWrite(imageFile, loadBitmap(imageFile), imageFile.compressFormat(), quality)
  }
}
