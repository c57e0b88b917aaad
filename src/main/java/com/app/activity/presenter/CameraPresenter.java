/*
 * Starts the camera or the album picker from the given activity. When that activity forwards the
 * result into onActivityResult, the picture is uploaded through the user controller, with progress
 * shown meanwhile and a toast with the outcome. The camera writes into a cache file handed over as
 * a FileProvider URI, while an album pick is first copied into a new cache file. photo holds the
 * camera's target between the start and the result.
 */
package com.app.activity.presenter;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.app.activity.CoreActivity;
import com.app.controller.ControllerFactory;
import com.app.core.R;
import com.app.iview.PresenterView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserDetailP;
import com.app.presenter.Presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the camera or the album for a screen and uploads it as the user's avatar.
 * The screen passes its activity results on.
 */
public class CameraPresenter extends Presenter {
    /**
     * Compared in onActivityResult; results with other request codes are ignored.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_ALBUM = 202;
    private final CoreActivity activity;
    private File photo;

    public CameraPresenter(CoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public PresenterView getIView() {
        return activity;
    }

    public void getPicFromCamera() {
        photo = newFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getPicFromAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    private File newFile() {
        return new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera case is taken only when the target file exists, that is, once the camera has
        // written it.
        if (requestCode == REQUEST_CAMERA && photo != null && photo.exists()) {
            upload(photo);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            File file = newFile();
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                // A failed copy shows the crop failure message and uploads nothing.
                activity.showToast(R.string.crop_fail);
                return;
            }
            upload(file);
        }
    }

    private void upload(File file) {
        // The progress stays until the upload callback hides it.
        activity.showProgress(R.string.string_user_get_phone_check_num);
        ControllerFactory.getUserController().uploadAvatar(file.getAbsolutePath(), new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                activity.hideProgress();
                // When checkCallbackData returns false, the callback ends here without a toast.
                if (!checkCallbackData(obj, true)) return;
                // Success shows the fixed message; otherwise the server's error reason is toasted.
                activity.showToast(obj.isErrorNone() ? activity.getString(R.string.uploadavatar_success) : obj.getError_reason());
            }
        });
    }
}
