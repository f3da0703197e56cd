/*
 * A region search panel: the view inflates a layout with a text box, a clear button, a close
 * button and a result list. Every text edit runs one of three substring searches over the
 * RegionManager hierarchy, chosen by deepSearch and includeTopLevel, and hands the result list to
 * the adapter. The list container is hidden whenever there are no matches. Tapping a result passes
 * it to the registered listener and hides the panel, and setVisibility keeps the soft keyboard in
 * step with the panel's visibility. The flags and the listener are read on the next edit or tap,
 * so they can be changed at any time.
 */
package com.solnorix.widget.addresslayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.region.ui.RegionListAdapter;

public class AddressSearchView extends LinearLayout {

    public LinearLayout inflatedLayout;
    public EditText searchEditText;
    public ListView regionResultList;
    public RegionListAdapter resultAdapter;
    public RegionSelectedListener selectedListener;
    /**
     * Starts as an empty list that the adapter also holds. A search replaces it with a new list,
     * but clearing the text empties the current list in place, so the adapter is always given the
     * list again after either change.
     */
    public List<Region> searchResults;
    public LinearLayout listViewParent;
    public ImageView clearButton;
    public Context context;
    public TextView titleView;
    /**
     * deepSearch wins over includeTopLevel; includeTopLevel is only consulted when deepSearch is
     * false.
     */
    public boolean deepSearch = true;
    public boolean includeTopLevel = true;

    /**
     * 了一个Region被选择之后的监听器回调
     */
    public interface RegionSelectedListener {
        void onRegionSelected(Region region);
    }

