package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

/**
 * Called once per sweep cycle when the sweep passes its midpoint.
 */
public abstract interface LightSweepListener {
	public abstract void onHalfway();
}
