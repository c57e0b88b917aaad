/*
 * Holds a document's title and HTML text plus the error fields, which UserPolicyPresenter checks
 * before showing it.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The user agreement or privacy policy: a title and its HTML text.
 */
public class UserAgreement extends BaseProtocol {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
