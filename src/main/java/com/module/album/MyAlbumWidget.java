/*
 * Album screen that adds nothing to MyAlbumBaseWidget. Its three constructors only pass the
 * standard view arguments through, so it can be built in code or inflated from XML.
 */
package com.module.album;

import android.content.Context;
import android.util.AttributeSet;

import com.base.album.MyAlbumBaseWidget;

/**
 * 我的相册
 **/

public class MyAlbumWidget extends MyAlbumBaseWidget {


    public MyAlbumWidget(Context context) {
        super(context);
    }

    public MyAlbumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAlbumWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
