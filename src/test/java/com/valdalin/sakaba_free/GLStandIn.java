package com.valdalin.sakaba_free;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * A GL stand-in for the host: it draws nothing. The glGen* calls hand out fresh names, the
 * extension string offers the framebuffer path, a framebuffer is always complete and the bound
 * framebuffer is reported back. Every other call returns its type's default.
 */
final class GLStandIn {
	private GLStandIn() {}

	static GL10 create() {
		// One-element arrays let the lambda change these values. Names start at 1 because GL reads
		// 0 as no object.
		final int[] next = { 1 };
		final int[] boundFbo = { 0 };
		return (GL10) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class },
				(proxy, method, args) -> {
			String name = method.getName();
			// The array form (n, ids, offset) fills ids[offset] to ids[offset + n - 1].
			if (name.startsWith("glGen") && args.length == 3) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = next[0]++;
			} else if (name.startsWith("glGen") && args.length == 2) {
				IntBuffer ids = (IntBuffer) args[1];
				// Absolute puts leave the buffer's position where it was.
				for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, next[0]++);
			} else if (name.equals("glGetString")) {
				return (Integer) args[0] == GL10.GL_EXTENSIONS ? "GL_OES_framebuffer_object" : "stand-in";
			} else if (name.equals("glCheckFramebufferStatusOES")) {
				return GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES;
			} else if (name.equals("glBindFramebufferOES")) {
				// args[0] is the target and args[1] is the framebuffer name.
				boundFbo[0] = (Integer) args[1];
			} else if (name.equals("glGetIntegerv") && args[1] instanceof int[]
					&& (Integer) args[0] == GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES) {
				((int[]) args[1])[(Integer) args[2]] = boundFbo[0];
			}
			Class<?> type = method.getReturnType();
			// A primitive return type needs a boxed value here; returning null would throw
			// NullPointerException on unboxing.
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			return null;
		});
	}
}
