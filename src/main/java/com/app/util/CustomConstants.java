package com.app.util;

/** Keys of the temp data the picture screens hand each other. */
public class CustomConstants {
    /** The position of the chosen image tapped on the publish screen. */
    public static final String PUBLISH_CLICK_CURRENT_POSITION = "publish_click_current_position";
}
