/*
 * Lifecycle callbacks that RootView forwards to each child view implementing them.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

public interface LifecycleView {

    public void start();

    public void resume();

    public void pause();

    public void destroy();

}
