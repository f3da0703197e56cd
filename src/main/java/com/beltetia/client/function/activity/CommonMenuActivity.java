/*
 * Shows the function groups of one function id as an expandable list with every group kept open,
 * and opens a function when its child row is tapped. The title and id come from intent extras.
 * setupView builds the adapter over the groups list. When the id is non-negative, initData asks
 * FunctionGroupCache for the groups, and renderGroups copies them into that same list, refreshes
 * the adapter and expands each group. Group clicks are consumed so no group can be collapsed.
 */
package com.beltetia.client.function.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import app.callback2.Result2;
import async.ResultCallback;
import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.function.bean.FunctionGroupBean;
import app.router.FunctionRouter;
import com.lorvonix.app_crm.R;
import errorlog.ExceptionLogger;
import app.session.FunctionGroupCache;

import java.util.ArrayList;
import java.util.List;

public class CommonMenuActivity extends AdminBaseActivity {

    /**
     * Created in setupView over groups; renderGroups and the child click handler both read it.
     */
    CommonMenuAdapter adapter;

    /**
     * The adapter holds this same list object, so renderGroups clears and refills it in place
     * rather than replacing it.
     */
    private final ArrayList<FunctionGroup> groups = new ArrayList<>();

    ExpandableListView expandableListView;

    private String titleName;

    /**
     * -1 means no usable id; initData then makes no request and the list stays empty.
     */
    private long functionId = -1;

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        try {
            titleName = intent.getStringExtra("titleName");
            // An extra of "42" gives 42; a missing extra (null) or text such as "abc" makes
            // parseLong throw, the catch below logs it, and functionId stays -1 while titleName is
            // already set.
            functionId = Long.parseLong(intent.getStringExtra("function_id"));
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogger.log(e);
        }
    }

    @Override
    protected void initData(boolean first) {
        super.initData(first);
        if (functionId >= 0) {
            FunctionGroupCache.getInstance().requestFunctionGroupsWithCache(functionId, false, new ResultCallback<List<FunctionGroupBean>>() {
                @Override
                public void onResult(Result2<List<FunctionGroupBean>> result) {
                    List<FunctionGroupBean> data = result.value;
                    // The callback's list goes straight to renderGroups, which needs adapter and
                    // expandableListView from setupView to exist by then.
                    renderGroups(data);
                }
            });
        }
    }

    private void renderGroups(List<FunctionGroupBean> data) {
        groups.clear();
        groups.addAll(data);
        // The adapter is notified before the expand loop so the list knows the new group count;
        // with three groups, indexes 0, 1 and 2 are then expanded.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.base_menu_layout;
    }

    @Override
    protected void setupView() {
        super.setupView();
        expandableListView = (ExpandableListView) findViewById(R.id.expand_lv);

        adapter = new CommonMenuAdapter(this, groups);
        expandableListView.setAdapter(adapter);

        // An empty or missing titleName leaves the title bar's text unchanged.
        if (!TextUtils.isEmpty(titleName)) {
            mTitleBarWidget.setTitleText(titleName);
        }
    }


    @Override
    protected void registerListeners() {
        super.registerListeners();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                // The child at that position is cast to Function, so the adapter's children must
                // be Function objects; returning true marks the click as handled.
                Function function = (Function) adapter.getChild(groupPosition, childPosition);
                openFunction(function);
                return true;
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            /**
             * 所有分组均展开，屏蔽点击事件，防止收起
             *
             * @param parent         The ExpandableListView where the click happened
             * @param v              The view within the expandable list/ListView that was clicked
             * @param groupPosition  The group position that was clicked
             * @param id             The row id of the group that was clicked
             */
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;
            }
        });

    }
    private void openFunction(Function function) {

        FunctionRouter.navigateToFunction(this,function);

    }

    @Override
    public String getAlias() {
        return getString(R.string.format_suffix_page, HanziToPingyin.getPinYin(titleName));
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_entrance_statistics);
    }
}
