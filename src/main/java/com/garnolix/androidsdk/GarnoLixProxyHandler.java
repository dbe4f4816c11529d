package com.garnolix.androidsdk;

/**
 * State changes of the proxy client, called from the client's own thread.
 */
public interface GarnoLixProxyHandler {
    void onConnecting();

    void onConnected();

    void onDisconnected();
}
