/*
 * Drives every screen's creation through fixed hooks in onCreate and keeps RuntimeData's current
 * activity pointing at the visible screen. It forwards resume, activity results, key presses and
 * destroy to each registered CoreWidget. It also fills a shared title bar from the layout's ids
 * and wraps toasts and a single progress dialog. Its PresenterView callbacks are empty for
 * subclasses to override, and it passes one Serializable parameter between screens under the PARAM
 * extra.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.core.R;
import com.app.iview.PresenterView;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.widget.CoreWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. Creation runs onCreateContent, onContentCreated, addViewAction and then
 * onAfterCreate. It keeps the title bar (title_bar layout), toasts, the progress dialog, the
 * parameter handed over by goTo, and forwards the lifecycle to the screen's widgets.
 */
public abstract class CoreActivity extends FragmentActivity implements PresenterView {
    /**
     * Extra key written by goTo and read back by getParam and getParamStr.
     */
    public static final String PARAM = "param";

    /** False: the saved session is not restored while the activity is created; the subclass does it later. */
    protected boolean isLazyRuntimeData = true;
    protected String className;
    protected TextView txtTitle;
    private ProgressDialog progressDialog;
    /**
     * Registered widgets in order of registration; this order decides which widget sees a key
     * press first.
     */
    private final List<CoreWidget> widgets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        // Read only here, so a subclass must change it in a field initializer or before calling
        // super.onCreate.
        if (isLazyRuntimeData) {
            RuntimeData.getInstance().initLazy();
        }
        // Set before the hooks run, so code in them already sees this screen as current.
        RuntimeData.getInstance().setCurrentActivity(this);
        // The order matters: the layout exists before addViewAction wires listeners to its views,
        // and onAfterCreate runs on a finished screen.
        onCreateContent(savedInstanceState);
        onContentCreated();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /** Runs between onCreateContent and addViewAction. */
    protected void onContentCreated() {
    }

    protected void addViewAction() {
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    /** The widget's lifecycle (resume, results, keys, destroy) follows this screen's. */
    public void registerWidget(CoreWidget widget) {
        // Null and already-registered widgets are ignored, so each widget gets every callback
        // once.
        if (widget != null && !widgets.contains(widget)) {
            widgets.add(widget);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume because another screen may have taken the slot while this one was
        // hidden.
        RuntimeData.getInstance().setCurrentActivity(this);
        for (CoreWidget widget : widgets) {
            widget.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (CoreWidget widget : widgets) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left on a window that is going away.
        hideProgress();
        for (CoreWidget widget : widgets) {
            widget.onDestroy();
        }
        // Cleared only if it still points here, so a newer screen that set itself in its own
        // onCreate or onResume is not wiped.
        if (RuntimeData.getInstance().getCurrentActivity() == this) {
            RuntimeData.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: the platform's handling, such as back finishing the screen, runs only
        // when no widget consumed the key.
        return onKeyDownWidget(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /** Gives the key to the widgets first. */
    public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
        for (CoreWidget widget : widgets) {
            // The first widget returning true stops the search; later widgets don't see the key.
            if (widget.onKeyDown(keyCode, event)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- title bar

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time setContentView installs a layout; a layout without txt_top_center leaves
        // txtTitle null, and the title calls then only change the window title.
        txtTitle = findViewById(R.id.txt_top_center);
        if (txtTitle != null && getTitle() != null) {
            txtTitle.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title set before any layout exists is copied in later by onContentChanged.
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    private Button titleButton(int id, int picRes, String text, View.OnClickListener listener) {
        Button button = findViewById(id);
        // Returns null and changes nothing when the layout has no such button.
        if (button == null) return null;
        button.setVisibility(View.VISIBLE);
        // A resource id of 0 removes the background, which is how the text variants show plain
        // text.
        button.setBackgroundResource(picRes);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public Button getLeftBtn() {
        return findViewById(R.id.view_top_left);
    }

    public void setLeftPic(int resId, View.OnClickListener listener) {
        // Empty text, so only the picture shows.
        titleButton(R.id.view_top_left, resId, "", listener);
    }

    public void showLeftBack(View.OnClickListener listener) {
        setLeftPic(R.drawable.back_arrow, listener);
    }

    public void setRightPic(int resId, View.OnClickListener listener) {
        titleButton(R.id.view_top_right, resId, "", listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        titleButton(R.id.view_top_right, 0, text, listener);
    }

    public void setRightText(int textRes, View.OnClickListener listener) {
        setRightText(getString(textRes), listener);
    }

    public void showRightRefresh(View.OnClickListener listener) {
        setRightPic(R.drawable.refresh, listener);
    }

    public void hiddenRight() {
        View right = findViewById(R.id.view_top_right);
        if (right != null) right.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- messages and progress

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textRes) {
        showToast(getString(textRes));
    }

    public void showToastBottom(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public void showProgress(String text, boolean cancelable) {
        // Only one dialog exists at a time: any earlier one is dismissed before the new one is
        // made.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void showProgress(String text) {
        showProgress(text, true);
    }

    public void showProgress(int textRes, boolean cancelable) {
        showProgress(getString(textRes), cancelable);
    }

    public void showProgress(int textRes) {
        showProgress(getString(textRes), true);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so repeated calls do nothing.
        progressDialog = null;
    }

    // ---------------------------------------------------------------- PresenterView

    @Override
    public void startRequestData() {
    }

    @Override
    public void requestDataFinish() {
    }

    @Override
    public void requestDataFail(String error) {
    }

    @Override
    public void netUnablePrompt() {
        // Any running progress is closed before the network message appears.
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    // ---------------------------------------------------------------- navigation

    /** Opens a screen with a parameter: a Form (read with getParam) or a String (getParamStr). */
    public void goTo(Class<?> cls, Serializable param) {
        Intent intent = new Intent(this, cls);
        // A null parameter adds no extra, so getParam and getParamStr on the new screen return
        // null.
        if (param != null) intent.putExtra(PARAM, param);
        startActivity(intent);
    }

    public void goTo(Class<?> cls, int flags) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(flags);
        startActivity(intent);
    }

    /** The Form this screen was opened with; a missing one returns null. */
    public Form getParam() {
        Serializable param = getIntent().getSerializableExtra(PARAM);
        // A parameter of another type also returns null instead of failing the cast.
        return param instanceof Form ? (Form) param : null;
    }

    public String getParamStr() {
        Serializable param = getIntent().getSerializableExtra(PARAM);
        return param instanceof String ? (String) param : null;
    }
}
