/*
 * Call record screen that sets the empty-list message to audio or video wording, according to the
 * record type the presenter reports.
 */
package com.module.callrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.callrecord.CallRecordBaseWidget;

/**
 *通话记录
 */

public class CallRecordWidget extends CallRecordBaseWidget {
    private TextView emptyView;
    public CallRecordWidget(Context context) {
        super(context);
    }

    public CallRecordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallRecordWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        // This must follow super.onCreateContent, because the layout is loaded there; before that,
        // findViewById finds nothing.
        emptyView = (TextView) findViewById(R.id.tv_empty_tips);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Only an audio record gets the audio wording. A false result from isAudioRecord always
        // falls to the video message.
        if (presenter.isAudioRecord()) {
            emptyView.setText(getString(R.string.you_current_no_audio_message));
        } else {
            emptyView.setText(getString(R.string.you_current_no_video_message));
        }
    }
}
