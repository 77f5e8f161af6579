// Stand-in for PhotoPicker's PhotoPreviewIntent (photopicker module, not served here): opens photopicker.PhotoPreviewActivity, which gives back the remaining paths in "preview_result".
package photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import photopicker.PhotoPreviewActivity;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int currentItem) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }
}
