// Stands in for the mavapi engine's update result (vendor SDK, not served).
package com.brarilia.mavapi;

public enum UpdaterResult {
    DONE,
    UP_TO_DATE,
    ERROR_DOWNLOAD,
    ERROR_INVALID_LICENSE
}
