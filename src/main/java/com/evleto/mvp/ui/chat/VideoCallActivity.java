/*
 * Same screen as VoiceCallActivity, except isVideo returns true, which switches it to video calls.
 */
package com.evleto.mvp.ui.chat;

public class VideoCallActivity extends VoiceCallActivity {
    @Override
    protected boolean isVideo() {
        return true;
    }
}
