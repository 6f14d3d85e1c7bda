/*
 * Computes a layout's intrinsic sizes by running its ordinary measure pass over wrapped children.
 * Each child is wrapped in DefaultIntrinsicMeasurable set to report a chosen min or max intrinsic
 * width or height. The constraints bound only the opposite axis, and the function returns the
 * measured width or height of the result. The top-level functions take the policy as a plain
 * parameter and forward to the matching extension.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.unit.Constraints

/**
 * Forwards to measureMaxIntrinsicWidth, with the policy passed as a parameter instead of as the
 * receiver.
 */
internal fun maxIntrinsicWidth(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    intrinsicMeasurable: List<IntrinsicMeasurable>,
    height: Int
): Int = measurePolicy.measureMaxIntrinsicWidth(intrinsicMeasureScope, intrinsicMeasurable, height)

/**
 * Measures with every child reporting its minimum intrinsic height and returns the resulting
 * layout height.
 */
internal fun MeasurePolicy.measureMinIntrinsicHeight(
    measureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    // One wrapper per child, in the original order, is created on every call.
    val wrappers = measurables.map {
        DefaultIntrinsicMeasurable(
            it,
            IntrinsicMinMax.Min,
            IntrinsicWidthHeight.Height
        )
    }
    // Only maxWidth is set; the other bounds keep their Constraints defaults (minimum 0, height
    // unbounded), so width=120 gives Constraints(0, 120, 0, Infinity).
    val constraints = Constraints(maxWidth = width)
    // The scope is rewrapped with its own layout direction; only the height of the returned result
    // is read, and its placement block is never run here.
    return measure(IntrinsicsMeasureScope(measureScope, measureScope.layoutDirection), wrappers,
        constraints).height
}

/**
 * Same as measureMinIntrinsicHeight, but the children report their max intrinsic height.
 */
internal fun MeasurePolicy.measureMaxIntrinsicHeight(
    measureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
): Int {
    val wrappers = measurables.map {
        DefaultIntrinsicMeasurable(
            it,
            IntrinsicMinMax.Max,
            IntrinsicWidthHeight.Height
        )
    }
    // Width is bounded here exactly as in the min-height variant; only the wrapper mode differs.
    val constraints = Constraints(maxWidth = width)
    return measure(IntrinsicsMeasureScope(measureScope, measureScope.layoutDirection), wrappers,
        constraints).height
}

/**
 * Measures with every child reporting its maximum intrinsic width under a height bound and returns
 * the resulting layout width.
 */
internal fun MeasurePolicy.measureMaxIntrinsicWidth(
    measureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val wrappers = measurables.map {
        DefaultIntrinsicMeasurable(
            it,
            IntrinsicMinMax.Max,
            IntrinsicWidthHeight.Width
        )
    }
    // Only maxHeight is set, leaving width unbounded so the measured width comes from the
    // children's reported widths.
    val constraints = Constraints(maxHeight = height)
    return measure(IntrinsicsMeasureScope(measureScope, measureScope.layoutDirection), wrappers,
        constraints).width
}

/**
 * Forwards to measureMinIntrinsicWidth with the policy passed as a parameter instead of as the
 * receiver.
 */
internal fun minIntrinsicWidth(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    intrinsicMeasurable: List<IntrinsicMeasurable>,
    height: Int
): Int = measurePolicy.measureMinIntrinsicWidth(intrinsicMeasureScope, intrinsicMeasurable,
    height)

/**
 * Same as measureMaxIntrinsicWidth, but the children report their min intrinsic width.
 */
internal fun MeasurePolicy.measureMinIntrinsicWidth(
    measureScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
): Int {
    val wrappers = measurables.map {
        DefaultIntrinsicMeasurable(
            it,
            IntrinsicMinMax.Min,
            IntrinsicWidthHeight.Width
        )
    }
    // Height bound with unbounded width, as in measureMaxIntrinsicWidth.
    val constraints = Constraints(maxHeight = height)
    return measure(IntrinsicsMeasureScope(measureScope, measureScope.layoutDirection), wrappers,
        constraints).width
}

/**
 * Forwards to measureMaxIntrinsicHeight with the policy passed as a parameter.
 */
internal fun maxIntrinsicHeight(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    intrinsicMeasurable: List<IntrinsicMeasurable>,
    width: Int
): Int = measurePolicy.measureMaxIntrinsicHeight(intrinsicMeasureScope, intrinsicMeasurable,
    width)

/**
 * Forwards to measureMinIntrinsicHeight with the policy passed as a parameter.
 */
internal fun minIntrinsicHeight(
    measurePolicy: MeasurePolicy,
    intrinsicMeasureScope: IntrinsicMeasureScope,
    intrinsicMeasurable: List<IntrinsicMeasurable>,
    width: Int
): Int = measurePolicy.measureMinIntrinsicHeight(intrinsicMeasureScope, intrinsicMeasurable,
    width)
