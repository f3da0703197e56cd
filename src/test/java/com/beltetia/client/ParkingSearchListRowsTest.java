/*
 * Binds one parking lot through the search list adapter and reads the row's views. The lot has
 * only a second phone, 40 berths and is disabled. The row must show the name, that second phone,
 * the count as text and the disabled label, and it must hide the hotel image as INVISIBLE.
 */
package com.beltetia.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetia.client.adapter.parkinglot.ParkingSearchListInfoAdapter;
import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the parking-lot search list: bound through the row's ButterKnife binder, the second phone
 * stands in for a missing first one, and the enabled state is spelled out.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingSearchListRowsTest {

    @Test
    public void rowShowsLotWithFallbackPhoneAndState() {
        Context context = RuntimeEnvironment.getApplication();
        ParkingListInfo lot = new ParkingListInfo();
        lot.parkingName = "North lot";
        // Only contactPhone2 is set; the first phone stays unset, so the row has to fall back to
        // this one.
        lot.contactPhone2 = "02112345678";
        lot.totalBerthCount = 40;
        lot.setEnable(false);
        List<ParkingListInfo> lots = new ArrayList<>();
        lots.add(lot);

        ParkingSearchListInfoAdapter adapter = new ParkingSearchListInfoAdapter(context, lots);
        // A null convertView makes the adapter inflate and bind a new row; the FrameLayout only
        // serves as the parent for inflation.
        View row = adapter.getView(0, null, new FrameLayout(context));

        assertEquals("North lot", ((TextView) row.findViewById(R.id.tv_parking_name)).getText().toString());
        assertEquals("02112345678", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        // The integer count appears as its decimal text, 40 becoming "40".
        assertEquals("40", ((TextView) row.findViewById(R.id.tv_parking_amount)).getText().toString());
        assertEquals("未启用", ((TextView) row.findViewById(R.id.tv_enable)).getText().toString());
        // No hotel field is set on the lot, and the image must be INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_has_hotel).getVisibility());
    }
}
