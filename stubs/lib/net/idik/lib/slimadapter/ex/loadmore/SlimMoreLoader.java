// Stand-in for SlimAdapter (net.idik:slimadapter): load-more. When the last row is bound and hasMore() holds,
// onLoadMore runs off the main thread; Handler.loadCompleted appends the page on the main thread.
package net.idik.lib.slimadapter.ex.loadmore;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;

public abstract class SlimMoreLoader {
    private final android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
    private SlimAdapter adapter;
    private boolean loading;

    protected SlimMoreLoader(Context context, LoadMoreViewCreator creator) {
    }

    protected abstract boolean hasMore();

    protected abstract void onLoadMore(Handler handler);

    public void attach(SlimAdapter adapter) {
        this.adapter = adapter;
    }

    public void onLastRowBound() {
        if (loading || !hasMore()) return;
        loading = true;
        new Thread(() -> onLoadMore(data -> main.post(() -> {
            loading = false;
            adapter.appendData(data);
        }))).start();
    }

    public interface Handler {
        void loadCompleted(List<?> data);
    }
}
