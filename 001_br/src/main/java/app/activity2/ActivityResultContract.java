package app.activity2;

import android.content.Intent;

import androidx.fragment.app.L_2;

import app.pin.PinData;

public abstract class ActivityResultContract {
     public abstract Intent createIntent(final L_2 context, final Object input);
     
     public abstract Object parseResult(final int resultCode, final Intent intent);
     
     /**
      * By default there is no synchronous result; subclasses may override this.
      */
     public PinData getSynchronousResult(final L_2 context, final Object input) { return null; }
}
