// Stand-in for SlimAdapter (net.idik:slimadapter): the load-more creator; its two hints are taken and not shown.
package net.idik.lib.slimadapter.ex.loadmore;

import android.content.Context;

public class SimpleLoadMoreViewCreator extends LoadMoreViewCreator {
    public SimpleLoadMoreViewCreator(Context context) {
    }

    public SimpleLoadMoreViewCreator setPullToLoadMoreHint(CharSequence hint) {
        return this;
    }

    public SimpleLoadMoreViewCreator setNoMoreHint(CharSequence hint) {
        return this;
    }
}
