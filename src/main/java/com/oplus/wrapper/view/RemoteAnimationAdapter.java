/*
 * Holds an IRemoteAnimationRunner with two long values and, in one constructor, an
 * IApplicationThread. Getters return the runner, the calling application and a Parcelable form;
 * both constructors and all getters throw RuntimeException.
 */
package com.oplus.wrapper.view;

import android.os.Parcelable;

import com.oplus.wrapper.app.IApplicationThread;

public class RemoteAnimationAdapter {
    public RemoteAnimationAdapter(IRemoteAnimationRunner iRemoteAnimationRunner, long j, long j2, IApplicationThread iApplicationThread) {
        throw new RuntimeException("stub");
    }

    /**
     * This three-argument form omits the IApplicationThread that the constructor above accepts.
     */
    public RemoteAnimationAdapter(IRemoteAnimationRunner iRemoteAnimationRunner, long j, long j2) {
        throw new RuntimeException("stub");
    }

    public IApplicationThread getCallingApplication() {
        throw new RuntimeException("stub");
    }

    public Parcelable getParcelable() {
        throw new RuntimeException("stub");
    }

    public IRemoteAnimationRunner getRunner() {
        throw new RuntimeException("stub");
    }
}
