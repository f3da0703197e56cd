/*
 * Shows a list of image paths as swipeable pages. buildIntent packs the paths into the launching
 * Intent under one extra key, and onCreate reads them back, wraps each one in an ImageItem and
 * hands the list to a ViewPager adapter. Launch this screen through buildIntent so the extra key
 * matches; an Intent with no paths closes the screen at once.
 */
package com.lorvonix.app_crm.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;

import java.util.ArrayList;
import java.util.List;

import imageviewer.ImageItem;
import pager.BasePagerAdapter;

public class ImageDetailActivity extends CrmBaseActivity {
    private static final String EXTRA_IMAGES = "images";
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_viewpager);
        viewPager = findViewById(R.id.viewpager);
        ArrayList<String> paths = (ArrayList<String>) getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra or an empty list leaves nothing to page through, so the activity
        // finishes and returns before any adapter is set up.
        if(paths == null || paths.size() == 0){
            finish();
            return;
        }
        List<ImageItem> imageItems = new ArrayList<>();
        // Creates one ImageItem per path, in the same order, so page n shows the nth path given to
        // buildIntent.
        for (String p : paths) {
            ImageItem imageItem = ImageItem.fromPath(p);
            imageItems.add(imageItem);
        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(imageItems);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Adds nothing of its own; it only binds BasePagerAdapter to ImageItem and passes the
     * activity's support fragment manager to it.
     */
    private class ImagePagerAdapter extends BasePagerAdapter<ImageItem>{

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    public static Intent buildIntent(Context context, List<String> imagePathList) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // The paths are copied into a fresh ArrayList because putStringArrayListExtra takes an
        // ArrayList, whatever List type the caller holds; a null imagePathList throws a
        // NullPointerException at addAll.
        ArrayList<String> imagePaths = new ArrayList<>();
        imagePaths.addAll(imagePathList);
        intent.putStringArrayListExtra(EXTRA_IMAGES, imagePaths);
        return intent;
    }

}
