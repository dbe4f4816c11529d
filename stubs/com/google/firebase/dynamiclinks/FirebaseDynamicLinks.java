// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase is not on
// Maven Central); instead of asking the Firebase service it reads the link straight from
// the Intent's data URI and gives it as an already completed Task.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        // Needs no FirebaseApp, unlike Firebase, whose getInstance throws when the default app is
        // not initialized.
        return instance;
    }

    // The Task's result is null when there is no Intent or the Intent carries no data URI.
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(data));
    }
}
