/*
 * Feed of posts shown in a vertical RecyclerView, with a DynamicAdapter over the presenter's list.
 * Taps on a user open their profile, and image taps build a preview list from the post's image
 * URLs. Video taps start playback, and delete taps ask for confirmation first. The pending
 * deletion's position is kept in deletePosition between the delete tap and the dialog's confirm
 * callback, and the post id is read only at confirm time.
 */
package com.module.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.dialog.ConfirmDialog;
import com.app.model.form.VideoForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.base.dynamic.DynamicBaseWidget;
import com.base.dynamic.adapter.OnDynamicItemListener;
import com.base.userdynamic.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class DynamicWidget extends DynamicBaseWidget {
    public DynamicWidget(Context context) {
        super(context);
    }

    public DynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Positions passed to these callbacks index into the list from presenter.getDynamics. Link,
     * like, comment and plain item clicks do nothing here.
     */
    private OnDynamicItemListener itemListener = new OnDynamicItemListener() {
        @Override
        public void onLinkClick(String position) {
        }

        @Override
        public void onUserClick(User user) {
            // The user's id opens the profile.
            presenter.getRouteManager().showUserDetail(user.getId());
        }

        @Override
        public void onImageClick(int postion, int currentItem) {
            Dynamic model = presenter.getDynamic(postion);
            String[] image_urls = model.getImage_urls();
            // One preview entry is built per URL, in the same order, so currentItem picks the
            // starting image. For example, a post with three URLs and currentItem 1 opens on the
            // second image.
            List<LocalMedia> previewImages = new ArrayList<>();
            for (int i = 0; i < image_urls.length; i++) {
                LocalMedia media = new LocalMedia();
                media.c(com.luck.picture.lib.config.a_2.b());
                media.a("image/jpeg");
                media.b(image_urls[i]);
                previewImages.add(media);
            }
            PictureSelectUtil.preview(currentItem, previewImages);
        }

        @Override
        public void onLikeClick(int postion) {


        }

        @Override
        public void onCommentClick(int postion) {

        }

        @Override
        public void onDeleteClick(int postion) {
            // The position goes into a field because the dialog callback runs later and receives
            // no position. A second delete tap before confirming overwrites it.
            deletePosition = postion;
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string
                    .confirm_delete_this_dynamic));
            confirmDialog.setCallback(deleteListener);
            confirmDialog.show();
        }

        @Override
        public void onItemClick(int postion) {

        }

        @Override
        public void onVideoClick(int postion) {//播放视频
            Dynamic dynamic = presenter.getDynamic(postion);
            // The form carries the post's video URL together with its cover image URL.
            VideoForm form = new VideoForm(dynamic.getVideo_url(), dynamic.getVideo_image_url());
            presenter.getRouteManager().playVideo(form);
        }
    };
    private ConfirmDialog.Callback deleteListener = new ConfirmDialog.Callback() {
        @Override
        public void onConfirm() {
            // The id is taken from whichever post sits at deletePosition when confirm is pressed.
            // Cancel leaves the list untouched.
            presenter.deleteDynamic(presenter
                    .getDynamic(deletePosition).getId());
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager
                (getContext()));
        // The adapter is given the presenter's list directly. The item listener is attached right
        // after, before any item can be tapped.
        adapter = new DynamicAdapter(getContext(), presenter.getDynamics(), true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(itemListener);
    }
}
