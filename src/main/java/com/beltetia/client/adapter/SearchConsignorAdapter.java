/*
 * Shows consignor search results, one row per ConsignorBean. replaceData and appendData change the
 * backing list mData and refresh the list. getView fills each row: the head picture or a default
 * one, the contact, mobile and ID number (with a placeholder string when empty), an address built
 * from the most specific region id, and the domain name. It also sets a fixed background colour
 * and padding.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.imageloader.WuliuImageLoader;
import com.solnorix.region.RegionManager;
import com.beltetia.client.bean.consignor_services.ConsignorBean;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * 描述：货主搜索结果的adapter类
 */

public class SearchConsignorAdapter extends ParkingBaseAdapter<ConsignorBean> {

    public SearchConsignorAdapter(Context context, List<ConsignorBean> data) {
        super(context, data);
    }

    /**
     * The adapter keeps the passed list itself, not a copy, so later appends go into the caller's
     * list. When a different list is passed, the old one is emptied first. Passing the list
     * already held skips the clear, so its contents survive.
     */
    public void replaceData(List<ConsignorBean> data) {
        if (this.mData != data) {
            this.mData.clear();
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the current list and refreshes, so a later page of results follows the
     * rows already shown.
     */
    public void appendData(List<ConsignorBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_all_domain_consignor, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConsignorBean consignor = mData.get(position);

        //加载头像
        WuliuImageLoader.getInstance().cancelLoadImage(holder.mConsignorHead);
        // Any image load still tied to the reused image view is cancelled first. With a non-empty
        // URL the picture is loaded through ImageLoaderHelper with its default options. Otherwise
        // default_head_pic is set directly.
        if (!TextUtils.isEmpty(consignor.headPicUrl)) {
            ImageLoaderHelper.displayImage(consignor.headPicUrl, holder.mConsignorHead,
                    ImageLoaderHelper.getDefaultOptions());
        } else {
            holder.mConsignorHead.setImageResource(R.drawable.default_head_pic);
        }

        //联系人
        holder.mTvContact.setText(TextUtils.isEmpty(consignor.realname) ? mContext.getString(R.string.nothing) : consignor.realname);

        //联系方式
        holder.mTvMobile.setText(TextUtils.isEmpty(consignor.mobile) ? mContext.getString(R.string.nothing) : consignor.mobile);

        //身份证
        holder.mTvIcno.setText(TextUtils.isEmpty(consignor.icNo) ? mContext.getString(R.string.nothing) : consignor.icNo);

        //地址
        long regionId;
        // Takes the most specific region id that is positive, in the order county, city, province.
        // For example, countyId 0, cityId 3205 and provinceId 32 give regionId 3205. When none is
        // positive, regionId is 0.
        if (consignor.countyId > 0) {
            regionId = consignor.countyId;
        } else if (consignor.cityId > 0) {
            regionId = consignor.cityId;
        } else if (consignor.provinceId > 0) {
            regionId = consignor.provinceId;
        } else {
            regionId = 0;
        }

        // With no region, the hint and the address are both set to GONE and take no space. The
        // other branch sets both visible again, which a recycled row needs if it was hidden
        // before.
        if (regionId > 0) {
            holder.mTvAddress.setText(RegionManager.getRegionName(regionId));
            holder.mTvAddressHint.setVisibility(View.VISIBLE);
            holder.mTvAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAddressHint.setVisibility(View.GONE);
            holder.mTvAddress.setVisibility(View.GONE);
        }

        // getColor with a Theme argument exists only from API 23 (M). Older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources.Theme theme = mContext.getTheme();
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.mc_4, theme));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.mc_4));
        }
        // Domain.getChineseNameByCode turns the consignor's domainId into the display text.
        holder.mTvDomain.setText(Domain.getChineseNameByCode(consignor.domainId));
        // dimen_5 is converted to pixels and applied to all four sides on every bind.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5);
        convertView.setPadding(padding, padding, padding, padding);
        return convertView;
    }

    /**
     * The views of one consignor row, found once by ButterKnife.bind and then reused through the
     * row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.img_consignor_head)
        ImageView mConsignorHead;
        @Bind(R.id.tv_contact)
        TextView mTvContact;
        @Bind(R.id.tv_mobile)
        TextView mTvMobile;
        @Bind(R.id.tv_icno)
        TextView mTvIcno;
        @Bind(R.id.tv_address_hint)
        TextView mTvAddressHint;//地址
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.tv_domain)
        TextView mTvDomain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
