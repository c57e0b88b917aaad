/*
 * Lists a profile user's moments. onCreateView reads the user's id from the container, builds a
 * list with a string adapter and calls load with no page. Each answer adds its rows, then asks for
 * the next page until the last one.
 */
package com.module.userdynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MomentDetailsP;
import com.app.model.protocol.bean.MoMentDetalsB;
import com.base.userdetail.UserDetailBaseWidget;
import com.talmetra.main.R;

/** The profile's dynamic tab: the user's moments, newest first, each its text and how many images. */
public class DynamicWidget extends Fragment {
    private ArrayAdapter<String> adapter;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uid = UserDetailBaseWidget.shownUser(container).getId();
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Null asks the controller for the first page.
        load(null);
        return list;
    }

    /** Loads the page after the given one, and so on to the last. */
    private void load(MomentDetailsP page) {
        ControllerFactory.getUserController().userMoments(uid, page, new RequestDataCallback<MomentDetailsP>(true) {
            @Override
            public void dataCallback(MomentDetailsP p) {
                // A failed answer, or a fragment no longer attached to a context, ends the chain,
                // so later pages are not requested.
                if (p == null || !p.isErrorNone() || getContext() == null) return;
                for (MoMentDetalsB m : p.getList()) {
                    // Moments with no images show only their content; the others use the
                    // moment_with_images format with the content and the image count.
                    adapter.add(m.getImages().isEmpty() ? m.getContent() : getString(R.string.moment_with_images, m.getContent(), m.getImages().size()));
                }
                // The answer just received is passed back as the page. For example, page 1 of 3
                // leads to loading 2, then 3, and then the chain stops.
                if (p.getCurrent_page() < p.getTotal_pages()) load(p);
            }
        });
    }
}
