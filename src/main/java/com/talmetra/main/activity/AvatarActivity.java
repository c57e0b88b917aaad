/*
 * Titles the screen and loads the image into iv_avatar_big after the base setup runs, with a back
 * button that finishes the screen.
 */
package com.talmetra.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.talmetra.main.R;

/** A user's avatar, large: the extra "img" is its address, "name" the title. */
public class AvatarActivity extends YFBaseActivity {

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        showLeftBack(v -> finish());
        setTitle(getIntent().getStringExtra("name"));
        // avatar_default is the presenter's default image; the load goes through the cacheable
        // path.
        new ImagePresenter(R.drawable.avatar_default).displayImageWithCacheable(getIntent().getStringExtra("img"), findViewById(R.id.iv_avatar_big));
    }
}
