package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startAnswersThePlatformVersionAndNotImplemented() {
        Program program = Program.start();
        assertEquals("Android " + Build.VERSION.RELEASE,
                program.call("integration_pos_sitef", "getPlatformVersion", null));
        assertSame(MethodChannel.NOT_IMPLEMENTED, program.call("integration_pos_sitef", "noSuchMethod", null));
    }
}
