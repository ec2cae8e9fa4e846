/*
 * Implements g with constant answers, except that b casts the public data field to List for every
 * id.
 */
package ui.adapter;

import java.util.List;

import qd.g;

public final class DataSource implements g {
    public Object data;

    @Override
    public int d() {
        return 1;
    }

    @Override
    public List b(long id) {
        return (List) data;
    }

    @Override
    public int a(long id) {
        return -1;
    }

    @Override
    public long c(int index) {
        return 0L;
    }
}
