/*
 * A love Q&A question category: its id, its name and an invite message. toString gives the name.
 */
package com.app.yuanfenzhishu.util;

import com.app.model.form.Form;

/** A love Q&A question category. */
public class CategoryIdForm extends Form {
    private int categoryId;
    private String categotyName;
    private String invite_message;

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getCategotyName() { return categotyName; }
    public void setCategotyName(String categotyName) { this.categotyName = categotyName; }
    public String getInvite_message() { return invite_message; }
    public void setInvite_message(String invite_message) { this.invite_message = invite_message; }

    @Override
    public String toString() {
        // The name is what a list adapter that uses toString shows as the row text.
        return categotyName;
    }
}
