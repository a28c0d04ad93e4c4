// Stand-in for the device's EGL: javax.* loads outside Robolectric's sandbox, where the real
// EGLContext reaches native code. Its EGL10 offers one config and no current context.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				switch (method.getName()) {
					case "eglChooseConfig":
						((int[]) args[4])[0] = 1;
						return true;
					case "eglInitialize":
					case "eglTerminate":
						return true;
					case "eglGetCurrentContext":
						return EGL10.EGL_NO_CONTEXT;
					default:
						// Any other EGL10 call fails or gives null, unlike a device's EGL.
						return method.getReturnType() == boolean.class ? false : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
