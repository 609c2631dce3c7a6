/*
 * Abstract contract for launching an activity: createIntent builds the Intent from an untyped
 * input, and parseResult turns the returned result code and Intent into an untyped output.
 */
package app.activity;

import android.content.Intent;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public abstract class ActivityResultContract {
     public abstract Intent createIntent(final Context context, final Object input);
     
     public abstract Object parseResult(final int resultCode, final Intent intent);
     
     /**
      * By default there is no synchronous result; subclasses may override this.
      */
     public SynchronousResult getSynchronousResult(final Context context, final Object input) { return null; }
}
