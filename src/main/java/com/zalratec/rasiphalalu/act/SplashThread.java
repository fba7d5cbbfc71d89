/*
 * Thread that records the screen size and opens ChooseRashi, then finishes Splash. finish runs
 * even if either call throws, because any exception is caught and dropped.
 */
package com.zalratec.rasiphalalu.act;

class SplashThread extends Thread {
    final Splash splash;

    SplashThread(Splash activity) {
        this.splash = activity;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                this.splash.storeScreenSize();
                this.splash.openChooseRashi();
            }
        } catch (Exception e) {
        }
        this.splash.finish();
    }
}
