/*
 * Reports a fixed JDK level, JDK8, through a single static getter that returns the private field.
 */
package com.android.apksig.java;

public class JavaCompatibilityManager {
    public enum Jdk {
        JDK7, JDK8
    }

    private static Jdk a = Jdk.JDK8;

    public static Jdk a() {
        return a;
    }
}
