package com.torvedor.xunhuan.activity;

import com.app.activity.BaseActivity;

/**
 * The chat with one user, whose uid is the screen's String parameter.
 */
public class P2PChatActivity extends BaseActivity {
}
