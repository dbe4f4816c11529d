/*
 * Final screen of a flow that shows a username and lets the user pass it on, either by copying it
 * to the clipboard or, when the settings enable email, by opening an email chooser with it
 * prefilled. FinishedFragmentMembersInjector writes its collaborators: context, clipboard manager,
 * notifier and settings. The username and the two callbacks arrive through setters. setUp wires
 * the listeners and sets visibilities from AppSettings and the display height. Injection must come
 * before setUp, which reads appSettings, and both callbacks must be set before their views can be
 * tapped.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.custom.TypeMarker;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

@TypeMarker(value = R.layout.fragment_05_finished)
public class FinishedFragment extends BaseFragment {
  /**
   * Each view field is tagged with its id from R and stays null until bound, which is why
   * setUsername checks usernameView before using it.
   */
  @FieldMarker(value = R.id.finished_text_username)
  public TextView usernameView;

  @FieldMarker(value = R.id.finished_button_clipboard)
  public Button clipboardButton;

  @FieldMarker(value = R.id.finished_button_email)
  public Button emailButton;

  @FieldMarker(value = R.id.finished_button_start_over)
  public Button startOverButton;

  @FieldMarker(value = R.id.finished_copyright_text)
  public View copyrightText;

  @FieldMarker(value = R.id.large_logo)
  public View logoView;

  @FieldMarker(value = R.id.view_speedtest)
  public View speedtestView;

  Context context;
  ClipboardManager clipboardManager;
  FeedbackNotifier feedbackNotifier;
  AppSettings appSettings;
  /**
   * Held apart from the view so it can be set before the layout is bound; setUp later copies it
   * into usernameView.
   */
  String username;

  private MainThreadCallback<Void> startOverCallback;
  private MainThreadCallback<Void> speedtestCallback;

  View.OnClickListener clipboardListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The username serves as both the clip label and the copied text.
      ClipData clip = ClipData.newPlainText(username, username);
      clipboardManager.setPrimaryClip(clip);
      feedbackNotifier.showCopiedToast();
    }
  };

  View.OnClickListener emailListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      Intent emailSender = new Intent(Intent.ACTION_SENDTO,
          Uri.fromParts("mailto", appSettings.getEmailButtonEmail(), null));
      emailSender.putExtra(Intent.EXTRA_SUBJECT, appSettings.getEmailButtonSubject());
      // The body is the configured prefix, one space, then the username; with prefix "My ID:" and
      // username "abc" the text becomes "My ID: abc".
      emailSender.putExtra(Intent.EXTRA_TEXT, appSettings.getEmailButtonBodyPrefix() + " " + username);
      startActivity(Intent.createChooser(emailSender, "Send email..."));
    }
  };

  View.OnClickListener startOverListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Called without a null check, so setStartOverCallback must run before this button can be
      // tapped; speedtestListener below has the same rule for setSpeedtestCallback.
      startOverCallback.onResult(null);
    }
  };

  View.OnClickListener speedtestListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      speedtestCallback.onResult(null);
    }
  };

  @Override
  public void setUp() {
    if (this.getString(R.string.finished_page_copyright_text).length() > 0) {
      this.copyrightText.setVisibility(View.VISIBLE);
    } else {
      this.copyrightText.setVisibility(View.GONE);
    }

    this.usernameView.setText(this.username);
    this.clipboardButton.setOnClickListener(this.clipboardListener);
    this.emailButton.setOnClickListener(this.emailListener);
    this.startOverButton.setOnClickListener(this.startOverListener);
    this.speedtestView.setOnClickListener(this.speedtestListener);

    // Exactly one of the clipboard and email buttons is left visible, chosen by the setting.
    if (this.appSettings.isEmailButtonEnabled()) {
      this.clipboardButton.setVisibility(View.GONE);
      this.emailButton.setVisibility(View.VISIBLE);
    } else {
      this.clipboardButton.setVisibility(View.VISIBLE);
      this.emailButton.setVisibility(View.GONE);
    }

    // Compares the default display height in pixels with 850: on an 800-pixel-high display the
    // logo is hidden, and on a 1920-pixel one it is shown.
    if (getActivity().getWindowManager().getDefaultDisplay().getHeight() < 850) {
      this.logoView.setVisibility(View.GONE);
    } else {
      this.logoView.setVisibility(View.VISIBLE);
    }

    if (this.appSettings.isSpeedTestEnabled()) {
      this.speedtestView.setVisibility(View.VISIBLE);
    } else {
      this.speedtestView.setVisibility(View.GONE);
    }
  }

  public void setStartOverCallback(MainThreadCallback<Void> startOverCallback) {
    this.startOverCallback = startOverCallback;
  }

  public void setUsername(String username) {
    this.username = username;
    if (this.usernameView != null) {
      this.usernameView.setText(username);
    }
  }

  public void setSpeedtestCallback(MainThreadCallback<Void> speedtestCallback) {
    this.speedtestCallback = speedtestCallback;
  }
}
