/*
 * Keeps the last page that arrived and passes it to findPeople as the cursor for the next one; a
 * first-page load passes null. Every load is skipped with netUnable when RuntimeData reports that
 * the network cannot be used. Successful greetings are counted per presenter, so the first
 * FIRST_GREETS of them go to greetFirst.
 */
package com.app.userlist;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.PeopleP;
import com.app.ui.IView;

/**
 * Loads the users of one kind (see IUserController.findPeople) page by page and greets them: the
 * first greetings of this presenter go to greetFirst, later ones to greetSuccess.
 */
public class UserListPresenter extends Presenter {
    private static final int FIRST_GREETS = 3;
    private final IUserController controller = ControllerFactory.getUserController();
    private final IUserListView iview;
    private final String kind;
    private PeopleP page;
    /**
     * Successful greetings so far; failures do not count.
     */
    private int greets;

    public UserListPresenter(IUserListView iview, String kind) {
        this.iview = iview;
        this.kind = kind;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /** The last page that arrived. */
    public PeopleP getPage() {
        return page;
    }

    public void getFirstPage() {
        load(null);
    }

    /** After the last page nothing is asked; the view gets that page again. */
    public void getNextPage() {
        // For example, current page 3 of 3 total means nothing is requested. Before any page
        // arrives, page is null and a load is made.
        if (page != null && page.getCurrent_page() >= page.getTotal_pages()) {
            iview.getDataSuccess();
        } else {
            load(page);
        }
    }

    private void load(PeopleP after) {
        if (!RuntimeData.getInstance().isNetUsable) {
            iview.netUnable();
            return;
        }
        controller.findPeople(kind, after, new RequestDataCallback<PeopleP>(true) {
            @Override
            public void dataCallback(PeopleP obj) {
                if (obj != null && obj.isErrorNone()) {
                    // Only a good reply replaces page, so a failed next page keeps the old cursor
                    // and a retry asks for the same page.
                    page = obj;
                    iview.getDataSuccess();
                } else {
                    // A null reply gives an empty message, so the view never gets null here.
                    iview.getDataFail(obj == null ? "" : obj.getError_reason());
                }
            }
        });
    }

    public void greet(String uid) {
        controller.greet(uid, "", new RequestDataCallback<GreetP>() {
            @Override
            public void dataCallback(GreetP obj) {
                if (obj == null || !obj.isErrorNone()) {
                    // Unlike getDataFail, a null reply here gives a null message.
                    iview.greetFail(obj == null ? null : obj.getError_reason());
                } else if (greets++ < FIRST_GREETS) {
                    iview.greetFirst(obj.getError_reason());
                } else {
                    iview.greetSuccess(obj.getError_reason());
                }
            }
        });
    }
}
