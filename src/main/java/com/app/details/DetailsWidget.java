/*
 * Shows one user's profile. onAfterCreate reads the uid from the view's form and marks the greet
 * button if the user was already greeted today. It then asks the user controller for the detail,
 * and show fills that into the avatar, info line, about text and photo strip. The greet, follow
 * and block requests all use the same uid, and reply turns each answer into the view's success or
 * fail call. The uid and detail fields are shared by every click handler.
 */
package com.app.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.talmetra.main.R;

import java.util.function.Consumer;

/**
 * A user's profile from the server: avatar, age, city, about and photos, with greet, follow, gift
 * and a menu to report or block.
 */
public class DetailsWidget extends BaseWidget {
    /**
     * One controller serves the detail, greet, follow and block requests and the greeted-today
     * check.
     */
    private final IUserController controller = ControllerFactory.getUserController();
    /**
     * Built with the default avatar drawable and used for the avatar and every album photo.
     */
    private final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);
    private IDetailsWidgetView iview;
    /**
     * Null when the view gives no form; it is still passed to every request as it is.
     */
    private String uid;
    /**
     * Stays null until a successful answer reaches show, which is why the avatar click checks it.
     */
    private UserDetailP detail;

    public DetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // The screen must implement IDetailsWidgetView, or this cast throws; every handler below
        // calls iview.
        iview = (IDetailsWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        // No presenter; the widget talks to the controller itself.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_details);
        findViewById(R.id.iv_details_avatar).setOnClickListener(v -> {
            // Taps before the detail has loaded are ignored.
            if (detail != null) iview.lookAvatar(detail);
        });
        // Greets with an empty second argument; on success the view gets the server's message,
        // then the button is disabled so the greeting cannot be sent again from here.
        findViewById(R.id.btn_details_greet).setOnClickListener(v -> controller.greet(uid, "", reply(m -> {
            iview.greetSuccess(m);
            greeted();
        }, iview::greetFail)));
        // Follow results go straight to the view, and the button stays enabled either way.
        findViewById(R.id.btn_details_follow).setOnClickListener(v ->
                controller.followUser(uid, reply(iview::followSuccess, iview::followFail)));
        findViewById(R.id.btn_details_gift).setOnClickListener(v -> iview.goGiftShop(uid));
    }

    @Override
    protected void onAfterCreate() {
        UIDForm form = iview.getParamForm();
        uid = form == null ? null : form.getUid();
        // Checked before the request, so the button shows the greeted state even if the detail
        // request fails.
        if (controller.isGreetToday(uid)) greeted();
        iview.startRequestData();
        controller.userDetail(uid, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // Runs for every answer, null included, so the loading state always ends.
                iview.requestDataFinish();
                // A null answer ends here with nothing shown; only an answer with an error reaches
                // requestDataFail.
                if (obj != null && obj.isErrorNone()) {
                    show(obj);
                } else if (obj != null) {
                    iview.requestDataFail(obj.getError_reason());
                }
            }
        });
    }

    private void show(UserDetailP p) {
        detail = p;
        iview.nickName(p.getNickname());
        images.displayImageWithCacheable(p.getAvatar_url(), (ImageView) findViewById(R.id.iv_details_avatar));
        ((TextView) findViewById(R.id.txt_details_info)).setText((p.getAge() > 0 ? p.getAge() + "岁 " : "") + p.getCity());
        ((TextView) findViewById(R.id.txt_details_about)).setText(p.getMonologue());
        LinearLayout photos = findViewById(R.id.ll_details_photos);
        // 80 density-independent pixels turned into pixels, e.g. density 2.0 gives 160-pixel
        // squares.
        int side = (int) (80 * getResources().getDisplayMetrics().density);
        // A null album list adds no photos; the null check is repeated on every pass.
        for (int i = 0; p.getAlbums() != null && i < p.getAlbums().size(); i++) {
            ImageView photo = new ImageView(getContext());
            photos.addView(photo, side, side);
            images.displayImageWithCacheable(p.getAlbums().get(i).getBig(), photo);
            // Copied into a final local so each click lambda keeps its own position.
            final int index = i;
            photo.setOnClickListener(v -> {
                PhotoForm form = new PhotoForm();
                form.setUid(uid);
                form.setCurrIndex(index);
                // The album list is passed to AppController's temp data with the uid before the
                // photo screen opens with the tapped index.
                AppController.getInstance().setTempData(uid, detail.getAlbums());
                iview.toMorePhotos(form);
            });
        }
    }

    /**
     * Shows the pressed text and disables the button; it is used after a successful greet and for
     * today's earlier greeting.
     */
    private void greeted() {
        Button greet = findViewById(R.id.btn_details_greet);
        greet.setText(R.string.txt_greet_pressed);
        greet.setEnabled(false);
    }

    /** Answers done with the server's message, or failed (with null when no answer came). */
    private static <T extends BaseProtocol> RequestDataCallback<T> reply(final Consumer<String> done, final Consumer<String> failed) {
        // The done consumer also receives error_reason, so on success the server's message is
        // passed on as well.
        return new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                if (obj != null && obj.isErrorNone()) {
                    done.accept(obj.getError_reason());
                } else {
                    failed.accept(obj == null ? null : obj.getError_reason());
                }
            }
        };
    }

    /** The menu under the anchor: report, block. */
    public void showPopWindow(View anchor) {
        // Both items are added without ids, so the click handler tells them apart by position.
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.getMenu().add(R.string.user_report_title);
        menu.getMenu().add(R.string.details_black);
        menu.setOnMenuItemClickListener(item -> {
            // The first item (report) is compared by identity, and any other item counts as block.
            if (item == menu.getMenu().getItem(0)) {
                iview.report(uid);
            } else {
                controller.blackUser(uid, reply(iview::blackSuccess, iview::blackFail));
            }
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }

    public void back() {
        // Closes the widget through BaseWidget's finish.
        finish();
    }
}
