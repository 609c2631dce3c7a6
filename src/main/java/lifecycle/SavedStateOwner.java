package lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementations hand out the registry that holds their saved state.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Provides access to saved state
     *
     * @return object that can provide access to saved state
     */
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
