/*
 * Reacts to the boot-complete and quick-boot broadcasts by re-enabling MainActivity and then
 * launching it as a new task with home and default categories. Enabling comes first so the
 * explicit launch intent can resolve to the activity.
 */
package br.suitable.web.tablet

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class LauncherBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.action
        // Other actions match no branch and do nothing.
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED,
                //boot  rápido em alguns aparelhos
            "android.intent.action.QUICKBOOT_POWERON" -> {
                try {
                    // DONT_KILL_APP keeps the running process alive while the component state
                    // changes.
                    context.packageManager.setComponentEnabledSetting(
                        ComponentName(context, MainActivity::class.java),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,//ativando a activity
                        PackageManager.DONT_KILL_APP
                    )
                    /**
                     * Abrir o app e trazer para o foco passando naas flags o launchMode declarado no manifest
                     * */
                    val intentLaunch = Intent(context, MainActivity::class.java)
                    intentLaunch.apply {
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        addCategory(Intent.CATEGORY_HOME)
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    context.startActivity(intentLaunch)

                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }
}
