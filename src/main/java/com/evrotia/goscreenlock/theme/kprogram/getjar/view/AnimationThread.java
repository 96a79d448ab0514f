package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

/**
 * When the view works the logic of charging animation, it will start a
 * thread. This class posts an invalidation command once a second.
 */
final class AnimationThread extends Thread {

    final BatteryView batteryView;

    AnimationThread(BatteryView batteryView) {
        super();
        this.batteryView = batteryView;
    }

    @Override
    public final void run() {
        // Ends when animating is cleared or the thread is interrupted. The flag is checked again
        // under LOCK because stopAnimation clears it from another thread.
        while (batteryView.animating && !Thread.interrupted()) {
            synchronized (BatteryView.LOCK) {
                if (batteryView.animating) {
                    batteryView.extraFill++;
                    // Wraps so the lit count cycles from fillCount up to 7. With fillCount 5,
                    // extraFill goes 1, 2, then back to 0.
                    if (batteryView.fillCount + batteryView.extraFill > 7) {
                        batteryView.extraFill = 0;
                    }
                }
            }
            // postInvalidate is used because this runs off the UI thread.
            batteryView.postInvalidate();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // A resume may already have started a newer thread, whose flag and handle stay.
                if (batteryView.animationThread == this) {
                    batteryView.animating = false;
                    Thread.currentThread().interrupt();
                    batteryView.animationThread = null;
                }
                break;
            }
        }
    }
}
