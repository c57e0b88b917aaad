/*
 * Lists the big addresses of the profile user's videos in a plain list, built once in onCreateView
 * from the user that UserDetailBaseWidget finds for the container.
 */
package com.module.uservideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.User;
import com.base.userdetail.UserDetailBaseWidget;

/** The profile's video tab: the addresses of the user's videos. */
public class VideoWidget extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        User user = UserDetailBaseWidget.shownUser(container);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        // A null video list leaves the adapter empty, so the list shows nothing.
        if (user.getVideos() != null) for (AlbumPhotoB video : user.getVideos()) adapter.add(video.getBig());
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        return list;
    }
}
