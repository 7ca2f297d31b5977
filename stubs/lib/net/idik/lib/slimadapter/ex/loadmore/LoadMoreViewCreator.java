// Stand-in for SlimAdapter (net.idik:slimadapter): what a SlimMoreLoader is built with.
package net.idik.lib.slimadapter.ex.loadmore;

public abstract class LoadMoreViewCreator {
}
