// Stand-in for Google Sign-In (play-services-auth), which can't run on this app's host (Robolectric):
// only the members the app calls. Its sign-in intent is answered by whoever plays the user.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

  private final Context context;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Context context, GoogleSignInOptions options) {
    this.context = context;
    this.options = options;
  }

  public Intent getSignInIntent() {
    return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
  }

  public Task<Void> signOut() {
    // Completes at once and changes nothing, unlike the real client, which clears the signed-in
    // account.
    return Tasks.forResult(null);
  }
}
