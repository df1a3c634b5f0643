/*
 * Holds a legend entry's label, integer color and filled flag, with value-based equality.
 */
package unnamed

data class LegendItem(val label: String, val color: Int, val isFilled: Boolean)
