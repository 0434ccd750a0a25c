// Stands in for the mavapi engine's exception (vendor SDK, not served).
package com.brarilia.mavapi;

public class MavapiException extends Exception {
    public MavapiException(String message) {
        super(message);
    }
}
