// Stand-in for SlimAdapter (net.idik:slimadapter): binds one row's data through an IViewInjector.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector<? extends IViewInjector> injector);
}
