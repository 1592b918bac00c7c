/*
 * Loads the native gpuimage-library when the class initializes and declares its YUVtoRBGA entry
 * point.
 */
package com.zalviro.sns.image.filter;

public class GPUImageNativeLibrary {
	static {
		System.loadLibrary("gpuimage-library");
	}
	
	public static native void YUVtoRBGA(byte[] data, int width, int height, int[] pixels);
}
