package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

/**
 * Single callback a light sweep invokes once per cycle, as it passes halfway.
 */
public interface LightSweepListener {
	void onHalfway();
}
