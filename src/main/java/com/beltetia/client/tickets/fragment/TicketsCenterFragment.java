/*
 * Builds eight ticket-type rows, lets online config override their urls, and shows them in a
 * ListView whose adapter draws each row's name, count, red dot, arrow and dividers. Count results
 * arrive through onCountsLoaded, which writes them into the rows and redraws the list; a swipe
 * asks TicketCountManager to refresh, and that same callback stops the spinner. Tapping a row
 * routes to a common web page after calling markStale, and the add button opens
 * PluginCenterActivity. registerListeners and the count callback use the views and adapter
 * assigned in setupView, so setupView has to run first.
 */
package com.beltetia.client.tickets.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.admin.commons.helper.RouterHelper;
import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.fragment.BaseLazyFragment;
import com.solnorix.plugin.sdk.plugincenter.ui.PluginCenterActivity;
import com.beltetia.client.tickets.bean.TicketType;
import com.lorvonix.app_crm.R;

import adapter.CommonAdapter;

import com.solnorix.utils.app.ScreenUtil;

import listener.OnWLClickListener;

import app.router2.RouterCompact;

import ticketcount.TicketCountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This screen lists ticket types with counts from TicketCountManager. It is added as a listener in
 * initDataLazy and removed in onDetach.
 */
public class TicketsCenterFragment extends BaseLazyFragment implements TicketCountManager.CountListener {
    private ListView listView;
    private ImageView addTicketView;
    private TicketAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * This list is handed to TicketAdapter in setupView and indexed by position in the click
     * listener, so rows and clicks share one order; updateCounts edits its entries in place.
     */
    private List<TicketType> ticketTypes = new ArrayList<>();

