/*
 * Lists the XRayBiz entries that XRayManager reports. A search box narrows them by name, and a
 * bottom dialog adds a module under a chosen bundle. bizList is the master list. Filtering, adding
 * and sorting never reorder it; each one gives the adapter a new, sorted copy with duplicate keys
 * collapsed through BizAdapter.updateData. Tapping a row opens RNBizDebugActivity for that entry,
 * so what a tap opens depends on the adapter's current list, not on the master list.
 */
package com.lorvonix.xray.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.fentadex.ymm.widget.dialog.BaseDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.util.DensityUtil;

import app.util.XRayConfig;
import app.util.XRayManager;

import minodor.TempBizStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.crm.api.R;

import app.text.AppRestarter;
import app.text.ViewUtils;

import app.version.XRayBiz;

public class XrayBizListActivity extends Activity {

    public RecyclerView bizRecyclerView;
    /**
     * This list only grows. onCreate fills it and the add dialog appends to it; the filter reads
     * it but never removes anything.
     */
    public List<XRayBiz> bizList = new ArrayList<>();

    public BizAdapter bizAdapter;
    public EditText searchInput;
    public TextView searchButton;
    public ImageView clearButton;

    /**
     * At most one add dialog is kept, and dismissDialog clears this reference.
     */
    public AddBizDialog addDialog;

    private static void applyFilter(XrayBizListActivity activity) {
        activity.filterBizList();
    }

