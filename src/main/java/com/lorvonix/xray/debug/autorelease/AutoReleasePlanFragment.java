/*
 * Shows a bottom-anchored dialog that fetches release plans through ReleasePlanService and lists
 * them, letting the user pick one as the automatic release plan. onViewCreated binds the views and
 * adapter and then calls load, whose async callback fills the adapter or shows the empty text.
 * Pressing a row's button writes the plan's id, name and an enabled flag into the "xray_mode"
 * preferences, tells the host Activity through Callback, and dismisses the dialog. The adapter
 * reads the stored id back to mark which plan is already chosen.
 */
package com.lorvonix.xray.debug.autorelease;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crm.api.R;

import app.text.ViewUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.list.RecyclerViewHolder;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import service.ReleasePlanService;

import app.base.AppContext2;

import release.model.ReleasePlanResponse;
import release.model.ReleasePlanResponse.PlanInfo;

public class AutoReleasePlanFragment extends DialogFragment {
    /**
     * The host Activity must implement this; it is called once a plan has been stored, just before
     * the dialog closes.
     */
    public interface Callback {
        void changeAutoReleasePlan();
    }

    public Callback mCallback;
    public TextView tvEmtpy;
    public RecyclerView rvReleasePlan;
    /**
     * Created in onViewCreated before load runs, because the network callback writes into it.
     */
    public ReleasePlanAdapter mAdapter;

    /**
     * The list is hidden for the duration of the request, and the empty text was already hidden in
     * onViewCreated, so neither shows until the callback decides.
     */
    private void load() {
        rvReleasePlan.setVisibility(View.GONE);
        ReleasePlanService service = ServiceManager.getService(ReleasePlanService.class);
        Call<ReleasePlanResponse> call = service.getReleasePlans();
        call.enqueue(getContext(), new YmmBizCallback<ReleasePlanResponse>(getContext()) {
            @Override
            public void onBizSuccess(ReleasePlanResponse response) {
                // Only a non-null, successful response with at least one plan shows the list; a
                // failed flag or zero plans falls through to the empty text, with the list still
                // hidden.
                if (response != null
                        && response.isSuccess()
                        && ViewUtils.isNotEmptyCollection(response.releasePlans)) {
                    tvEmtpy.setVisibility(View.GONE);
                    rvReleasePlan.setVisibility(View.VISIBLE);
                    // The whole data set is replaced, so a full refresh follows rather than
                    // per-item updates.
                    mAdapter.setData(response.releasePlans);
                    mAdapter.notifyDataSetChanged();
                } else {
                    tvEmtpy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call<ReleasePlanResponse> call, ErrorInfo errorInfo) {
                // The base callback's error handling runs first, then the empty text is shown.
                super.onError(call, errorInfo);
                tvEmtpy.setVisibility(View.VISIBLE);
            }
        });
    }

    public static AutoReleasePlanFragment newInstance() {
        return new AutoReleasePlanFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement Callback, so
        // attaching fails early rather than on click.
        mCallback = (Callback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and applies the dialog theme; this must happen in onCreate,
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.XrayFragmentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_release_plan, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Forwards the dismissal so a host Activity that listens for it can react, for example by
        // refreshing its own state.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        Window win = getDialog().getWindow();
        // 底部弹出，高度为屏幕的3/5
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer arithmetic multiplies before dividing: with heightPixels 2000 the dialog is 2000
        // * 3 / 5 = 1200 pixels tall.
        params.height = dm.heightPixels * 3 / 5;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmtpy = view.findViewById(R.id.tv_empty);
        // Hidden until load reports an empty or failed result.
        tvEmtpy.setVisibility(View.GONE);
        rvReleasePlan = view.findViewById(R.id.rv_release_plan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReleasePlan.setLayoutManager(layoutManager);
        mAdapter = new ReleasePlanAdapter();
        rvReleasePlan.setAdapter(mAdapter);
        rvReleasePlan.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Called last, because its callbacks use tvEmtpy, rvReleasePlan and mAdapter, which must
        // all be assigned by now.
        load();
    }

    public class ReleasePlanAdapter extends RecyclerViewAdapter<PlanInfo> {
        /**
         * Plan id read from preferences once, when the adapter is built; -1 when no plan has been
         * stored yet.
         */
        public long mSelectReleasePlanId;

        public ReleasePlanAdapter() {
            mSelectReleasePlanId = SharedPreferenceUtil.get(AppContext2.getContext(), "xray_mode",
                    "key_auto_release_plan_id", -1L);
        }


        @Override
        public RecyclerViewHolder<PlanInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_plan, parent, false);
            return new VH(root);
        }

        public class VH extends RecyclerViewHolder<PlanInfo> {
            public TextView tvReleasePlan;
            public Button btnSelect;
            public PlanInfo releasePlan;

            public VH(View itemView) {
                super(itemView);
                tvReleasePlan = itemView.findViewById(R.id.tv_release_plan);
                btnSelect = itemView.findViewById(R.id.btn_select);
                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a bound plan with a positive id is saved; otherwise the dialog
                        // simply closes without changing anything.
                        if (releasePlan != null && releasePlan.planId > 0) {

                            // Id, name and a true switch flag are written to the same "xray_mode"
                            // store that the adapter constructor reads, so reopening the dialog
                            // marks this plan as selected.
                            SharedPreferenceUtil.put(AppContext2.getContext(), "xray_mode",
                                    "key_auto_release_plan_id", releasePlan.planId);
                            SharedPreferenceUtil.put(AppContext2.getContext(), "xray_mode",
                                    "key_auto_release_plan_desc", releasePlan.planName);
                            SharedPreferenceUtil.put(AppContext2.getContext(), "xray_mode",
                                    "key_auto_release_swith", Boolean.TRUE);
                            // The host is notified before dismiss so it can read the newly stored
                            // values.
                            mCallback.changeAutoReleasePlan();
                            dismiss();
                        } else {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public PlanInfo getData() {
                // Returns the last non-null plan bound to this holder, which the click listener
                // also uses.
                return releasePlan;
            }

            @Override
            public void setData(PlanInfo data) {
                super.setData(data);
                // A null item leaves the holder's previous plan and texts as they were.
                if (data != null) {
                    this.releasePlan = data;
                    tvReleasePlan.setText(this.releasePlan.planName);
                    // Both branches set the text and enabled state because holders are recycled;
                    // the stored plan gets a disabled button so it cannot be chosen again, and
                    // every other row gets an enabled one.
                    if (mSelectReleasePlanId == releasePlan.planId) {
                        btnSelect.setText("已选择");
                        btnSelect.setEnabled(false);
                    } else {
                        btnSelect.setText("选择");
                        btnSelect.setEnabled(true);
                    }
                }
            }
        }
    }
}
