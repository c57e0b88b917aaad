package com.base.radarscanner;

import com.app.activity.BaseActivity;

/**
 * Declares no members of its own; all behavior comes from BaseActivity.
 */
public class RadarScannerBaseActivity extends BaseActivity {
}
