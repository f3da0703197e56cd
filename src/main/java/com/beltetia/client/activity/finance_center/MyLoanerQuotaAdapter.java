/*
 * Fills one list row for each LoanQuotaRecord: the name, phone, contact, plate number, and a
 * status text looked up from the status code. Rows are recycled through a ViewHolder kept in the
 * row view's tag, so getView must set every property it shows on each call, including the color
 * and visibility of the summary. A failed record shows its status in orange with a summary whose
 * text depends on the reason code. Any other status is shown in blue and the summary is hidden.
 */
package com.beltetia.client.activity.finance_center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.bean.finance_center.LoanQuotaRecord;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;

class MyLoanerQuotaAdapter extends ArrayAdapter<LoanQuotaRecord>{

    /**
     * Passes 0 as the resource id because getView inflates its own layout and never uses
     * ArrayAdapter's default row. The given list becomes the adapter's backing data, which the
     * activity changes with clear and addAll.
     */
    public MyLoanerQuotaAdapter(Context context, ArrayList<LoanQuotaRecord> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when no recycled one is given. Its holder binds the views
        // once and is stored as the tag, so later calls reuse it without looking the views up
        // again.
        if(convertView == null){
            convertView = View.inflate(getContext(), R.layout.credit_quota_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        LoanQuotaRecord creditQuotaReorder = getItem(position);
        holder.mTvLoanerQuota.setText(creditQuotaReorder.getCreditName());
        holder.mTvContactPhone.setText(creditQuotaReorder.getMobile());
        holder.mTvContact.setText(creditQuotaReorder.getContactPersonName());
        holder.mTvPlateNumber.setText(creditQuotaReorder.getPlateNumber());
        // The status text comes from the code through LoanQuotaStatus.getDescByCode. The branch
        // below compares the same code with FAILE's code to pick the color and the summary.
        holder.mTvLoanerStatus.setText(LoanQuotaRecord.LoanQuotaStatus.getDescByCode(creditQuotaReorder.getStatus()));

        if(creditQuotaReorder.getStatus() == LoanQuotaRecord.LoanQuotaStatus.FAILE.getCode()){
            String reason = creditQuotaReorder.getReason();
            // Any other reason, including null, clears the summary text the recycled row may
            // carry.
            if("1".equals(reason)){
                holder.mTvLoanStatusSummary.setText("\u8bf7\u5728\u53f8\u673a\u7248\u4fee\u6539\u8d44\u6599\uff08\u8eab\u4efd\u8bc1\uff09\u91cd\u65b0\u63d0\u4ea4\u8ba4\u8bc1");
            }else if("2".equals(reason)){
                holder.mTvLoanStatusSummary.setText("\u8bf7\u56de\u6536\u767d\u6761\u548c\u653e\u7a7a\u8d39\u5957\u9910\uff0c\u7ed9\u7528\u6237\u9000\u6b3e");
            }else{
                holder.mTvLoanStatusSummary.setText("");
            }
            // Color and visibility are set in both branches because a recycled row may still carry
            // the other branch's settings.
            holder.mTvLoanerStatus.setTextColor(getContext().getResources().getColor(com.solnorix.map.R.color.orange));
            holder.mTvLoanStatusSummary.setVisibility(View.VISIBLE);
        }else{
            holder.mTvLoanerStatus.setTextColor(getContext().getResources().getColor(R.color.btn_blue));
            holder.mTvLoanStatusSummary.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's six TextViews. The generated binder fills them when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder{
        @Bind(R.id.tv_loaner_quota) TextView mTvLoanerQuota;
        @Bind(R.id.tv_contact_phone) TextView mTvContactPhone;
        @Bind(R.id.tv_contact) TextView mTvContact;
        @Bind(R.id.tv_plate_number) TextView mTvPlateNumber;
        @Bind(R.id.tv_loaner_status) TextView mTvLoanerStatus;
        @Bind(R.id.tv_loan_status_summary) TextView mTvLoanStatusSummary;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

}
