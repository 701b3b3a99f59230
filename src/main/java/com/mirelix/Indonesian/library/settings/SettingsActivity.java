/*
 * An activity whose whole content is a single switch built in code and bound to the tracker
 * service's enabled flag. The switch starts from the stored flag and writes every toggle back to
 * it.
 */
package com.mirelix.Indonesian.library.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.R;
import com.mirelix.Indonesian.analytics.TrackerService;

import javax.inject.Inject;

/**
 * The settings screen: a switch for analytics tracking.
 */
public class SettingsActivity extends Activity {
    @Inject TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the switch reads _trackerService, which is null until then.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        Switch trackingSwitch = new Switch(this);
        trackingSwitch.setText(R.string.analytics_tracking);
        // The initial state is set before the listener is attached, so setting it does not write
        // the same value back.
        trackingSwitch.setChecked(_trackerService.getTrackerEnabled());
        trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
        setContentView(trackingSwitch);
    }
}
