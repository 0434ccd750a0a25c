/*
 * Wraps an android.app.Activity to reach its activity token, its resumed state, translucency
 * conversion and remote-animation registration. Each operation comes in two forms: an instance
 * method on a wrapper built from an Activity, and a static method that takes the Activity
 * directly. Every constructor and method throws a RuntimeException.
 */
package com.oplus.wrapper.app;

import android.os.IBinder;

import com.oplus.wrapper.view.RemoteAnimationDefinition;

public class Activity {
    public Activity(android.app.Activity activity) {
        throw new RuntimeException("stub");
    }

    public final IBinder getActivityToken() {
        throw new RuntimeException("stub");
    }

    public static IBinder getActivityToken(android.app.Activity activity) {
        throw new RuntimeException("stub");
    }

    public boolean convertToTranslucent(TranslucentConversionListener translucentConversionListener, android.app.ActivityOptions activityOptions) {
        throw new RuntimeException("stub");
    }

    public static boolean convertToTranslucent(android.app.Activity activity, TranslucentConversionListener translucentConversionListener, android.app.ActivityOptions activityOptions) {
        throw new RuntimeException("stub");
    }

    public void convertFromTranslucent() {
        throw new RuntimeException("stub");
    }

    public static void convertFromTranslucent(android.app.Activity activity) {
        throw new RuntimeException("stub");
    }

    public final boolean isResumed() {
        throw new RuntimeException("stub");
    }

    public static boolean isResumed(android.app.Activity activity) {
        throw new RuntimeException("stub");
    }

    public void registerRemoteAnimations(RemoteAnimationDefinition remoteAnimationDefinition) {
        throw new RuntimeException("stub");
    }

    public static void registerRemoteAnimations(android.app.Activity activity, RemoteAnimationDefinition remoteAnimationDefinition) {
        throw new RuntimeException("stub");
    }

    public void unregisterRemoteAnimations() {
        throw new RuntimeException("stub");
    }

    public static void unregisterRemoteAnimations(android.app.Activity activity) {
        throw new RuntimeException("stub");
    }

    /**
     * Callback type that both convertToTranslucent forms take; its single method receives one
     * boolean named drawComplete.
     */
    public interface TranslucentConversionListener {
        void onTranslucentConversionComplete(boolean drawComplete);
    }
}
