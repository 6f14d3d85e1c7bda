/*
 * One AI painting style: its image resource and its label, as the style adapter shows them.
 */
package com.allaren.app_real.model

data class AiPaintingStyleModel(val imageRes: Int, val label: String)
