// Stand-in for the vendor's framework wrapper (not served): an opaque token of a window container.
package com.oplus.wrapper.window;

public class WindowContainerToken {
}
