// Stand-in for SlimAdapter (net.idik:slimadapter): the row view helper handed to SlimInjector.onInject.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector<VI extends IViewInjector> {
    <V extends View> V findViewById(int id);

    VI text(int id, CharSequence text);

    VI textColor(int id, int color);

    VI clicked(int id, View.OnClickListener listener);
}
