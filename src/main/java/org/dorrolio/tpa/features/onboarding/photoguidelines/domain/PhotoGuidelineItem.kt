/*
 * List row pairing an Int image with guideline text and its RecyclerItem id.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.domain

import org.dorrolio.tpa.app.cell.RecyclerItem

data class PhotoGuidelineItem(
  val image: Int,
  val guidelineText: String,
  override val id: Int
) : RecyclerItem
