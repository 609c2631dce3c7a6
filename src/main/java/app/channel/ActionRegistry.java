/*
 * Maps method-channel method names to EventKind actions and installs a MethodCallDispatcher that
 * looks each incoming call up in that map.
 */
package app.channel;

import app.event.EventKind;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

 public final class ActionRegistry {
     public final HashMap actions = new HashMap();
    public final MethodChannel channel;

     public ActionRegistry(final MethodChannel channel) {
         channel.setMethodCallHandler(new MethodCallDispatcher(this));
          this.channel = channel;
    }

     public final void registerAction(final EventKind event) {
         HashMap actions = this.actions;
          String methodName = event.typeName();
         // A second action with the same typeName throws IllegalStateException rather than
         // replacing the first.
         if (actions.containsKey(methodName)) throw (new IllegalStateException(String.format("Action with same method name (%s) is already registered", methodName)));

         actions.put(event.typeName(), event);
    }
}
