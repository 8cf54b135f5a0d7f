/*
 * Full-screen pager that shows a list of images, opening at a given index. Callers put the paths
 * under image_path, the start index under path_position (0 if absent) and optionally a type under
 * path_type; the inner adapter builds a zoomable PinchImageView per page and loads it with Glide.
 * When the type is "http", paths are loaded as URLs; otherwise each path is read as a local file.
 */
package cn.zalleren.pack.matisse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.widget.PinchImageView;

import com.bumptech.glide.Glide;
import com.zalnefen.pack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseToolbarActivity {

    public static final String path_position = "position";
    public static final String path_type = "type";
    public static final String image_path = "imagePath";
    public static final String path_type_http = "http";

    private ViewPager viewPager;

    private List<String> paths = new ArrayList<>();

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        setToolBar("图片预览");
        Intent intent = getIntent();
        // If the extra is absent this is null, and getCount then returns 0.
        paths = intent.getStringArrayListExtra(image_path);
        type = intent.getStringExtra(path_type);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(this, paths);
        viewPager.setAdapter(imageViewPagerAdapter);
        int position = intent.getIntExtra(path_position, 0);
        // Set after the adapter so the index refers to existing pages.
        viewPager.setCurrentItem(position);
    }

    class ImageViewPagerAdapter extends PagerAdapter {

        private Context context;

        private List<String> images;

        public ImageViewPagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PinchImageView imageView = new PinchImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackground(null);
            // Paths containing "http" are loaded as given; others are treated as relative, so
            // "a/b.jpg" is loaded from BASE_IMG_URL followed by "a/b.jpg".
            if (path_type_http.equals(type)) {
                if(images.get(position).contains(path_type_http)){
                    Glide.with(context).load(images.get(position)).into(imageView);
                }else{
                    Glide.with(context).load(HttpUrl.BASE_IMG_URL + images.get(position)).into(imageView);
                }
            } else {
                Glide.with(context).load(new File(images.get(position))).into(imageView);
            }

            // The page view must be added here and returned as the key that isViewFromObject
            // compares by identity and destroyItem later removes.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
