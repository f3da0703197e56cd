/*
 * Shows a menu's function groups as an expandable list, each group a header row and its functions
 * the child rows. Every child lookup goes through functionsOf, so a group with a null function
 * list behaves like an empty one. Group and child rows are single TextViews from Android's
 * built-in layouts, reused when the list hands back a recycled row.
 */
package com.beltetia.client.function.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;

import java.util.List;

/**
 * A menu's function groups, each with its functions as children. A group whose name is not to be
 * shown gets an empty header. The list is the screen's own, so notifyDataSetChanged shows its
 * changes.
 */
public class CommonMenuAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<FunctionGroup> groups;

    public CommonMenuAdapter(Context context, List<FunctionGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * A null list becomes an empty one, so a group with no functions gets a count of 0 and no
     * child rows instead of a NullPointerException.
     */
    private List<? extends Function> functionsOf(int groupPosition) {
        List<? extends Function> functions = groups.get(groupPosition).getFunctionList();
        return functions == null ? java.util.Collections.<Function>emptyList() : functions;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return functionsOf(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return functionsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Because hasStableIds returns true, group ids must be unique and must not change for a
        // group while the adapter shows it.
        return groups.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the function's own id, so each function's id must be unique within
        // its group for the stable-id promise to hold.
        return functionsOf(groupPosition).get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The cast works because the root view of both built-in layouts is a TextView; a recycled
        // convertView is reused as is, and only its text is replaced.
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_expandable_list_item_1, null));
        FunctionGroup group = groups.get(groupPosition);
        view.setText(group.isShowName() ? group.getName() : "");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_1, null));
        view.setText(functionsOf(groupPosition).get(childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every function row take clicks, so an OnChildClickListener on the
        // list hears them.
        return true;
    }
}
