package printing

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import sitef.SitefFunctions

/** Registra o SiTef quando a Activity é criada e o libera quando ela é destruída. */
class ActivityAttachObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        SitefFunctions.initialize(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SitefFunctions.release()
        activity.lifecycle.removeObserver(this)
    }
}
