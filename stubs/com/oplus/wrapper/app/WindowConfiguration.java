// Stand-in for the vendor's framework wrapper (not served): an opaque window configuration of a task.
package com.oplus.wrapper.app;

public class WindowConfiguration {
}
