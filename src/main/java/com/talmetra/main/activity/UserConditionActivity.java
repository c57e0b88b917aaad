/*
 * condition() does both jobs through one request. Called with all nulls at start, it reads the
 * saved conditions into the fields; the save button calls it with the three trimmed field texts. A
 * non-null ageMin marks a save, which raises UserListWidget.conditionsSaved, shows the server's
 * message and closes the screen.
 */
package com.talmetra.main.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ConditionP;
import com.app.userlist.UserListWidget;
import com.talmetra.main.R;

/** My partner conditions (age range, city) on the server; the fate list and the search keep to them. */
public class UserConditionActivity extends YFBaseActivity {

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.condition_title);
        showLeftBack(v -> finish());
        findViewById(R.id.btn_condition_save).setOnClickListener(v ->
                condition(text(R.id.et_condition_age_min), text(R.id.et_condition_age_max), text(R.id.et_condition_city)));
        // All nulls ask for the current conditions, which then fill the fields.
        condition(null, null, null);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void show(int id, int age) {
        ((EditText) findViewById(id)).setText(age > 0 ? String.valueOf(age) : "");
    }

    /** Reads the conditions, or saves the given ones and closes. */
    private void condition(final String ageMin, String ageMax, String city) {
        ControllerFactory.getUserController().userCondition(ageMin, ageMax, city, new RequestDataCallback<ConditionP>() {
            @Override
            public void dataCallback(ConditionP obj) {
                // A null answer is ignored with no message.
                if (obj == null) return;
                if (!obj.isErrorNone()) {
                    requestDataFail(obj.getError_reason());
                } else if (ageMin != null) {
                    // Raises the shared counter in UserListWidget on every successful save.
                    UserListWidget.conditionsSaved++;
                    showToast(obj.getError_reason());
                    finish();
                } else {
                    show(R.id.et_condition_age_min, obj.getAge_min());
                    show(R.id.et_condition_age_max, obj.getAge_max());
                    ((EditText) findViewById(R.id.et_condition_city)).setText(obj.getCity());
                }
            }
        });
    }
}
