package com.lorvonix.lib.commonbusiness.ymmbase.framework.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoMoreAdapterDecoratorTest {
    private int asked;

    @Test
    public void footerAsksForTheNextPageAndRetriesAfterAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewAdapter<String> rows = new RecyclerViewAdapter<String>() {
            @Override
            public RecyclerViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder<>(new TextView(parent.getContext()));
            }
        };
        AutoMoreAdapterDecorator decorator = new AutoMoreAdapterDecorator(rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(decorator);
        activity.setContentView(list);
        decorator.setPageRetriever(new AutoMoreAdapterDecorator.PageRetriever() {
            @Override
            public boolean hasMore() {
                return true;
            }

            @Override
            public void loadMore() {
                asked++;
            }
        });
        rows.setData(Arrays.asList("a", "b"));
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked);

        decorator.loadFailed();
        list.layout(0, 0, 1000, 2000);
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(2);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        footer.performClick();
        assertEquals(2, asked);
    }
}
