/*
 * Builds and wraps android.app.ActivityOptions for remote animations, remote transitions and
 * custom task animations. The static make methods return plain platform options, whereas the
 * wrapper built from platform options exposes setters for launch details, and getActivityOptions
 * returns the platform object. Every constructor and method throws a RuntimeException.
 */
package com.oplus.wrapper.app;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

import com.oplus.wrapper.view.RemoteAnimationAdapter;
import com.oplus.wrapper.window.RemoteTransition;

public class ActivityOptions {

    public static class SourceInfo {
        public static final int TYPE_LAUNCHER = 0;
        public static final int TYPE_RECENTS_ANIMATION = 0;

        /**
         * Package-private constructor, so only code in com.oplus.wrapper.app creates SourceInfo;
         * callers outside the package read one through getSourceInfo.
         */
        SourceInfo() {
            throw new RuntimeException("stub");
        }
    }

    public interface OnAnimationFinishedListener {
        void onAnimationFinished(long elapsedRealTime);
    }

    public interface OnAnimationStartedListener {
        void onAnimationStarted(long elapsedRealTime);
    }

    public ActivityOptions(android.app.ActivityOptions activityOptions) {
        throw new RuntimeException("stub");
    }

    public static android.app.ActivityOptions makeRemoteAnimation(RemoteAnimationAdapter remoteAnimationAdapter) {
        throw new RuntimeException("stub");
    }

    public static android.app.ActivityOptions makeRemoteAnimation(RemoteAnimationAdapter remoteAnimationAdapter, RemoteTransition remoteTransition) {
        throw new RuntimeException("stub");
    }

    public static android.app.ActivityOptions makeRemoteTransition(RemoteTransition remoteTransition) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes enter and exit animation resource ids plus a Handler and started and finished
     * listeners, and each listener receives one long named elapsedRealTime.
     */
    public static android.app.ActivityOptions makeCustomTaskAnimation(Context context, int enterResId, int exitResId, Handler callbackHandler, OnAnimationStartedListener startedListener, OnAnimationFinishedListener finishedListener) {
        throw new RuntimeException("stub");
    }

    public RemoteAnimationAdapter getRemoteAnimationAdapter() {
        throw new RuntimeException("stub");
    }

    public android.app.ActivityOptions getActivityOptions() {
        throw new RuntimeException("stub");
    }

    public SourceInfo getSourceInfo() {
        throw new RuntimeException("stub");
    }

    public void setPendingIntentLaunchFlags(int flags) {
        throw new RuntimeException("stub");
    }

    public void setAvoidMoveToFront() {
        throw new RuntimeException("stub");
    }

    public void setRemoveWithTaskOrganizer(boolean remove) {
        throw new RuntimeException("stub");
    }

    public void setLaunchWindowingMode(int windowingMode) {
        throw new RuntimeException("stub");
    }

    public void setFreezeRecentTasksReordering() {
        throw new RuntimeException("stub");
    }

    public void setLaunchCookie(IBinder cookie) {
        throw new RuntimeException("stub");
    }

    /**
     * Unlike the other setters it returns an ActivityOptions wrapper, so calls on its result can
     * be chained.
     */
    public ActivityOptions setTransientLaunch() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a type int, to be matched against the SourceInfo constants, and a start time as a
     * long.
     */
    public void setSourceInfo(int type, long timeStarted) {
        throw new RuntimeException("stub");
    }
}
