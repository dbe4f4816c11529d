// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (Firebase is not on
// Maven Central); holds the link taken from the launching Intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
