/*
 * Holds a touched chart point's index, or null, and its pixel coordinates.
 */
package com.lanvovia.stoic_android.ui.views.plot

class GraphInteractionData(var index: Int?, var pointX: Float, var pointY: Float)
{
}
