/*
 * Each page is a new ImageView added to the pager and returned as its own key; setData swaps the
 * URL list and, through POSITION_NONE, makes the pager rebuild every page. Null lists become empty
 * ones.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltetia.client.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store pictures of StoreDetailActivity's pager, one page per URL.
 */
public class StoreImageAdapter extends PagerAdapter {

    private final Context mContext;
    private List<String> mUrls;

    public StoreImageAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls == null ? new ArrayList<String>() : urls;
    }

    public void setData(List<String> urls) {
        mUrls = urls == null ? new ArrayList<String>() : urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so pages are recreated with the new
        // URLs instead of keeping the old images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.displayImageWithOptions(mUrls.get(position), imageView,
                ImageLoaderHelper.buildDisplayOptions(ImageLoaderHelper.THUMBNAIL_RES_ID, true));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
