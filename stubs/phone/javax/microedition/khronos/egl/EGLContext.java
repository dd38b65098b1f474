// Stands in for the device's EGL: one GLES2 config, no native binding.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (p, m, a) -> {
        switch (m.getName()) {
            // Every config request succeeds with count one; real EGL counts matching configs.
            case "eglChooseConfig": if (a[4] != null) ((int[]) a[4])[0] = 1; return true;
            case "eglGetDisplay": return EGL10.EGL_NO_DISPLAY;
            case "eglGetCurrentContext": return EGL10.EGL_NO_CONTEXT;
            case "eglGetError": return 0x3000;
            default: return m.getReturnType() == boolean.class ? (Object) false : null;
        }
    });

    public static EGL getEGL() { return EGL_INSTANCE; }

    public abstract GL getGL();
}
