// Stand-in for the vendor's framework wrapper (not served): an opaque handle of an activity's remote animations.
package com.oplus.wrapper.view;

public class RemoteAnimationDefinition {
}
