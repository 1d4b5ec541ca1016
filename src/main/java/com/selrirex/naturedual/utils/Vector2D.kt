/*
 * Extends PointF with in-place normalization and a signed angle between two vectors. getAngle
 * normalizes both arguments, mutating the caller's objects.
 */
package com.selrirex.naturedual.utils

import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.sqrt

class Vector2D : PointF() {
    fun normalize() {
        val vectorLength = sqrt(x * x + y * y)

        x /= vectorLength
        y /= vectorLength
    }

    companion object {

        fun getAngle(vector1: Vector2D, vector2: Vector2D): Float {
            vector1.normalize()
            vector2.normalize()
            // The difference is not wrapped, so results span (-360, 360). For example, going from
            // (0,-1) to (-1,0) gives 180 - (-90) = 270 degrees.
            val radian = atan2(vector2.y.toDouble(), vector2.x.toDouble()) - atan2(vector1.y.toDouble(), vector1.x.toDouble())
            // radians to degrees
            return (radian * (180 / Math.PI)).toFloat()
        }
    }

}
