/*
 * Screen for overriding configured domains. It closes at once unless DomainConfigManager reports
 * it enabled. Otherwise it lists one row per domain type, showing the original value beside an
 * editable field, and adds a final catch-all row. onCreate builds the rows into domainList, and
 * saveDomains later reads them back from that same container, so the row layout's ids tie the two
 * together. The modify button saves non-empty edits and closes; cancel closes without saving.
 */
package com.solnorix.develop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Resources2;

import db.DomainConfigManager;

import java.util.HashMap;
import java.util.Map;

public class DomainSetActivity extends Activity {

    public LinearLayout domainList;

    public Button cancelButton;

    public Button modifyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enabled check runs before setContentView, so a disabled screen never inflates its
        // layout or looks up views.
        if (!DomainConfigManager.getInstance().isEnabled()) {
            finish();
            return;
        }

        setContentView(Resources2.LayoutRes2.activity_domain_set);

        domainList = (LinearLayout) findViewById(Resources2.IdRes.domain_list);
        cancelButton = (Button) findViewById(Resources2.IdRes.cancel_btn);
        modifyButton = (Button) findViewById(Resources2.IdRes.modify_btn);

        populateDomainRows();
        bindClickListeners();
    }

    private void populateDomainRows() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Map<type, original domain>
        HashMap<String, String> originalDomains = DomainConfigManager.getInstance().getOriginalDomains();

        // Map<type, new domain>
        HashMap<String, String> newDomains = DomainConfigManager.getInstance().getNewDomains();

        // Rows follow the HashMap's iteration order, which is not fixed. A type with no entry in
        // newDomains gets null, so its edit field stays blank.
        for (Map.Entry<String, String> domain : originalDomains.entrySet()) {
            String type = domain.getKey();
            addDomainRow(layoutInflater, type, domain.getValue(), newDomains.get(type));
        }

        // The extra row uses the localized all_domain string both as its type label and as its
        // lookup key in newDomains, so a stored override shows up only if that string is
        // unchanged.
        addDomainRow(layoutInflater, getString(Resources2.StringRes2.all_domain),
                getString(Resources2.StringRes2.all_domain_hint), newDomains.get(getString(Resources2.StringRes2.all_domain)));
    }

    private void addDomainRow(LayoutInflater layoutInflater, String type, String domain, String newDomain) {
        // The row is inflated with a null parent, so the params given to addView set its width to
        // match the parent and its height to wrap the content.
        View domainItemLayout = layoutInflater.inflate(Resources2.LayoutRes2.domain_item, null);

        TextView domainTypeText = (TextView) domainItemLayout.findViewById(Resources2.IdRes.domain_type_text);
        TextView originDomainText = (TextView) domainItemLayout.findViewById(Resources2.IdRes.old_domain_text);
        EditText newDomainEdit = (EditText) domainItemLayout.findViewById(Resources2.IdRes.new_domain_edit);

        // An empty or null override leaves the field at its layout default instead of writing an
        // empty string into it.
        if (!TextUtils.isEmpty(newDomain)) {
            newDomainEdit.setText(newDomain);
        }

        domainTypeText.setText(type);
        originDomainText.setText(domain);

        domainList.addView(domainItemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDomains();
                finish();
            }
        });
    }

    /**
     * Rebuilds the override map from the screen instead of merging into the old one. A row whose
     * field is blank or only whitespace gets no entry in the map handed to setNewDomains.
     */
    private void saveDomains() {
        HashMap<String, String> newDomains = new HashMap<String, String>();
        // Walks every child of domainList and expects each one to be a row from addDomainRow that
        // has both ids.
        for (int i = 0; i < domainList.getChildCount(); i++) {
            View domainItem = domainList.getChildAt(i);

            TextView domainTypeText = (TextView) domainItem.findViewById(Resources2.IdRes.domain_type_text);
            EditText newDomainEdit = (EditText) domainItem.findViewById(Resources2.IdRes.new_domain_edit);

            String newDomain = newDomainEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(newDomain)) {
                // The key is the row's type label, which matches the keys populateDomainRows used
                // when it filled the fields.
                newDomains.put(domainTypeText.getText().toString(), newDomain);
            }
        }

        DomainConfigManager.getInstance().setNewDomains(newDomains);
    }
}
