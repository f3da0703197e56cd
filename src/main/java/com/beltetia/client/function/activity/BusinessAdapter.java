/*
 * Flattens function groups into RecyclerView positions, each group taking one header position and
 * then one position per function. itemAt and getItemCount walk the groups from the start on every
 * call, so no position is cached. The view type picks the layout, and binding shows a group name
 * or a function name whose tap goes to FunctionRouter.
 */
package com.beltetia.client.function.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

import app.router.FunctionRouter;

/**
 * The business tab's function groups as one grid: each group is a header row with its name, followed by its
 * functions one cell each; a tap on a function opens it.
 */
public class BusinessAdapter<T extends FunctionGroup> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FUNCTION = 1;

    private final Context context;
    /**
     * Held by reference from setData, not copied; a null list makes getItemCount throw
     * NullPointerException.
     */
    private List<T> groups = new ArrayList<>();

    public BusinessAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /** The group header or the function at an adapter position. */
    private Object itemAt(int position) {
        // Example: a group A with 2 functions and a group B with 3 give positions 0 for A, 1-2 for
        // A's functions, 3 for B and 4-6 for B's functions. For position 4, A leaves 4 - 3 = 1,
        // and B returns its function at index 0.
        for (T group : groups) {
            if (position == 0) {
                return group;
            }
            List<? extends Function> functions = functionsOf(group);
            if (position <= functions.size()) {
                return functions.get(position - 1);
            }
            position -= functions.size() + 1;
        }
        // Reached when position is at or past getItemCount, which includes any position when there
        // are no groups.
        throw new IndexOutOfBoundsException();
    }

    private static List<? extends Function> functionsOf(FunctionGroup group) {
        List<? extends Function> functions = group.getFunctionList();
        // A missing list counts as empty, so the group still gets its header position.
        return functions == null ? new ArrayList<Function>() : functions;
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (T group : groups) {
            count += 1 + functionsOf(group).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position) instanceof FunctionGroup ? TYPE_HEADER : TYPE_FUNCTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, viewType == TYPE_HEADER ? android.R.layout.simple_list_item_1
                : R.layout.activity_content_item, null);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; no fields are
        // needed, since binding looks views up each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = itemAt(position);
        if (item instanceof FunctionGroup) {
            ((TextView) holder.itemView).setText(((FunctionGroup) item).getName());
            holder.itemView.setOnClickListener(null);
            return;
        }
        final Function function = (Function) item;
        ((TextView) holder.itemView.findViewById(R.id.tv_function_name)).setText(function.getName());
        // Set on every bind because holders are recycled; without it a reused cell would open the
        // function it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionRouter.navigateToFunction(context, function);
            }
        });
    }
}
