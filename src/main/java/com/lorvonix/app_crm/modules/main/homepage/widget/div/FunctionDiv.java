/*
 * A vertical LinearLayout that inflates its own layout and shows a grid of function entries in a
 * RecyclerView, spreading the cells evenly across the screen width. Callers must run initViews
 * before setFunctionList or bindResponse, because the RecyclerView reference is only assigned
 * there. Each list passed in is kept and handed to a new FunctionAdapter, and updateUnreadNum
 * later pushes unread counts into that same adapter.
 */
package com.lorvonix.app_crm.modules.main.homepage.widget.div;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.network.response.HomepageResponse;
import com.lorvonix.app_crm.widget.adapter.FunctionAdapter;

import java.util.List;

import function.FunctionItem;

public class FunctionDiv extends LinearLayout {

    public Context context;

    public RecyclerView recyclerView;
    /**
     * Guards initViews so the layout manager and item decoration are attached only once; a second
     * decoration would add its offsets on top of the first.
     */
    public boolean initialized;

    public int defaultColumnNum = 4;
    /**
     * Starts at 4 because defaultColumnNum is declared, and so initialised, before this field.
     */
    public int columnNum = defaultColumnNum;

    public List<FunctionItem> functionList;

    public FunctionDiv(Context context) {
        this(context, null);
    }

    public FunctionDiv(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.function_div, this);
    }

    public void bindResponse(HomepageResponse response) {
        setFunctionList(response.functionList);
    }

    public void setFunctionList(List<FunctionItem> functionList) {
        // A null list leaves the current list and adapter untouched.
        if (functionList == null) {
            return;
        }

        this.functionList = functionList;

        FunctionAdapter functionAdapter = new FunctionAdapter(context, functionList);
        recyclerView.setAdapter(functionAdapter);
    }

    public void initViews() {
        if (initialized) {
            return;
        }
        initialized = true;

        Context acty = getContext();
        DisplayMetrics displayMetrics = acty.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        final int homepage_padding = getResources().getDimensionPixelSize(R.dimen.homepage_padding);
        final int line_space = getResources().getDimensionPixelSize(R.dimen.dimen_dp_15);
        final int function_item_width = getResources().getDimensionPixelSize(R.dimen.function_item_width);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The span count is read from columnNum once here, while the decoration below rereads
        // columnNum on every layout pass.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnNum);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spread the free width between the columns, with half a gap at the outer edges
                int space = (screenWidth - 2 * homepage_padding - function_item_width * getColumnNum(FunctionDiv.this)) / (2 * getColumnNum(FunctionDiv.this) - 1);

                int position = parent.getChildPosition(view);
                // Every cell gets space on both sides, and line_space above from the second row
                // on. Example: screen 1080, padding 30, item 180, 4 columns gives (1080 - 60 -
                // 720) / 7 = 42 by integer division; position 5 is row 1, column 1, so it gets
                // left 42, top line_space, right 42.
                outRect.set(space, position / getColumnNum(FunctionDiv.this) == 0 ? 0 : line_space, space, 0);

                // The first column keeps only half a gap on its left, 21 in the example; the last
                // column gets half a gap on its right, but only once a list has been set.
                if (position % getColumnNum(FunctionDiv.this) == 0) {
                    outRect.left = space / 2;
                } else if (getFunctionList(FunctionDiv.this) != null && position % getColumnNum(FunctionDiv.this) == getColumnNum(FunctionDiv.this) - 1) {
                    outRect.right = space / 2;
                }
            }
        });
    }

    public void updateUnreadNum(List<FunctionItem> unreadNumList) {
        // Does nothing until initViews has run and a FunctionAdapter has been set.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof FunctionAdapter) {
            ((FunctionAdapter) recyclerView.getAdapter()).updateUnReadNum(unreadNumList);
        }
    }

    /**
     * Static accessors the decoration uses to read this instance's current column count and list.
     */
    public static int getColumnNum(FunctionDiv div) {
        return div.columnNum;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public static List getFunctionList(FunctionDiv div) {
        return div.functionList;
    }
}
