/*
 * Restores the saved session lazily whenever one of these screens is created, right after the
 * platform's onCreate and before any subclass code runs.
 */
package com.app;

import android.app.Activity;
import android.os.Bundle;

import com.app.model.RuntimeData;

/**
 * Base of the screens the WeChat app returns to after a login or a payment.
 */
public class PayBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuntimeData.getInstance().initLazy();
    }
}
