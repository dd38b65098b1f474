// Stands in for the phone: runs a libGDX activity with its GL thread, touch screen, keys and lifecycle.
package com.melvevio.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public final class Phone {
    public static final int WIDTH = 800, HEIGHT = 480;
    public final ActivityController<? extends AndroidApplication> controller;
    public final AndroidApplication activity;
    public final AndroidGraphics graphics;
    private final List<Intent> intents = new ArrayList<>();
    private final List<Runnable> hooks = new CopyOnWriteArrayList<>();
    private final Thread gl;
    private volatile boolean on = true;
    private volatile Throwable crash;
    private volatile long ticks;
    private long clock = System.nanoTime();

    public static String glString(int name) {
        return name == GL10.GL_VERSION ? "OpenGL ES 2.0" : name == GL10.GL_VENDOR ? "Phone" : name == GL10.GL_RENDERER ? "stand-in" : "";
    }

    public static Phone start(Class<? extends AndroidApplication> cls) {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Phone phone = new Phone(Robolectric.buildActivity(cls).setup());
        try {
            if (phone.waitUntil(() -> phone.graphics.getFrameId() > 0, 20)) return phone;
            throw new AssertionError("the game drew no frame");
        } catch (RuntimeException | Error e) {
            phone.stop();
            throw e;
        }
    }

    private Phone(ActivityController<? extends AndroidApplication> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // Stops the view's own GL thread, so frames come only from the thread started below rather
        // than from the rendering thread of GLSurfaceView.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(graphics.getView(), "mGLThread"), "requestExitAndWait");
        GL10 g = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (p, m, a) -> m.getName().equals("glGetString") ? glString((Integer) a[0]) : null);
        gl = new Thread(() -> {
            try {
                // The surface is created with a null EGLConfig and sized to the fixed 800 by 480
                // screen, not to a real display.
                graphics.onSurfaceCreated(g, null);
                graphics.onSurfaceChanged(g, WIDTH, HEIGHT);
            } catch (Throwable t) {
                failed(t);
            }
            while (on) {
                try {
                    graphics.onDrawFrame(g);
                    ticks++;
                    for (Runnable hook : hooks) hook.run();
                } catch (Throwable t) {
                    failed(t);
                }
                // Frames are paced by a fixed park of about 16 ms rather than by the display; a
                // draw that throws is recorded and drawing goes on.
                LockSupport.parkNanos(16_000_000);
            }
        }, "GLThread-phone");
        gl.setDaemon(true);
        gl.start();
    }

    private void failed(Throwable t) { if (crash == null) t.printStackTrace(); crash = t; }

    public View view() { return graphics.getView(); }

    public ApplicationListener listener() { return activity.getApplicationListener(); }

    public void run(double seconds) { waitUntil(() -> false, seconds); }

    public boolean waitUntil(BooleanSupplier done, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (true) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
            clock = now;
            if (crash != null) throw new AssertionError("the GL thread crashed", crash);
            if (done.getAsBoolean()) return true;
            if (now > end) return false;
            LockSupport.parkNanos(5_000_000);
        }
    }

    public void frames(int n) {
        long target = graphics.getFrameId() + n;
        waitUntil(() -> graphics.getFrameId() >= target, 2);
    }

    public void onFrame(Runnable hook) { hooks.add(hook); }

    public <T> T onGl(Callable<T> task) {
        FutureTask<T> f = new FutureTask<>(task);
        if (Thread.currentThread() == gl) {
            f.run();
        } else {
            activity.postRunnable(f);
            if (!waitUntil(f::isDone, 10)) throw new AssertionError("the GL thread did not run the task (paused?)");
        }
        try { return f.get(); } catch (Exception e) { throw new AssertionError(e.getCause()); }
    }

    public void onGl(Runnable task) { onGl(Executors.callable(task)); }

    public void touch(int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view().dispatchTouchEvent(e);
        e.recycle();
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** libGDX's key codes are Android's. */
    public void key(int gdxKey) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, gdxKey));
        frames(2);
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, gdxKey));
        frames(2);
    }

    /** Pauses the activity once the GL thread has run the game's pause. */
    public void pause() {
        controller.pause();
        long t = ticks;
        waitUntil(() -> ticks > t + 1, 2);
    }

    public void resume() {
        controller.resume();
        frames(2);
    }

    public boolean finishing() { return activity.isFinishing(); }

    public List<Intent> intents() {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) intents.add(i);
        return intents;
    }

    public Map<String, ?> prefs(String name) {
        return new TreeMap<>(RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    public void stop() {
        if (!on) return;
        try {
            if (!activity.isFinishing()) activity.finish();
            controller.close();
        } finally {
            on = false;
            try { gl.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }
}