    @Override
    public void setupView(View view) {
        super.setupView(view);
        // Must run before the adapter is built, and it needs an attached fragment because it reads
        // string resources with getString.
        buildTicketTypes();
        adapter = new TicketAdapter(getActivity(), ticketTypes);
        listView = (ListView) view.findViewById(R.id.lv_ticket_type);
        addTicketView = (ImageView) view.findViewById(R.id.iv_add_ticket);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // The title id comes from another library's R class, com.lorvonix.lib.rn.R, not from app_crm.
        TextView tvTitle = (TextView) view.findViewById(com.lorvonix.lib.rn.R.id.tv_title);
        tvTitle.setText(R.string.ticket_center);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TicketType ticketType = ticketTypes.get(position);
                // A tap opens a page only when the row has a non-empty url and a positive count;
                // for example, created with count 0 does nothing.
                if (!TextUtils.isEmpty(ticketType.url) && ticketType.count > 0) {
                    openTicketUrl(ticketType.url);
                }
            }
        });

        addTicketView.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                Intent intent = new Intent(getActivity(), PluginCenterActivity.class);
                getActivity().startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TicketCountManager.getInstance().refresh(true);
            }
        });
    }

    private void openTicketUrl(String url) {
        TicketCountManager.getInstance().markStale();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("url", url);
        // The ticket url becomes the url query parameter of the common_web route, which
        // RouterCompact then opens from the host activity.
        String router = RouterHelper.appendQueryParams("wlqq://activity/common_web", params);
        RouterCompact.route(getActivity(), router, null);
    }

    private void buildTicketTypes() {
        // Clearing first keeps rows from doubling if setupView runs again for a recreated view;
        // without it, a second call would leave sixteen rows.
        ticketTypes.clear();
        // List order is display order. Only timeOut and new can show a red dot, and the divider
        // flags group the rows; for example, timeOut gets a top divider and a full-width bottom
        // divider.
        ticketTypes.add(new TicketType("timeOut", R.string.name_ticket_type_timout, getString(R.string.overtime_ticket_url), true).setHasTopDivider(true).setFullBottomDivider(true));
        ticketTypes.add(new TicketType("new", R.string.name_ticket_type_new, getString(R.string.new_ticket_url), true).setHasTopDivider(true));
        ticketTypes.add(new TicketType("offlineAccept", R.string.name_ticket_type_offline_accept, getString(R.string.offline_accept_ticket_url)));
        ticketTypes.add(new TicketType("serviceBegin", R.string.name_ticket_type_service_begin, getString(R.string.service_begin_ticket_url)));
        ticketTypes.add(new TicketType("serviceEnd", R.string.name_ticket_type_service_end, getString(R.string.service_end_ticket_url)));
        ticketTypes.add(new TicketType("finished", R.string.name_ticket_type_finished, getString(R.string.finished_ticket_url)).setFullBottomDivider(true));
        ticketTypes.add(new TicketType("created", R.string.name_ticket_type_created, getString(R.string.created_ticket_url)).setHasTopDivider(true));
        ticketTypes.add(new TicketType("history", R.string.name_ticket_type_history, getString(R.string.history_ticket_url)).setFullBottomDivider(true));

        // Online config may override the default url of each ticket type
        for (TicketType ticketType : ticketTypes) {
            // The config key is the row key plus TicketTypeUrl, for example timeOutTicketTypeUrl;
            // a null or empty value keeps the default url from resources.
            String tmpUrl = AppOnlineConfig.getInstance().getConfig(ticketType.key + "TicketTypeUrl");
            if (!TextUtils.isEmpty(tmpUrl)) {
                ticketType.url = tmpUrl;
            }
        }
    }

    @Override
    public void initDataLazy() {
        // Registered before loadCounts, so a result reported during that call still reaches
        // onCountsLoaded.
        TicketCountManager.getInstance().addListener(this);
        TicketCountManager.getInstance().loadCounts();
    }


    private void updateCounts(Map<String, Integer> counts) {
       for (TicketType ticketType : ticketTypes) {
            // Map keys are the row key plus Count, for example newCount; rows missing from the map
            // keep their previous count, which starts at 0.
            if (counts.containsKey(ticketType.key + "Count")) {
                ticketType.count = counts.get(ticketType.key + "Count");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_tickets_center;
    }

    public static Fragment newInstance() {
        return new TicketsCenterFragment();
    }

    @Override
    public void onCountsLoaded(Map<String, Integer> counts, int errCode) {
        // Stops the swipe spinner on each callback, whatever errCode holds, then copies the counts
        // into the rows.
        refreshLayout.setRefreshing(false);
        updateCounts(counts);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This matches the addListener call in initDataLazy.
        TicketCountManager.getInstance().removeListener(this);
    }

    /**
     * An inner class, so it can read the fragment's resources, colors and context while binding
     * rows.
     */
    class TicketAdapter extends CommonAdapter<TicketType> {


        public TicketAdapter(Context context, List<TicketType> data) {
            super(context, R.layout.item_ticket_type, data);
        }

        @Override
        public View getItemView(int position, View convertView, CommonAdapter<TicketType>.ViewHolder holder) {
            TextView typeNameView = (TextView) holder.findView(R.id.tv_ticket_type_name);
            ImageView arrowView = (ImageView) holder.findView(R.id.iv_arrow);
            TextView ticketsNumView = (TextView) holder.findView(R.id.tv_tickets_num);
            View redPointView = holder.findView(R.id.view_red_pointer);
            View topDividerView = holder.findView(R.id.view_top_divider);
            View bottomDividerView = holder.findView(R.id.view_bottom_divider);

            TicketType ticketType = getData().get(position);

            // The dot and the tc_1 count color need both the needRedPoint flag and a positive
            // count; for example, offlineAccept with 4 tickets gets tc_4 and no dot.
            if (ticketType.needRedPoint && ticketType.count > 0) {
                redPointView.setVisibility(View.VISIBLE);
                ticketsNumView.setTextColor(TicketsCenterFragment.this.getResources().getColor(R.color.tc_1));
            } else {
                redPointView.setVisibility(View.GONE);
                ticketsNumView.setTextColor(TicketsCenterFragment.this.getResources().getColor(R.color.tc_4));
            }

            if (ticketType.hasTopDivider) {
                topDividerView.setVisibility(View.VISIBLE);
            } else {
                topDividerView.setVisibility(View.GONE);
            }

            // A margin of 0 lets the bottom divider span the whole row; otherwise it is inset by
            // 15 dp, converted to pixels for the current screen.
            if (ticketType.fullBottomDivider) {
                ((ConstraintLayout.LayoutParams) bottomDividerView.getLayoutParams()).leftMargin = 0;
            } else {
                ((ConstraintLayout.LayoutParams) bottomDividerView.getLayoutParams()).leftMargin = ScreenUtil.dp2px(TicketsCenterFragment.this.getContext(), 15);
            }

            typeNameView.setText(ticketType.typeName);
            // The count is formatted into the tickets_count string rather than shown as a bare
            // number.
            ticketsNumView.setText(String.format(TicketsCenterFragment.this.getString(R.string.tickets_count), ticketType.count));
            if (ticketType.count > 0) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the arrow's space, so the row layout does not shift; a row with
                // no tickets shows no arrow, which matches the click rule that ignores such rows.
                arrowView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
