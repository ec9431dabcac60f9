/*
 * Shows one toggle for the new-message sound. It starts from the saved preference and writes each
 * change straight back, so there is no separate save step.
 */
package com.vallania.yjwl.activity;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;

/**
 * 系统消息设置：新消息提示音开关（保存在 PreferencesService 的 messageVoice，Utils.playMedias 播放前读取）
 */
public class MessageSetActivity extends BaseActivity {

    private ToggleButton message_set_voice_toggle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_set;
    }

    @Override
    protected void initBundleData() {
        initTitle("消息设置");
        message_set_voice_toggle = (ToggleButton) findViewById(R.id.message_set_voice_toggle);
        // The checked state is set before the listener is attached, so initialising the toggle
        // does not write the preference back again.
        message_set_voice_toggle.setChecked(preferencesService.getMessageVoice());
        message_set_voice_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencesService.setMessageVoice(isChecked);
            }
        });
    }
}
