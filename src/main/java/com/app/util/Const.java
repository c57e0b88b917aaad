/*
 * Holds a shared string constant, used as the log tag in the pay result handler.
 */
package com.app.util;

public class Const {
    public static final String ANSEN = "ansen";
}
