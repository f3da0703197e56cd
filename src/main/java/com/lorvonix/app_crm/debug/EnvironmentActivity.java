/*
 * Debug screen that lists the environments stored by the environment manager. Tapping an entry
 * makes it current and logs out after a confirmation. Long-pressing an entry deletes it after a
 * confirmation. The title bar's "add" action opens AddEnvActivity. A RESULT_OK from there reloads
 * the list. The adapter highlights the environment that was current when the adapter was created.
 */
package com.lorvonix.app_crm.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.logistics.common.uis.widgets.SimpleListAdapter;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YMMKeyValueLayout;

import common.url.EnvManager;
import login3.SessionManager;

import java.util.List;

public class EnvironmentActivity extends CrmBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public ListView lvEnv;
    public EnvironmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        CrmTitleBar crmTitle = (CrmTitleBar) findViewById(R.id.crm_title);
        crmTitle.setTitle("环境配置");
        crmTitle.setCrmLeftBack(this);
        crmTitle.setRightText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddEnvActivity.class);
                // The request code 136 is not checked in onActivityResult, which reloads on any
                // RESULT_OK.
                startActivityForResult(intent, 136);
            }
        });
        lvEnv = (ListView) findViewById(R.id.list_env);
        mAdapter = new EnvironmentAdapter(this);
        lvEnv.setAdapter(mAdapter);
        // The list is filled before the click listeners are attached, so it already shows entries
        // the first time it appears.
        refresh();
        lvEnv.setOnItemClickListener(this);
        lvEnv.setOnItemLongClickListener(this);
    }

    /**
     * Re-reads the full list from the environment manager and replaces the adapter's data. It is
     * called after deletion and at startup.
     */
    private void refresh() {
        List<NetworkEnvironment> environments = EnvManager.getInstance().getEnvList();
        mAdapter.updateData(environments);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog only asks for confirmation. The new environment takes effect only after the
        // process is killed and restarted by hand, as the message says.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(String.format("确定选择%s环境?确定后请手动杀进程重启以生效", mAdapter.getItem(position).title))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NetworkEnvironment networkEnvironment = mAdapter.getItem(position);
                        // The session is logged out right after switching, so the old login is not
                        // carried over to the newly selected environment's hosts.
                        EnvManager.getInstance().setCurrentEnv(networkEnvironment);
                        SessionManager.logout();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(String.format("确定删除%s环境?", mAdapter.getItem(position).title))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is looked up again by the saved position when confirmed. Then
                        // refresh() reloads the list so that the deleted row disappears.
                        EnvManager.getInstance().removeEnv(mAdapter.getItem(position));
                        refresh();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
        // Returning true consumes the long press, so onItemClick does not also fire and open the
        // select dialog.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mAdapter.updateData(EnvManager.getInstance().getEnvList());
        }
    }

    /**
     * Renders each environment as a title plus its web, file, static and SSO hosts. It reuses
     * convertView when the list passes one in.
     */
    public static class EnvironmentAdapter extends SimpleListAdapter<NetworkEnvironment> {
        /**
         * Captured once, when the adapter is created. Choosing a new environment in this screen
         * does not move the highlight until the adapter is created again.
         */
        public NetworkEnvironment currentEnvironment = EnvManager.getInstance().getCurrentEnv();

        public EnvironmentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_env_list, parent, false);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_env_title);
            YMMKeyValueLayout kvlWeb = (YMMKeyValueLayout) convertView.findViewById(R.id.kvl_web);
            YMMKeyValueLayout kvlFile = (YMMKeyValueLayout) convertView.findViewById(R.id.kvl_file);
            YMMKeyValueLayout kvlStatic = (YMMKeyValueLayout) convertView.findViewById(R.id.kvl_static);
            YMMKeyValueLayout kvlSso = (YMMKeyValueLayout) convertView.findViewById(R.id.kvl_sso);
            NetworkEnvironment networkEnvironment = getItem(position);
            tvTitle.setText(networkEnvironment.title);
            kvlWeb.setValue(networkEnvironment.webHost);
            kvlFile.setValue(networkEnvironment.fileHost);
            kvlStatic.setValue(networkEnvironment.staticHost);
            kvlSso.setValue(networkEnvironment.ssoHost);
            // equals() decides the highlight. The row matching the captured current environment
            // gets the primary color, and every other row gets the pressable background. Both
            // branches are needed because recycled rows keep their old background.
            if (currentEnvironment.equals(networkEnvironment)) {
                convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crmColorPrimary));
            } else {
                convertView.setBackgroundResource(R.drawable.sel_item_press);
            }
            return convertView;
        }
    }
}
