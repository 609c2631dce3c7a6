/*
 * Watches gestures on a MainActivity and, only while kioskActive is set, consumes fast flings and
 * scrolls that end near a screen edge by hiding the system bars again. Every other gesture returns
 * false, so it stays unconsumed.
 */
package kiosk

import android.view.GestureDetector
import android.view.MotionEvent
import br.suitable.web.tablet.MainActivity
import kotlin.math.abs

// In kiosk mode, fast gestures ending within 5 px of a screen edge hide the system bars again
class SwipeGestureListener(val activity: MainActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        if (activity.kioskActive) {
            val screenHeight = activity.resources.displayMetrics.heightPixels
            val screenWidth = activity.resources.displayMetrics.widthPixels
            // The end point e2 decides the edge test. On a 1920x1200 display, it counts when y < 5
            // or y > 1195, or x < 5 or x > 1915.
            if (e2.y < 5.0F || e2.y > (screenHeight - 5) || e2.x < 5.0F || e2.x > (screenWidth - 5)) {
                // Velocity is in pixels per second, so only flings faster than 3000 px/s on either
                // axis are consumed.
                if (abs(velocityX) > 3000.0F || abs(velocityY) > 3000.0F) {
                    activity.hideSystemBars()
                    return true
                }
            }
        }

        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        if (activity.kioskActive) {
            val screenHeight = activity.resources.displayMetrics.heightPixels
            val screenWidth = activity.resources.displayMetrics.widthPixels
            if (e2.y < 5.0F || e2.y > (screenHeight - 5) || e2.x < 5.0F || e2.x > (screenWidth - 5)) {
                // distanceX and distanceY are the movement since the previous onScroll call, so a
                // single step of more than 20 px on either axis is needed. Slow drags along an
                // edge therefore pass through.
                if (abs(distanceX) > 20.0F || abs(distanceY) > 20.0F) {
                    activity.hideSystemBars()
                    return true
                }
            }
        }

        return false
    }
}
