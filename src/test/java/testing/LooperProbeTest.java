package testing;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LooperProbeTest {
    static Handler handler;
    static Looper first;

    @Test
    public void a() { probe(); }

    @Test
    public void b() { probe(); }

    private void probe() {
        if (handler == null) { handler = new Handler(Looper.getMainLooper()); first = Looper.getMainLooper(); }
        final boolean[] ran = {false};
        handler.post(() -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE same=" + (first == Looper.getMainLooper()) + " ran=" + ran[0]);
    }
}
