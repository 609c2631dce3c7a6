/*
 * Runs one of several kiosk-mode actions on a MainActivity, picked by kind. Several kinds chain
 * into others by posting new KioskTask instances to the main looper or the UI thread. Kind 1 wakes
 * and refocuses the screen, then schedules kind 7. Kind 4 schedules kind 8, which runs kind 11,
 * and kind 10 runs kind 12, which schedules kind 13. Many steps catch and drop their exceptions,
 * so a failed step does not end the sequence it belongs to.
 */
package kiosk

import android.app.ActivityManager
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import br.suitable.web.tablet.MainActivity

/**
 * kind defaults to 8, so KioskTask(activity) reapplies the immersive system UI flags on the UI
 * thread by way of kind 11.
 */
class KioskTask(val activity: MainActivity, val kind: Int = 8) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 does nothing.
            0 -> {}
            1 -> {
                // Wake the screen and bring the task back to the front
                try {
                    // The wake lock is acquired for 10 000 ms and only when not already held. A
                    // null wakeLock makes the check true, but the safe call then skips the
                    // acquire.
                    if (activity.wakeLock?.isHeld != true) {
                        activity.wakeLock?.acquire(10 * 1000L)
                    }
                    try {
                        // setShowWhenLocked and setTurnScreenOn exist only from API 27 (O_MR1),
                        // while the window flags added below are applied on every release.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            activity.setShowWhenLocked(true)
                            activity.setTurnScreenOn(true)
                        }
                    } catch (e: Exception) {
                        e.message
                    }

                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
                    try {
                        val am =
                            activity.getSystemService("activity") as ActivityManager
                        // MOVE_TASK_WITH_HOME also moves the home activity behind this task. If
                        // this call throws, the fallback starts MainActivity with reorder and
                        // single-top flags instead.
                        am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                    } catch (e: Exception) {
                        e.message

                        try {
                            val intent =
                                Intent(
                                    activity,
                                    MainActivity::class.java,
                                )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            activity.startActivity(intent)
                        } catch (e1: Exception) {
                            e1.message
                        }
                    }

                    activity.applyImmersiveMode()
                    activity.lockLandscape()
                    activity.hideSystemBars()
                    // A second pass (kind 7) runs 300 ms later and re-adds the keep-on and
                    // keyguard flags, reapplies immersive mode and moves the task forward again.
                    Handler(Looper.getMainLooper()).postDelayed(
                        KioskTask(activity, 7),
                        300L,
                    )
                } catch (e: Exception) {
                    e.message
                    e.printStackTrace()
                }
            }

            // Reports a home launch over the method channel, with the current time in
            // milliseconds. Nothing is sent when methodChannel is null.
            2 -> activity.methodChannel?.invokeMethod(
                "onLauncherHomeCalled",
                mapOf(
                    "isHomeLaunch" to true,
                    "timestamp" to System.currentTimeMillis(),
                )
            )

            3 -> activity.userLeftHint = false
            4 -> {
                // Re-apply fullscreen a few times, 50 ms apart
                for (i in 0 until 3) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed(
                            KioskTask(activity, 8),
                            (i * 50).toLong(),
                        )
                    } catch (e: Exception) {
                        e.message
                        break
                    }
                }
            }

            // Kinds 5 and 9 both push the current lock-task state to eventSink, and a null
            // eventSink means nothing is sent.
            5 -> {
                val isLocked = activity.isLockTaskActive()
                activity.eventSink?.success(isLocked)
            }

            6 -> activity.backPressed = false
            7 -> {
                try {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                    activity.applyImmersiveMode()
                    val am =
                        activity.getSystemService("activity") as ActivityManager
                    am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    e.message
                }
            }

            // Hops to the UI thread because kind 11 changes the decor view.
            8 -> activity.runOnUiThread(KioskTask(activity, 11))
            9 -> {
                val isLocked = activity.isLockTaskActive()
                activity.eventSink?.success(isLocked)
            }

            // Both branches report true. Only when lock task is not yet active does this mark
            // kioskActive and show the pinned-app notice.
            10 -> {
                val isLocked = activity.isLockTaskActive()
                if (isLocked) {
                    activity.eventSink?.success(isLocked)
                } else {
                    activity.kioskActive = true

                    try {
                        activity.runOnUiThread(KioskTask(activity, 12))
                    } catch (e: Exception) {
                        e.message
                    }

                    activity.eventSink?.success(true)
                }
            }

            11 -> {
                activity.window.decorView.invalidate()
                activity.window.decorView.requestLayout()
                // Assigning replaces the whole visibility value, so any system UI flags set
                // earlier are dropped in favour of sticky immersive fullscreen with hidden
                // navigation.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }

            12 -> {
                try {
                    Toast.makeText(
                        activity,
                        "📌 O app está fixado\n\n• Ele é mantido à vista até que seja liberado\n• Dados pessoais podem ficar acessíveis\n• O app fixado pode abrir outros apps",
                        Toast.LENGTH_LONG,
                    ).show()
                    // After 4000 ms, kind 13 falls into the else branch and shows the short
                    // success toast.
                    Handler(Looper.getMainLooper()).postDelayed(
                        KioskTask(activity, 13),
                        4000L,
                    )
                } catch (e: Exception) {
                    e.message
                }
            }

            else -> {
                // Any kind not matched above, including 13, shows the short success toast.
                try {
                    Toast.makeText(
                        activity,
                        "✅ App fixado com sucesso!\nModo kiosk ativado.",
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }
}
