/*
 * onCreate builds the API client, binds the views, registers proxyHandler and opens the proxy
 * connection. proxyHandler pushes its UI changes through runOnUiThread, and a disconnect the user
 * did not ask for schedules a Timer that reopens the connection one second later. The connectivity
 * receiver is registered only between onResume and onPause. Two shared flags steer every path:
 * connected mirrors whether the network is up, and cancelled, set by the cancel button or onStop,
 * turns the next disconnect into the finished state and stops every automatic reconnect.
 */
package com.garnolix.networkanalyzer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.androidsdk.GarnoLixApi;
import com.garnolix.androidsdk.GarnoLixProxyHandler;
import com.garnolix.networkanalyzer.injection.BaseActivity;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Screen that keeps a GarnoLix proxy client connected and shows its state with two animations. It
 * also watches connectivity changes so it can drop the proxy and reopen it.
 */
public class ModemCheckActivity extends BaseActivity {

    private TextView usernameText;
    @Inject GarnoLixHelper eventLogger;

    private View cancelButton;
    private View startOverButton;
    private LinearLayout checkLayout;
    private LinearLayout doneLayout;
    private TextView statusText;

    /**
     * Built directly in onCreate from the application context rather than injected; it supplies
     * the API key, client id and username.
     */
    private AppPreferences session;

    private GarnoLixApi api;
    /**
     * Starts true, so the receiver's first broadcast acts only if the network is already down.
     */
    private boolean connected = true;
    private AnimationDrawable connectingAnimation;
    private AnimationDrawable connectedAnimation;
    private ImageView connectedImage;
    private ImageView connectingImage;
    @Inject ConnectivityManager connectivityManager;

