/*
 * Composite home-page header view that inflates a layout holding a broadcast-picture div, a
 * birthday div and a function div, and passes data and animation calls on to them. All four
 * constructors run the same inflation, so the three child references are set however the view is
 * created. A caller binds a HomepageResponse to fill all three children, uses startAnimations and
 * stopAnimations for the two animated children, and can push a new function list through
 * updateFunctions.
 */
package com.lorvonix.app_crm.main.homepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.div.BirthdayDiv;
import com.lorvonix.app_crm.div.BroadcastPictureDiv;
import com.lorvonix.app_crm.div.FunctionDiv;
import com.lorvonix.app_crm.main.homepage.network.response.HomepageResponse;

import java.util.List;

import function.BusinessAdapter;

public class HomepageHeader extends LinearLayout {
    private BroadcastPictureDiv broadcastPictureDiv;

    private BirthdayDiv birthdayDiv;

    private FunctionDiv functionDiv;

    public HomepageHeader(Context context) {
        super(context);
        initViews(context);
    }

    public HomepageHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomepageHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HomepageHeader(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflating with this view as the parent attaches the layout's children here, so the
     * findViewById calls below can resolve them. The layout must define all three ids for the
     * later calls to work.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.homepage_header, this);
        broadcastPictureDiv = findViewById(R.id.broadcast_picture_div);
        birthdayDiv = findViewById(R.id.birthday_div);
        functionDiv = findViewById(R.id.function_div);
    }

    public void bindResponse(HomepageResponse response) {
        birthdayDiv.setData(response);
        broadcastPictureDiv.setData(response);
        // On every bind, reset runs before setData, so each new response is applied to the
        // function div after its reset step.
        functionDiv.reset();
        functionDiv.setData(response);
    }

    public void stopAnimations() {
        broadcastPictureDiv.stopPlay();
        birthdayDiv.stopPlay();
    }

    public void startAnimations() {
        broadcastPictureDiv.startPlay();
        birthdayDiv.startPlay();
    }

    public void updateFunctions(List<BusinessAdapter> totalFunctions) {
        if (functionDiv != null) {
            functionDiv.updateFunctions(totalFunctions);
        }

    }
}
