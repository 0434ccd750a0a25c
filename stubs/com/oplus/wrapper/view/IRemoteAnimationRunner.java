// Stand-in for the vendor's framework wrapper (not served): an opaque runner of a remote animation.
package com.oplus.wrapper.view;

public interface IRemoteAnimationRunner {
}
