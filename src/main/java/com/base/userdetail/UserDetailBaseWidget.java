/*
 * Base of the profile widget. onAfterCreate picks the user id and asks UserDetailPresenter for the
 * details. bindUser then fills the name, avatar and follow state, and creates the tabs the first
 * time. Subclasses supply the more menu, the tabs and the kick binding. Album photos are appended
 * from presenter.getAlbums(). shownUser lets a view inside a tab find the profile it belongs to
 * and read its shown user.
 */
package com.base.userdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.CpKick;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter2;
import com.module.userdata.DataWidget;
import com.module.userdynamic.DynamicWidget;
import com.module.uservideo.VideoWidget;
import com.talmetra.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile: name, avatar, follow state, photos, the tabs (initTabs) once he is loaded, and a
 * more menu. The user is the profile screen's parameter, or else the logged-in user.
 */
public abstract class UserDetailBaseWidget extends BaseWidget {
    /**
     * Created lazily by getPresenter. The code here and shownUser read the field directly, so
     * getPresenter must have run first.
     */
    protected UserDetailPresenter presenter;
    protected TextView nicknameView;
    protected DataWidget dataWidget;
    protected DynamicWidget dynamicWidget;
    protected VideoWidget videoWidget;
    protected PageAdapter adapter;
    protected ViewPager viewPager;
    /**
     * Loads the avatar and album images, falling back to avatar_default.
     */
    private final ImagePresenter images = new ImagePresenter(R.drawable.avatar_default);

    public UserDetailBaseWidget(Context context) {
        super(context);
    }

    public UserDetailBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDetailBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Made on the first call, and that same instance is returned afterwards.
        if (presenter == null) presenter = new UserDetailPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_user_detail);
        nicknameView = findViewById(R.id.tv_nickname);
        viewPager = findViewById(R.id.vp_user_detail);
        // The host activity must be a FragmentActivity, since the pager adapter needs its support
        // fragment manager.
        adapter = new PageAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager());
        // The title bar's more icon and the body's more icon open the same menu.
        setViewOnClick(R.id.iv_title_more, v -> showMoreMenu());
        setViewOnClick(R.id.iv_more, v -> showMoreMenu());
    }

    @Override
    protected void onAfterCreate() {
        // The profile screen's parameter wins. Under any other activity, or with no parameter, the
        // logged-in user's id is used. If neither exists, the request is made with null.
        String uid = mActivity instanceof UserDetailBaseActivity ? ((UserDetailBaseActivity) mActivity).getParamStr() : null;
        if (uid == null && presenter.getLoginUser() != null) uid = presenter.getLoginUser().getId();
        presenter.getUserDetail(uid);
    }

    protected abstract void showMoreMenu();

    protected abstract void initTabs();

    public abstract void bindCpKick(CpKick kick);

    protected void setName(User user) {
        nicknameView.setText(user.getNickname());
    }

    public void bindUser(User user) {
        setName(user);
        images.displayImageWithCacheable(user.getAvatar_url(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_follow_state)).setText(user.isFollowing() ? R.string.followed : R.string.not_followed);
        // Tabs are created only while the adapter has no pages, so a later bindUser does not add
        // them again. initTabs must add at least one page, or each bind repeats it.
        if (adapter.getCount() == 0) initTabs();
    }

    public void bindIntimacyInfo(IntimacyInfo info) {
    }

    /** Shows the photos of presenter.getAlbums(). */
    protected void getAlbumListSuccess() {
        LinearLayout photos = findViewById(R.id.ll_albums);
        // 80 dp in pixels; for example, density 2 gives 160.
        int side = (int) (80 * getResources().getDisplayMetrics().density);
        // Each call appends to ll_albums.
        for (AlbumPhotoB album : presenter.getAlbums()) {
            ImageView photo = new ImageView(getContext());
            photos.addView(photo, side, side);
            images.displayImageWithCacheable(album.getBig(), photo);
        }
    }

    protected void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    @Override
    public void requestDataFail(String error) {
        // An empty or null error shows no toast.
        if (!TextUtils.isEmpty(error)) showToast(error);
    }

    /** The user shown by the profile that holds the view (a tab's container). */
    public static User shownUser(View view) {
        while (!(view instanceof UserDetailBaseWidget)) view = (View) view.getParent();
        // view must sit inside a UserDetailBaseWidget; the loop walks up the parent chain until it
        // reaches one.
        return ((UserDetailBaseWidget) view).presenter.getDetailUser();
    }

    /** The tabs' pages and their titles. */
    public static class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> pages = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            // Only the page on screen is resumed; the other pages stay at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * pages and titles are parallel lists: a title sits at the same index as its page.
         */
        public void addPage(Fragment page, String title) {
            pages.add(page);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance for that position.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
