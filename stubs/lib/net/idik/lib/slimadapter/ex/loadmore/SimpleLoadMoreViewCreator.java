// Stand-in for SlimAdapter (net.idik:slimadapter): the load-more creator with its two hints.
package net.idik.lib.slimadapter.ex.loadmore;

import android.content.Context;

public class SimpleLoadMoreViewCreator extends LoadMoreViewCreator {
    CharSequence pullToLoadMoreHint;
    CharSequence noMoreHint;

    public SimpleLoadMoreViewCreator(Context context) {
    }

    public SimpleLoadMoreViewCreator setPullToLoadMoreHint(CharSequence hint) {
        pullToLoadMoreHint = hint;
        return this;
    }

    public SimpleLoadMoreViewCreator setNoMoreHint(CharSequence hint) {
        noMoreHint = hint;
        return this;
    }
}
