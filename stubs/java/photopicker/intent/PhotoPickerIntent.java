// Stand-in for PhotoPicker's PhotoPickerIntent (photopicker module, not served here): opens the system picker through standin.media.MediaPickActivity; "select_result" holds the earlier paths followed by the new ones.
package photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import photopicker.SelectModel;
import standin.media.MediaPickActivity;

public class PhotoPickerIntent extends Intent {

    public static final String EXTRA_RESULT = "select_result";

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, MediaPickActivity.class);
        putExtra(MediaPickActivity.EXTRA_MODE, MediaPickActivity.MODE_PICK);
        putExtra(MediaPickActivity.EXTRA_MIME, new String[]{"image/*"});
        putExtra(MediaPickActivity.EXTRA_PATHS_KEY, EXTRA_RESULT);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(MediaPickActivity.EXTRA_MULTI, model == SelectModel.MULTI);
    }

    public void setShowCarema(boolean bool) {
        putExtra(MediaPickActivity.EXTRA_CAMERA, bool);
    }

    public void setMaxTotal(int total) {
        putExtra(MediaPickActivity.EXTRA_MAX, total);
    }

    public void setSelectedPaths(ArrayList<String> imagePathis) {
        putStringArrayListExtra(MediaPickActivity.EXTRA_KEEP, imagePathis);
    }
}
