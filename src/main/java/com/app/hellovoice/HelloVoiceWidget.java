/*
 * Records a voice greeting and uploads it along with its length in seconds. The record button
 * toggles on whether recorder is null: startRecording opens a MediaRecorder writing AMR into a
 * fixed cache file and notes the start time, and stopRecording releases it and rounds the duration
 * into seconds. jump stops a running recording, then uploads when seconds is non-zero or falls
 * back to skip. skip and onDestroy release a running recorder without keeping its length.
 */
package com.app.hellovoice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.core.R;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.io.File;

/**
 * The voice greeting: the record button starts and stops a recording; jump saves a recorded
 * greeting (or, with none, goes on), skip goes on without saving.
 */
public class HelloVoiceWidget extends BaseWidget {
    private IHelloVoiceWidgetView iview;
    private Button btnRecord;
    private TextView tvTime;
    /**
     * Non-null only while a recording runs; the record button decides between start and stop on
     * this.
     */
    private MediaRecorder recorder;
    /**
     * The same path is used every time, so a new recording overwrites the previous file.
     */
    private File voiceFile;
    private long startedAt;
    /**
     * Zero means nothing has been recorded yet; each stop replaces it with the latest recording's
     * length.
     */
    private int seconds;

    public HelloVoiceWidget(Context context) {
        super(context);
    }

    public HelloVoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelloVoiceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IHelloVoiceWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_hello_voice);
        btnRecord = findViewById(R.id.btn_record);
        tvTime = findViewById(R.id.tv_voice_time);
    }

    @Override
    protected void addViewAction() {
        btnRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.skip();
            }
        });
    }

    private void startRecording() {
        // A fixed file name in the app's cache directory.
        voiceFile = new File(getContext().getCacheDir(), "hello_voice.amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder and output file, then prepare,
        // then start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure releases the recorder and nulls it, so the next tap tries again; the
            // start time and button text stay as they were.
            recorder.release();
            recorder = null;
            showToast(R.string.voice_record_fail);
            return;
        }
        // elapsedRealtime is monotonic, so clock changes do not skew the length.
        startedAt = SystemClock.elapsedRealtime();
        btnRecord.setText(R.string.voice_stop);
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // Rounded to the nearest second with a minimum of 1: 1400 ms gives 1, 1600 ms gives 2 and
        // 300 ms gives max(1, 0) = 1.
        seconds = Math.max(1, (int) ((SystemClock.elapsedRealtime() - startedAt + 500) / 1000));
        tvTime.setText(getContext().getString(R.string.voice_seconds, seconds));
        btnRecord.setText(R.string.voice_record_again);
        // The screen's right-hand action now reads save, which leads to jump.
        iview.changeRightText(getString(R.string.voice_save));
    }

    /** Saves the recorded greeting; without one it goes on as skip does. */
    public void jump() {
        // A recording still running is stopped first so that its length counts.
        if (recorder != null) {
            stopRecording();
        }
        // Still zero only when no recording was ever stopped.
        if (seconds == 0) {
            skip();
            return;
        }
        iview.startRequestData();
        // Uploads the file and length from the most recently stopped recording.
        ControllerFactory.getUserController().uploadVoice(voiceFile.getAbsolutePath(), seconds,
                new RequestDataCallback<UserDetailP>() {
                    @Override
                    public void dataCallback(UserDetailP obj) {
                        iview.requestDataFinish();
                        // When checkCallbackData rejects the answer, nothing more happens.
                        if (!getPresenter().checkCallbackData(obj, true)) return;
                        if (obj.isErrorNone()) {
                            nextStep();
                        } else {
                            iview.requestDataFail(obj.getError_reason());
                            // A refusal goes to the view and is also shown as a toast.
                            showToast(obj.getError_reason());
                        }
                    }
                });
    }

    public void skip() {
        // A running recording is released without stop, so its length is not recorded.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        nextStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a recorder still running when the widget is destroyed, so the microphone is not
        // held.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
