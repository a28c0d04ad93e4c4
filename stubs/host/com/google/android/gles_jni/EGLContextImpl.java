// Stand-in for the device's EGL context handle, without the native GL implementation.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		// Null in this stub, unlike the platform's EGLContextImpl, which returns its GL wrapper.
		return null;
	}
}
