// Stand-in for the iwf PhotoPicker library (not served by any registry): picks photos from the folder named by the
// system property photopicker.dir (default: the Pictures folder); only what this app's calls need.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        max = in.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        boolean crop = in.getBooleanExtra(PhotoPicker.EXTRA_CROP, false);
        ArrayList<String> original = in.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) selected.addAll(original);
        String dir = System.getProperty("photopicker.dir",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        File[] files = new File(dir).listFiles((d, n) -> n.toLowerCase().matches(".*\\.(jpe?g|png|webp)"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) photos.add(f.getPath());
        }
        int columns = in.getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 3);
        int size = getResources().getDisplayMetrics().widthPixels / columns;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
            finish();
        });
        if (!crop) root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new BaseAdapter() {
            public int getCount() { return photos.size(); }
            public Object getItem(int position) { return photos.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setAlpha(selected.contains(photos.get(position)) ? 0.4f : 1f);
                Picasso.with(PhotoPickerActivity.this).load(new File(photos.get(position))).resize(size, size).centerCrop().into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = photos.get(position);
            if (crop) {
                cropAndFinish(path, in.getIntExtra(PhotoPicker.EXTRA_CROP_X, 1), in.getIntExtra(PhotoPicker.EXTRA_CROP_Y, 1));
                return;
            }
            if (!selected.remove(path)) {
                // At the limit a further tap is silently ignored, whereas the library shows a
                // toast naming the maximum count.
                if (selected.size() >= max) return;
                selected.add(path);
            }
            adapter.notifyDataSetChanged();
            showCount();
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        done.setText("OK (" + selected.size() + "/" + max + ")");
    }

    private void cropAndFinish(String path, int x, int y) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return;
        int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * x / y), h = w * y / x;
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PhotoPicker.KEY_CAMEAR_PATH, out.getPath()));
        finish();
    }
}
