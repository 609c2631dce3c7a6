package start;

import android.content.ContentProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * Android tells a content provider the package that calls it; a call from the program's own
 * process comes from the program's package. Robolectric hands in-process calls straight to the
 * provider with no caller, also to the instances it creates on its own when a provider is looked up.
 */
@Implements(ContentProvider.class)
public class InProcessCallerShadow extends ShadowContentProvider {
    @RealObject private ContentProvider provider;

    @Implementation
    @Override
    protected String getCallingPackage() {
        String calling = super.getCallingPackage();
        return calling != null ? calling : provider.getContext().getPackageName();
    }
}
