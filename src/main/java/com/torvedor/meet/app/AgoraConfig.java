/*
 * Holds the app id constant that the video call SDK setup reads as APP_ID.
 */
package com.torvedor.meet.app;

/**
 * The video call SDK's app id; the app is built without one.
 */
public class AgoraConfig {
    public static final String APP_ID = "";
}
