// Stand-in for the vendor's framework wrapper (not served): an opaque remote transition.
package com.oplus.wrapper.window;

public class RemoteTransition {
}
