// Stand-in for the phone's launcher and activity manager under Robolectric (the app's host here):
// it launches activities, follows the ones the app starts or finishes, and reads the screen.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.gms.PlayServices;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Phone {

    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();

    private Phone() {
    }

    /**
     * Starts the backend stand-in, installs the Play services stand-in (a location fix, permissions
     * granted) and launches the manifest's launcher activity, as a tap on its icon would.
     */
    public static Activity start() {
        BackendStandIn.start();
        PlayServices.install();
        STACK.clear();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = STACK.peek();
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (below != null) {
                below.stop();
            }
            STACK.push(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity current() {
        return STACK.isEmpty() ? null : STACK.peek().get();
    }

    /** Runs the main looper once, then follows the activities the app started or finished meanwhile. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(next);
        }
        boolean resumeTop = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(STACK)) {
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                resumeTop |= c == STACK.peek();
                STACK.remove(c);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
        }
        if (resumeTop && !STACK.isEmpty()) {
            STACK.peek().restart().resume();
        }
    }

    /** Steps until the condition holds (15 s at most); network replies arrive meanwhile. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current());
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T await(Class<T> cls) {
        until(() -> cls.isInstance(current()));
        return (T) current();
    }

    /** The texts shown on the screen: visible text views, and the hints of empty fields. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (value != null && value.length() > 0) {
                out.add(value.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
