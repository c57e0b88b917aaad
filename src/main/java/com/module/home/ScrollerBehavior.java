/*
 * Declares a scrolling-view behavior for app bar layouts that adds nothing to its parent.
 */
package com.module.home;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollerBehavior extends AppBarLayout.ScrollingViewBehavior {
}
