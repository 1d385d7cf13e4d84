// Stand-in for the SuperKotlin PictureViewer library (not served by any registry): only the members this app calls.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePagerActivity extends Activity {

    private static final String EXTRA_CONFIG = "picture_config";
    private PictureConfig config;
    private TextView number;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class).putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return config.list.size(); }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePagerActivity.this);
                iv.setOnClickListener(v -> finish());
                load(config.list.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) { showNumber(position); }
        });
        root.addView(pager);
        number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setVisibility(config.showNumber ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (config.needDownload) {
            TextView download = new TextView(this);
            download.setText("\u2193");
            download.setTextColor(Color.WHITE);
            download.setTextSize(24);
            download.setPadding(40, 20, 40, 20);
            download.setOnClickListener(v -> download(config.list.get(pager.getCurrentItem())));
            root.addView(download, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        }
        setContentView(root);
        pager.setCurrentItem(config.position);
        showNumber(pager.getCurrentItem());
    }

    private RequestCreator load(String url) {
        RequestCreator request = Picasso.with(this).load(url);
        return config.placeHolder != 0 ? request.placeholder(config.placeHolder).error(config.placeHolder) : request;
    }

    private void showNumber(int position) {
        number.setText((position + 1) + "/" + config.list.size());
    }

    private void download(String url) {
        new Thread(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.downloadPath);
            File out = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
            boolean ok;
            try (FileOutputStream os = (dir.mkdirs() || dir.isDirectory()) ? new FileOutputStream(out) : null) {
                ok = os != null && Picasso.with(this).load(url).get().compress(Bitmap.CompressFormat.JPEG, 95, os);
            } catch (Exception e) {
                ok = false;
            }
            String msg = ok ? out.getPath() : "download failed";
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
