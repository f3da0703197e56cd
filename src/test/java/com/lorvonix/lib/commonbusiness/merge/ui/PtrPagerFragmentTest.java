/*
 * Defines a minimal PtrPagerFragment subclass whose request answers with fixed data, attaches it
 * to a bare FragmentActivity, and waits until the loaded rows reach its data adapter. The subclass
 * supplies the three type arguments of PtrPagerFragment: String items, a response type that
 * exposes its list, and an adapter that shows each string in a TextView.
 */
package com.lorvonix.lib.commonbusiness.merge.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fentadex.logistics.common.uis.widgets.SimpleListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PtrPagerFragmentTest {

    /**
     * Page's onRequest and onCreateDataAdapter are the two methods that feed the base fragment its
     * rows and its adapter.
     */
    public static class Page extends PtrPagerFragment<String, Page.Res, Page.Adapter> {
        public static class Res extends ListBaseResponse<String> {
            /**
             * Set only by onRequest; getListData returns it as it is.
             */
            List<String> list;

            @Override
            public List<String> getListData() {
                return list;
            }
        }

        public static class Adapter extends SimpleListAdapter<String> {
            Adapter(android.content.Context c) {
                super(c);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = new TextView(parent.getContext());
                v.setText(getItem(position));
                return v;
            }
        }

        @Override
        public Res onRequest(int requestType, @Nullable String first, @Nullable String last) {
            Res res = new Res();
            res.result = 1;
            // the first page has two rows, and there is no second page
            res.list = requestType == RequestType.REFRESH ? Arrays.asList("a", "b") : Arrays.<String>asList();
            return res;
        }

        @Override
        public Adapter onCreateDataAdapter() {
            // The adapter is built on the fragment's context, so it is only created once the
            // fragment is attached.
            return new Adapter(getContext());
        }
    }

    @Test
    public void shownPageLoadsItsFirstPage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the fragment before the next line runs, which starts its first load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The load finishes off the main thread, so this polls up to 100 × 20 ms = 2 s, idling the
        // looper, until the adapter has rows.
        for (int i = 0; i < 100 && page.getDataAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("a", "b"), page.getDataAdapter().getDatas());
    }
}