    /**
     * Trims the query first. A blank query or an empty master list shows the whole master list.
     * Otherwise it keeps the non-null, valid entries whose name contains the query,
     * case-sensitively. For example, " pay " becomes "pay", which matches "orderpay" but not
     * "Pay". Either path then sorts and collapses by key in updateData.
     */
    private void filterBizList() {
        // This returns early when a listener fires before onCreate has created the adapter.
        if (bizAdapter == null) {
            return;
        }
        String filterWord = "";
        if (searchInput.getText() != null
                && !ViewUtils.isEmpty(searchInput.getText().toString())
                && !ViewUtils.isEmpty(searchInput.getText().toString().trim())) {
            filterWord = searchInput.getText().toString().trim();
        }
        if (ViewUtils.isEmptyCollection(bizList) || ViewUtils.isEmpty(filterWord)) {
            bizAdapter.updateData(bizList);
            return;
        }

        List<XRayBiz> bizListTemp = new ArrayList<>();
        for (XRayBiz bizElement : bizList) {
            // Null and invalid entries are skipped only here. The unfiltered path passes them on
            // unchanged.
            if (bizElement == null || !bizElement.isValid()) {
                continue;
            }
            if (bizElement.getName().contains(filterWord)) {
                bizListTemp.add(bizElement);
            }
        }
        bizAdapter.updateData(bizListTemp);
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, XrayBizListActivity.class);
    }

    /**
     * This accepts a missing or hidden dialog and always drops the reference, so showAddDialog can
     * call it before every new dialog.
     */
    private void dismissDialog() {
        if (addDialog != null && addDialog.isShowing()) {
            addDialog.dismiss();
        }
        addDialog = null;
    }

    /**
     * A bottom sheet that takes a bundle from a spinner and a module name from a text field. On
     * confirm it records the module and appends it to the activity's master list.
     */
    public class AddBizDialog extends BaseDialog implements View.OnClickListener {
        /**
         * Set only when the spinner reports a selection. It stays null until onItemSelected runs,
         * and the confirm check depends on that.
         */
        public String projectName;
        public EditText bizNameInput;

        public AddBizDialog(@NonNull Context context) {
            super(context, R.style.NobackDialog);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_xray_add_biz_bottom_dialog);
            View dialogView = findViewById(R.id.more_layout);
            Spinner spinner = dialogView.findViewById(R.id.xray_spinner);
            // The spinner choices are the bundle names from XRayManager.listBundleNames.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(dialogView.getContext(),
                    android.R.layout.simple_spinner_item, XRayManager.listBundleNames());
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    projectName = (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            bizNameInput = dialogView.findViewById(R.id.et_add_biz_input);
            TextView cancelButton = dialogView.findViewById(R.id.tv_cancel);
            TextView confirmButton = dialogView.findViewById(R.id.tv_confirm);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // The window is set up after setContentView: it sits at the bottom, spans the full
            // width and is only as tall as its content.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.XrayDialogAnimation);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismissDialog();
            } else if (id == R.id.tv_confirm) {
                // The bundle is checked before the module name. A name that is blank after
                // trimming is rejected with a toast and leaves the dialog open.
                if (ViewUtils.isEmpty(projectName)) {
                    ToastUtil.showToast(v.getContext(), "项目名称不可为空");
                } else {
                    if (bizNameInput.getText() == null
                            || ViewUtils.isEmpty(bizNameInput.getText().toString())
                            || ViewUtils.isEmpty(bizNameInput.getText().toString().trim())) {
                        ToastUtil.showToast(v.getContext(), "模块名称不可为空");
                    } else {
                        // The dialog closes first. The trimmed name is then stored through
                        // TempBizStore, and an XRayBiz is built with the bundle's getBiz. It
                        // is appended only if bizList.contains does not already find it.
                        dismissDialog();
                        TempBizStore.addTempBiz(projectName, bizNameInput.getText().toString().trim());
                        XRayBiz bizItem = XRayManager.getBundle(projectName)
                                .getBiz(bizNameInput.getText().toString().trim());
                        if (ViewUtils.isEmptyCollection(bizList)) {
                            bizList.add(bizItem);
                        } else {
                            if (!bizList.contains(bizItem)) {
                                bizList.add(bizItem);
                            }
                        }
                        // This passes the whole master list, so any search filter still in the box
                        // is no longer applied to the displayed rows.
                        if (bizAdapter != null) {
                            bizAdapter.updateData(bizList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Setting empty text fires afterTextChanged, which hides the clear button and reapplies the
     * filter, bringing back the full list. The keyboard is then closed.
     */
    public void clearContent() {
        searchInput.setText("");
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Order: the layout, then the recycler setup, then the master list is filled, then the adapter
     * is attached, and finally the search views are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rnbiz_list);
        XwTitlebar titlebar = findViewById(R.id.xwtitle);
        titlebar.setTitle("X-Ray");
        titlebar.setLeftBack(this);
        bizRecyclerView = (RecyclerView) findViewById(R.id.biz_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bizRecyclerView.setLayoutManager(layoutManager);
        bizRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        bizList.addAll(XRayManager.listAllPackages());
        // The adapter starts with the master list itself, unsorted. It shows sorted rows only
        // after the first updateData call.
        bizAdapter = new BizAdapter(bizList);
        bizRecyclerView.setAdapter(bizAdapter);
        initSearchViews();
    }

    private void initSearchViews() {
        // The add button opens the bottom dialog through showAddDialog.
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        searchInput = findViewById(R.id.et_search_input);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(XrayBizListActivity.this);
            }
        });
        clearButton = findViewById(R.id.iv_clear_content);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearContent();
            }
        });
        searchInput.clearFocus();
        // Typing does not filter live. Only the search button or the keyboard's search action
        // applies a non-blank query. This watcher toggles the clear button and refilters only when
        // the text becomes blank. For example, typing "ab" leaves the list as it is, while
        // deleting back to "" or "  " restores every entry.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.length() > 0) {
                        getClearButton(XrayBizListActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getClearButton(XrayBizListActivity.this).setVisibility(View.GONE);
                    }
                    // A blank query restores the full list
                    if (ViewUtils.isEmpty(s.toString()) ||
                            ViewUtils.isEmpty(s.toString().trim())) {
                        applyFilter(XrayBizListActivity.this);
                    }
                }
            }
        });
        // Only the search action is consumed by returning true. Other editor actions fall through
        // to default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    applyFilter(XrayBizListActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private static ImageView getClearButton(XrayBizListActivity activity) {
        return activity.clearButton;
    }

    /**
     * Nothing happens when LifecycleUtils reports the activity as inactive. Otherwise any open
     * dialog is closed before a fresh one is shown.
     */
    public void showAddDialog() {
        if (!LifecycleUtils.isActivate(this)) {
            return;
        }
        dismissDialog();
        addDialog = new AddBizDialog(this);
        addDialog.show();
    }

    /**
     * Holds its own list reference. This starts as the master list and becomes a sorted copy after
     * each updateData call.
     */
    public class BizAdapter extends RecyclerView.Adapter<BizAdapter.VH> {
        public List<XRayBiz> bizList;

        public BizAdapter(List<XRayBiz> bizList) {
            this.bizList = bizList;
        }

        /**
         * Replaces the list with a sorted copy and redraws every row, because there is no
         * finer-grained change notification.
         */
        public void updateData(List<XRayBiz> bizList) {
            this.bizList = sort(bizList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return bizList == null ? 0 : bizList.size();
        }

        // Orders entries by key; entries sharing a key collapse into one
        private List<XRayBiz> sort(List<XRayBiz> bizList) {
            // An empty input gives a new empty list. For a duplicate key, the last element wins
            // because TreeMap.put replaces the earlier value: keys b, a, then b again give [a,
            // second b].
            if (ViewUtils.isEmptyCollection(bizList)) {
                return new ArrayList<>();
            }
            Map<String, XRayBiz> sortMap = new TreeMap<>();
            for (XRayBiz bizElement : bizList) {
                sortMap.put(bizElement.getKey(), bizElement);
            }
            List<XRayBiz> sortList = new ArrayList<>();
            for (Map.Entry<String, XRayBiz> item : sortMap.entrySet()) {
                if (item == null) {
                    continue;
                }
                sortList.add(item.getValue());
            }
            return sortList;
        }

        @Override
        public BizAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_rnbiz, viewGroup, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(BizAdapter.VH viewHolder, int position) {
            // A fixed package prefix is removed from the name for display. The project label gets
            // a background in the color XRayConfig.bundleColors maps to the project name, with 3dp
            // corners converted to pixels.
            XRayBiz bizElement = bizList.get(position);
            viewHolder.tvBizName.setText(bizElement.getName().replace("com.solnorix.phantom.plugin.", ""));
            viewHolder.tvProjectName.setBackground(ViewUtils.createRoundedDrawable(
                    Color.parseColor(XRayConfig.bundleColors.get(bizElement.getProjectName())),
                    DensityUtil.dip2px(viewHolder.tvProjectName.getContext(), 3.0F)
            ));
            viewHolder.tvProjectName.setText(AppRestarter.capitalize(bizElement.getProjectName()));
        }

        public class VH extends RecyclerView.ViewHolder {
            public TextView tvBizName;
            public TextView tvProjectName;

            public VH(View itemView) {
                super(itemView);
                tvBizName = (TextView) itemView.findViewById(R.id.tvBizName);
                tvProjectName = (TextView) itemView.findViewById(R.id.tvProjectName);

                // The row is looked up in the adapter's current list by getAdapterPosition, so a
                // filtered position opens the filtered entry. The project's name and the
                // name are passed as the "project" and "biz" extras.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        XRayBiz bizElement = getOuter().bizList.get(position);
                        if (bizElement != null) {
                            Intent intent = new Intent(XrayBizListActivity.this, RNBizDebugActivity.class);
                            intent.putExtra("project", bizElement.getProject().getName());
                            intent.putExtra("biz", bizElement.getName());
                            startActivity(intent);
                        }
                    }
                });
            }

            /**
             * Gives the click listener the enclosing adapter, whose list field shadows the
             * activity's master list.
             */
            @NonNull
            private BizAdapter getOuter() {
                return BizAdapter.this;
            }
        }
    }
}
