/*
 * Loads gpuimage-library when the class initializes and declares one native method.
 */
package com.zalviro.sns.u.jni;

public class GPUImageNativeLibrary
{
    static {
        System.loadLibrary("gpuimage-library");
    }
    
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
}
