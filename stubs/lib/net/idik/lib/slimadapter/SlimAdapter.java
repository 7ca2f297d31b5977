// Stand-in for SlimAdapter (net.idik:slimadapter): a RecyclerView adapter of one row layout, whose rows are bound
// by the SlimInjector registered with it (the app registers one layout per adapter).
package net.idik.lib.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * Binds all rows through one layout and injector and calls the loader once the last data row
 * binds; unlike the library, no load-more row is added.
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.Holder> {
    private int layout;
    private SlimInjector injector;
    private final List<Object> data = new ArrayList<>();
    private SlimMoreLoader loader;

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /**
     * A later register replaces the earlier one, unlike the library, which keeps one per data
     * type.
     */
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        layout = layoutRes;
        this.injector = injector;
        return this;
    }

    public SlimAdapter enableLoadMore(SlimMoreLoader loader) {
        this.loader = loader;
        loader.attach(this);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public void appendData(List<?> list) {
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        injector.onInject(data.get(position), holder);
        if (loader != null && position == data.size() - 1) loader.onLastRowBound();
    }

    public static class Holder extends RecyclerView.ViewHolder implements IViewInjector<Holder> {
        Holder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }

        @Override
        public Holder text(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        @Override
        public Holder textColor(int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return this;
        }

        @Override
        public Holder clicked(int id, View.OnClickListener listener) {
            findViewById(id).setOnClickListener(listener);
            return this;
        }
    }
}
