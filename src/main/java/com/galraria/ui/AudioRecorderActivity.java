/*
 * Records one microphone clip into the path that RecordedAudio's singleton gives. One button
 * toggles between starting and stopping, and a null recorder means nothing is recording. If the
 * microphone permission is missing, the first tap asks for it and recording starts from the
 * permission callback. Stopping saves the file, sets RESULT_OK and closes the screen; leaving any
 * other way releases the recorder without setting a result.
 */
package com.galraria.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galraria.R;
import com.galraria.model.RecordedAudio;

import java.io.IOException;

import core.ui.base.BaseActivity;

/**
 * Records one audio message into RecordedAudio's file: Record starts, Stop ends the recording and
 * returns RESULT_OK.
 */
public class AudioRecorderActivity extends BaseActivity {

    /**
     * Non-null only while a recording is running; the button handler and onDestroy both decide
     * what to do from this.
     */
    private MediaRecorder recorder;
    private Button mBtnRecord;
    private TextView mTxtState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.notices_audio);
        mTxtState = findViewById(R.id.txtRecordState);
        mBtnRecord = findViewById(R.id.btnRecord);
        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the recorder's state rather than on button text: a null recorder
                // starts a recording, a live one stops it.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not checked in the callback. Returning here leaves recorder null,
            // so the next step happens in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        recorder = new MediaRecorder();
        // MediaRecorder requires this call order: source, then output format, then encoder and
        // output file, all before prepare; a different order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(RecordedAudio.getInstance().getPath());
        try {
            recorder.prepare();
            recorder.start();
            mTxtState.setText(R.string.notices_recording);
            mBtnRecord.setText(R.string.notices_stop);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // Only this path reports RESULT_OK, so the caller can read the file at RecordedAudio's
        // path once it sees that result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array when the request was cancelled, does nothing; the
        // user can tap Record to be asked again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder if the screen is destroyed mid-recording; no result is set, so the
        // caller sees the default cancelled result.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
