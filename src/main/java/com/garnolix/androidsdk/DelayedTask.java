package com.garnolix.androidsdk;

/**
 * Work posted to run later; run() hands on to execute().
 */
public abstract class DelayedTask implements Runnable {
    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
