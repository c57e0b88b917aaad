package com.base.userdetail;

import com.app.activity.BaseActivity;

/** The profile screen: opened with the shown user's id as its parameter (goTo(cls, uid)). */
public abstract class UserDetailBaseActivity extends BaseActivity {
}
