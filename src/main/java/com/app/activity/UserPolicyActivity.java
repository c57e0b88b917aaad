/*
 * Shows either the user agreement or the privacy text, chosen by the launch parameter, and renders
 * the HTML content and title that the presenter returns.
 */
package com.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.iview.UserAgreementView;
import com.app.model.protocol.bean.UserAgreement;
import com.app.presenter.BasePresenter;
import com.app.presenter.UserPolicyPresenter;
import com.auction.base.R;

/**
 * 用户使用协议
 */

public class UserPolicyActivity extends BaseActivity implements UserAgreementView {

    private TextView tvContent;
    private UserPolicyPresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_policy);
        super.onCreateContent(savedInstanceState);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The parameter "1" loads the user agreement; any other value, including "2" from
        // PrivacyPolicyDialog, loads the privacy text. presenter is only assigned in getPresenter,
        // so that must have run before this point.
        if(TextUtils.equals(getParamStr(),"1")) {
            presenter.getUserAgreement();
        }else{
            presenter.getPrivacy();
        }
    }

    @Override
    protected void addViewAction() {
        setLeftPic(R.mipmap.icon_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void userAgreement(UserAgreement agreement) {
        // Content is parsed as HTML; both callbacks render the same way and differ only in which
        // request produced them.
        tvContent.setText(Html.fromHtml(agreement.getContent()));
        setTitle(agreement.getTitle());
    }

    @Override
    public void privacy(UserAgreement agreement) {
        tvContent.setText(Html.fromHtml(agreement.getContent()));
        setTitle(agreement.getTitle());
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPolicyPresenter(this);
        }
        return presenter;
    }
}
