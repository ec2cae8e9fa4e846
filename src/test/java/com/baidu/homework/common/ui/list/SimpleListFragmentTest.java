/*
 * Runs a minimal SimpleListFragment subclass inside a FragmentActivity and checks how it wires its
 * list. Counters in the subclass record how often the fragment calls loadData, createViewHolder
 * and onItemBound. The test then reads the adapter the fragment built: its count, an out-of-range
 * item, and whether a converted row reuses its holder.
 */
package com.baidu.homework.common.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import AppHolder.BaseListAdapter;

@RunWith(RobolectricTestRunner.class)
public class SimpleListFragmentTest {

    /**
     * An empty holder is enough, because the test counts holders rather than reading them.
     */
    static class Holder implements BaseListAdapter.ItemHolder {
    }

    /**
     * Counts the fragment's calls into its hooks so the test can assert how many times each ran.
     */
    public static class Names extends SimpleListFragment<String, Holder> {
        int loads;
        int holders;
        int bound;

        @Override
        public void loadData(boolean fromCache) {
            loads++;
        }

        @Override
        public int getPageSize() {
            return 20;
        }

        @Override
        public int[] getLayoutIds() {
            // One layout, matching the single item type 0 that getItemType returns below.
            return new int[]{com.dradenor.parent.R.layout.ls};
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public Holder createViewHolder() {
            holders++;
            return new Holder();
        }

        @Override
        public void onItemBound() {
            bound++;
        }
    }

    @Test
    public void listLoadsOnCreateAndRowsReuseTheirHolder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Names fragment = new Names();
        // commitNow runs the fragment's creation synchronously, so loads can be checked right
        // after this line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(1, fragment.loads);
        // The list view holds a HeaderViewListAdapter that wraps the fragment's adapter, so the
        // test compares the wrapped adapter.
        assertSame(fragment.adapter,
                ((HeaderViewListAdapter) fragment.listPullView.getListView().getAdapter()).getWrappedAdapter());

        fragment.items.add("a");
        fragment.items.add("b");
        fragment.adapter.notifyDataSetChanged();
        assertEquals(2, fragment.adapter.getCount());
        // Position 2 is past the two rows, and the adapter gives null rather than throwing.
        assertNull(fragment.adapter.getItem(2));

        View row = fragment.adapter.getView(0, null, fragment.listPullView.getListView());
        // Passing the first row back as convertView returns the same view: one holder is created,
        // but each of the two getView calls binds a row.
        assertSame(row, fragment.adapter.getView(1, row, fragment.listPullView.getListView()));
        assertEquals(1, fragment.holders);
        assertEquals(2, fragment.bound);
    }
}