    public AddressSearchView(Context context) {
        super(context);

        searchResults = new ArrayList<Region>();
        selectedListener = null;
        this.context = context;
        // With this view as the root, inflate attaches the layout to this view and returns the
        // root, so inflatedLayout is this view itself.
        inflatedLayout = (LinearLayout) inflate(context, R.layout.search_address_view, this);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AddressSearchView(Context context, AttributeSet attrs) {
        // Passes 0 as the style attribute, so it behaves like the three-argument constructor with
        // no default style.
        super(context, attrs, 0);
        searchResults = new ArrayList<Region>();
        selectedListener = null;
        this.context = context;
        inflatedLayout = (LinearLayout) inflate(context, R.layout.search_address_view, this);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AddressSearchView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchResults = new ArrayList<Region>();
        selectedListener = null;
        this.context = context;
        inflatedLayout = (LinearLayout) inflate(context, R.layout.search_address_view, this);
        initViews();
    }

    private void initViews() {
        regionResultList = (ListView) inflatedLayout
                .findViewById(R.id.search_region_result);
        searchEditText = (EditText) inflatedLayout
                .findViewById(R.id.search_address_edit);

        listViewParent = (LinearLayout) inflatedLayout
                .findViewById(R.id.list_view_parent_layout);

        clearButton = (ImageView) inflatedLayout
                .findViewById(R.id.clear_search_btn);
        // The text box must be focusable so that requestFocus in setVisibility can move focus to
        // it.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);

        inflatedLayout.findViewById(R.id.close_search)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // inflatedLayout is this view, so this call goes through the
                                // overridden setVisibility below and also hides the keyboard.
                                inflatedLayout.setVisibility(View.GONE);
                            }
                        }
                );


        clearButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting empty text fires afterTextChanged, which hides this button and
                        // empties the results.
                        searchEditText.setText("");
                    }
                }
        );
        resultAdapter = new RegionListAdapter();

        resultAdapter.setRegions(searchResults);
        regionResultList.setAdapter(resultAdapter);

        searchEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        // do nothing
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // do nothing
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String searchFor = editable.toString();
                        // Blank input, such as only spaces, takes the else branch. Non-blank input
                        // is matched untrimmed and case-sensitively, so " Ab" must appear with its
                        // leading space inside a name.
                        if (StringUtil.isNotBlank(searchFor)) {

                            clearButton.setVisibility(View.VISIBLE);
                            // For example, deepSearch true matches levels 2 and 3. deepSearch
                            // false with includeTopLevel false matches level 2 only. deepSearch
                            // false with includeTopLevel true matches levels 1 and 2.
                            if (deepSearch) {
                                searchResults = searchRegionsDeep(searchFor);
                            } else if (!includeTopLevel) {
                                searchResults = searchChildRegions(searchFor);
                            } else {

                                searchResults = searchTopAndChildRegions(searchFor);
                            }
                            resultAdapter.setRegions(searchResults);
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            clearButton.setVisibility(View.GONE);
                            searchResults.clear();
                            resultAdapter.setRegions(searchResults);
                            resultAdapter.notifyDataSetChanged();
                        }


                        // Hiding the container when there are no matches keeps an empty list box
                        // off screen, both for blank input and for a search with no hits.
                        if (searchResults.isEmpty()) {
                            listViewParent.setVisibility(View.GONE);

                        } else {
                            listViewParent.setVisibility(View.VISIBLE);
                        }
                    }
                });

        regionResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // The item comes from the adapter. Anything that is null or not a Region is
                // skipped, but the panel is still hidden.
                Object obj = adapterView.getItemAtPosition(i);
                if (obj != null && obj instanceof Region) {
                    Region region = (Region) obj;
                    if (selectedListener != null) {
                        selectedListener.onRegionSelected(region);
                    }

                }
                // The panel hides after every tap, whether or not a listener was set or a Region
                // was found.
                setVisibility(View.GONE);
            }
        });


    }


    public void setDeepSearch(boolean deepSearch) {
        this.deepSearch = deepSearch;
    }

    public void setIncludeTopLevel(boolean includeTopLevel) {
        this.includeTopLevel = includeTopLevel;
    }

    /**
     * Walks every top-level region, then its second-level children, then each child's third-level
     * children. It collects level-2 and level-3 regions whose name contains the keyword; top-level
     * names are never tested. Each matching level-2 region comes before its own matching level-3
     * regions in the result.
     */
    public List<Region> searchRegionsDeep(String keywords) {
        List<Region> topRegions = RegionManager.getProvinces();

        List<Region> results = new ArrayList<Region>();
        for (int i = 0; i < topRegions.size(); i++) {
            Region topRegion = topRegions.get(i);

            // 加入和二级地址匹配的地址
            List<Region> level2Regions = RegionManager.getCityList(topRegion.getId());
            for (Region regionLevel2 : level2Regions) {
                if (regionLevel2.getName().contains(keywords)) {
                    // 根据输入匹配二级地址
                    results.add(regionLevel2);
                }
                // 加入和三级地址匹配的地址
                List<Region> level3Regions = RegionManager.getCountyList(regionLevel2.getId());
                // A missing or empty third-level list is skipped. Second-level lists are iterated
                // without such a check.
                if (level3Regions == null || level3Regions.isEmpty()) {
                    continue;
                }
                for (Region regionLevel3 : level3Regions) {
                    if (!regionLevel3.getName().contains(keywords)) {
                        // 根据输入匹配三级地址，而不是匹配二级地址
                    } else {
                        results.add(regionLevel3);
                    }
                }
            }

        }

        return results;
    }

    /**
     * Tests only second-level regions, grouped by their top-level parent in RegionManager's order.
     */
    public List<Region> searchChildRegions(String keywords) {
        List<Region> topRegions = RegionManager.getProvinces();

        List<Region> results = new ArrayList<Region>();
        for (int i = 0; i < topRegions.size(); i++) {
            Region topRegion = topRegions.get(i);
            // 加入和二级地址匹配的地址
            List<Region> level2Regions = RegionManager.getCityList(topRegion.getId());
            for (Region regionLevel2 : level2Regions) {
                if (regionLevel2.getName().contains(keywords)) {
                    // 根据输入匹配二级地址
                    results.add(regionLevel2);
                }
            }
        }
        return results;
    }

    /**
     * Tests top-level and second-level regions. Each matching top-level region is added before its
     * matching children, and its children are scanned even when the top-level name does not match.
     */
    public List<Region> searchTopAndChildRegions(String keywords) {
        List<Region> topRegions = RegionManager.getProvinces();

        List<Region> results = new ArrayList<Region>();
        for (Region region : topRegions) {
            if (region.getName().contains(keywords)) {
                results.add(region);
            }

            for (Region childRegion : RegionManager.getCityList(region.getId())) {
                if (childRegion.getName().contains(keywords)) {
                    results.add(childRegion);
                }
            }
        }

        return results;
    }

    /**
     * A null listener is allowed; taps then only hide the panel.
     */
    public void setOnSelectedListener(RegionSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }


    /**
     * Every visibility change also drives the soft keyboard. VISIBLE focuses the text box and asks
     * the input method to show. INVISIBLE or GONE hides the keyboard through the text box's window
     * token. The close button also reaches this method, so closing the panel always dismisses the
     * keyboard.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            searchEditText.requestFocus();
            ((InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(searchEditText, 0);
        } else {
            ((InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        }

    }

}
