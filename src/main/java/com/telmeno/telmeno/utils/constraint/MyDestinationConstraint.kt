/*
 * A constraint met when the image already is the destination path; otherwise satisfy copies it
 * there, overwriting, and returns the copy.
 */
package com.telmeno.telmeno.utils.constraint

import id.zelory.compressor.constraint.Constraint
import java.io.File

class MyDestinationConstraint(
  private val destination: File
) : Constraint {

  override fun isSatisfied(imageFile: File) = imageFile.absolutePath == destination.absolutePath

  override fun satisfy(imageFile: File) = imageFile.copyTo(destination, true)
}
