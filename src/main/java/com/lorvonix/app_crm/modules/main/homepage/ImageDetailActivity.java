/*
 * Full-screen image viewer. buildIntent packs a list of image strings into the launching Intent.
 * onCreate reads them back and pages through one ImageDetailFragment per string in a ViewPager.
 */
package com.lorvonix.app_crm.modules.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.main.homepage.fragment.ImageDetailFragment;
import com.lorvonix.app_crm.widget.pager.SimplePagerFragAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends CrmBaseActivity {
    public ViewPager mViewPager;

    public static final String IMAGES = "images";

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra accepts only that type.
     * images must be non-null, since addAll on null throws.
     */
    public static Intent buildIntent(Context context, List<String> images) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(images);
        intent.putStringArrayListExtra(IMAGES, temp);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_viewpager);
        mViewPager = findViewById(R.id.viewpager);
        ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES);
        // With a missing or empty extra there is nothing to page through, so the screen closes at
        // once instead of showing an empty pager.
        if (images == null || images.size() == 0) {
            finish();
        } else {
            List<ImageDetailFragment> imageDetailFragments = new ArrayList<>();
            // Fragments follow the order of the list, so page n shows images.get(n).
            for (String image : images) {
                imageDetailFragments.add(ImageDetailFragment.newInstance(image));
            }
            ImageAdapter imageAdapter = new ImageAdapter(getSupportFragmentManager());
            imageAdapter.addFrags(imageDetailFragments);
            mViewPager.setAdapter(imageAdapter);
        }
    }

    public class ImageAdapter extends SimplePagerFragAdapter<ImageDetailFragment> {
        public ImageAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
