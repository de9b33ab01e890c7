/*
 * View contract bound to its presenter type. Every view exposes the AbsBasePresenter subclass that
 * drives it.
 */
package net.brivorix.android.ui;

public interface BaseView<P extends AbsBasePresenter> {

    P getPresenter();
}
