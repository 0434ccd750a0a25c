// Stand-in for the vendor's framework wrapper (not served): an opaque handle of an app's main thread.
package com.oplus.wrapper.app;

public interface IApplicationThread {
}
