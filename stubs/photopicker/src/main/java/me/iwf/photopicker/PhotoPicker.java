// Stand-in for the iwf PhotoPicker library (not served by any registry): only the members this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final int CROP_CODE = 101;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_CAMEAR_PATH = "CAMEAR_PATH";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_GRID_COLUMN = "column";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_CROP_X = "crop_x";
    static final String EXTRA_CROP_Y = "crop_y";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private final Bundle options = new Bundle();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            options.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            options.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        /**
         * The flag is ignored: the library opens a full-screen preview of a tapped photo when it
         * is set, while this stub's grid only toggles the selection.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            options.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        public PhotoPickerBuilder setCrop(boolean crop) {
            options.putBoolean(EXTRA_CROP, crop);
            return this;
        }

        public PhotoPickerBuilder setCropXY(int x, int y) {
            options.putInt(EXTRA_CROP_X, x);
            options.putInt(EXTRA_CROP_Y, y);
            return this;
        }

        public PhotoPickerBuilder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class).putExtras(options);
            activity.startActivityForResult(intent, options.getBoolean(EXTRA_CROP) ? CROP_CODE : REQUEST_CODE);
        }
    }
}
