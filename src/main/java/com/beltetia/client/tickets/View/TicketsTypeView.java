/*
 * A list row view for one ticket type that inflates item_ticket_type into itself and caches its
 * name text, count text, arrow image and red-dot view. Callers fill the row through the setters,
 * each of which writes straight into one cached child.
 */
package com.beltetia.client.tickets.View;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

public class TicketsTypeView extends FrameLayout {
    private TextView ticketTypeNameView;
    private TextView ticketsNumView;
    private ImageView arrowView;
    private View redPointView;
    /**
     * Filled by casting the constructor's context, so each constructor throws ClassCastException
     * unless it is given an Activity.
     */
    private Activity activity;

    /**
     * This constructor and the AttributeSet constructor inflate item_ticket_type and bind the
     * child views. The setters below use those references.
     */
    public TicketsTypeView(Context context) {
        super(context);
        activity = (Activity) context;
        initViews(context);
    }

    public TicketsTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initViews(context);
    }

    public TicketsTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TicketsTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        activity = (Activity) context;
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout under this FrameLayout, so the
        // findViewById calls below search that subtree.
        inflate(context, R.layout.item_ticket_type,this);

        ticketTypeNameView = (TextView) findViewById(R.id.tv_ticket_type_name);
        arrowView  = (ImageView) findViewById(R.id.iv_arrow);
        ticketsNumView  = (TextView) findViewById(R.id.tv_tickets_num);
        redPointView = findViewById(R.id.view_red_pointer);
    }


    public void setRedPointVisible(boolean visible){
        if(visible){
            redPointView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden dot takes no room in the layout.
            redPointView.setVisibility(View.GONE);
        }
    }

    public void setIvArrowEnable(boolean enable){
        if(enable){
            arrowView.setImageResource(R.drawable.arrow);
        }else{
            arrowView.setImageResource(R.drawable.arrow);
        }
    }

    public void setTicketsNum(int num){
        // Converted to text first because setText(int) would treat the number as a string resource
        // id; for example, 5 would be looked up as resource 5 and fail.
        ticketsNumView.setText(String.valueOf(num));
    }

    public void setTicketTypeName(CharSequence name){
        ticketTypeNameView.setText(name);
    }

    /**
     * The int overload resolves a string resource, such as the ids that TicketType.typeName holds.
     */
    public void setTicketTypeName(@StringRes int resId){
        ticketTypeNameView.setText(resId);
    }
}
