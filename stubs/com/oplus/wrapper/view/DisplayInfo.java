// Stand-in for the vendor's framework wrapper (not served): an opaque description of a display.
package com.oplus.wrapper.view;

public class DisplayInfo {
}