    private final IntentFilter connectivityFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Once true, it is never reset in this class, so for the rest of this instance's life no path
     * reconnects the proxy.
     */
    private boolean cancelled = false;
    private Timer timer;
    private View waitingWrapper;

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Locks the activity, the same monitor the synchronized onStop holds, so a
            // connectivity change cannot interleave with shutdown.
            synchronized (ModemCheckActivity.this) {
                if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    boolean hasInternet = (activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting());

                    // Only transitions act: a broadcast reporting the same state that connected
                    // already holds changes nothing, so repeated broadcasts do not reconnect
                    // twice.
                    if (!connected && hasInternet) {
                        connected = true;

                        // Network is back: hide the waiting-for-wifi view and reopen the proxy.
                        // The handler callbacks then set the animations and status text.
                        // A check the user cancelled stays ended.
                        waitingWrapper.setVisibility(View.GONE);
                        if (!cancelled) {
                            api.connectProxyClient();
                            connectingImage.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (connected && !hasInternet) {
                        // No reconnect timer follows this disconnect, because onDisconnected
                        // schedules one only while connected is true.
                        connected = false;

                        waitingWrapper.setVisibility(View.VISIBLE);
                        api.disconnectProxyClient();
                        connectedImage.setVisibility(View.INVISIBLE);
                        connectingImage.setVisibility(View.INVISIBLE);

                        statusText.setText(" ");
                    }
                }
            }
        }
    };

    /**
     * Callbacks from the proxy client; each one hands its view changes to runOnUiThread before
     * touching any view.
     */
    private final GarnoLixProxyHandler proxyHandler = new GarnoLixProxyHandler() {



        @Override public void onConnected() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    statusText.setText(R.string.modem_status_connected);
                    checkLayout.setVisibility(View.VISIBLE);
                    doneLayout.setVisibility(View.GONE);
                    connectedImage.setVisibility(View.VISIBLE);
                    connectingImage.setVisibility(View.INVISIBLE);

                    connectedAnimation.start();
                }
            });
        }

        @Override public void onConnecting() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(R.string.modem_status_connecting);
                    checkLayout.setVisibility(View.VISIBLE);
                    doneLayout.setVisibility(View.GONE);
                    connectingImage.setVisibility(View.VISIBLE);
                    connectedImage.setVisibility(View.INVISIBLE);

                    connectingAnimation.start();
                }
            });
        }

        @Override public void onDisconnected() {

            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // A cancelled check ends here: the finished layout replaces the check layout
                    // and the finished user state is reported.
                    if (cancelled) {
                        checkLayout.setVisibility(View.GONE);
                        doneLayout.setVisibility(View.VISIBLE);
                        eventLogger.setUserState("modem-check-finished");
                    }
                    else {
                        // reconnect after a short delay while the network is still up
                        if (connected) {
                            // Example: with the network up, the proxy drops at time t, this task
                            // is scheduled, and at t + 1000 ms connectProxyClient runs on the
                            // Timer's own thread. Each such disconnect creates a new Timer and
                            // overwrites the field.
                            timer = new Timer();
                            timer.schedule(
                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Checked again when the timer fires, because the
                                            // network may have dropped, or the user cancelled,
                                            // during the 1000 ms wait. A check cancelled then
                                            // ends as a disconnect does.
                                            if (connected && cancelled) {
                                                // Calling onDisconnected from the Timer thread works
                                                // because its body is handed to runOnUiThread.
                                                proxyHandler.onDisconnected();
                                            } else if (connected) {
                                                api.connectProxyClient();
                                            }
                                        }
                                    },
                                    1000);
                            connectedImage.setVisibility(View.GONE);
                        }


                    }
                }
            });

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().injectModemCheckActivity(this);
        setContentView(R.layout.activity_modem_check);


        session = new AppPreferences(getApplicationContext());
        // A stored client id selects the getInstance overload that takes it, and the logger is
        // keyed to the same user. Without one, both get only the API key.
        UUID _clientId = session.getClientId();
        if(_clientId != null) {
            eventLogger.setApiKeyForUser(session.getApiKey(), _clientId);
            api = GarnoLixApi.getInstance(this, session.getApiKey(), _clientId);
        }
        else {
            eventLogger.setApiKey(session.getApiKey());
            api = GarnoLixApi.getInstance(this, session.getApiKey());
        }


        checkLayout = (LinearLayout)findViewById(R.id.modem_check_linearlayout);
        doneLayout = (LinearLayout)findViewById(R.id.modem_check_done_linearlayout);

        // header username text
        usernameText = (TextView)findViewById(R.id.modem_check_text_username);
        usernameText.setText(session.getUsername());

        cancelButton = findViewById(R.id.modem_check_cancel_connection_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // cancelled is set before disconnecting, so any onDisconnected that follows takes
                // the finished branch instead of scheduling a reconnect.
                cancelled = true;
                api.disconnectProxyClient();
                // When offline, the receiver has already disconnected the proxy, so the finished
                // layout is shown here directly rather than left to a callback.
                if (!connected) {
                    checkLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        startOverButton = findViewById(R.id.modem_check_start_over_button);
        startOverButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        statusText = (TextView)findViewById(R.id.modem_check_status);

        //
        // Connection status animations
        //
        connectedImage = (ImageView)findViewById(R.id.modem_connected_animation);
        // The layout's image drawables must be AnimationDrawable frame animations, or these casts
        // throw ClassCastException when the screen opens.
        connectedAnimation = (AnimationDrawable)connectedImage.getDrawable();
        connectingImage = (ImageView)findViewById(R.id.modem_connecting_animation);
        connectingAnimation = (AnimationDrawable)connectingImage.getDrawable();


        waitingWrapper = findViewById(R.id.modem_check_waiting_for_wifi_wrapper);

        // The handler is set before connecting, and the connect call comes after every view the
        // handler touches has been bound, so the first callback finds no null field.
        api.setProxyClientHandler(proxyHandler);
        api.connectProxyClient();
    }









    @Override protected void onPause() {
        // Unregistered here and registered again in onResume, so connectivity changes are ignored
        // while paused. A finishing activity skips the pause report.
        unregisterReceiver(connectivityReceiver);

        if (!isFinishing()) {
            eventLogger.setUserState("pause");
        }

        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        registerReceiver(connectivityReceiver, connectivityFilter);

        if(doneLayout.getVisibility() == View.VISIBLE) {
            eventLogger.setUserState("modem-check-finished"); //set state back
        }
        else {
            eventLogger.setUserState("selected-modem-check");
        }
    }


    @Override synchronized protected void onStop() {
        super.onStop();

        // Stopping ends the check. cancelled blocks reconnects from the receiver and from any
        // timer task already running, the pending timer is cancelled, and the proxy is closed.
        cancelled = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        api.disconnectProxyClient();
    }
}
