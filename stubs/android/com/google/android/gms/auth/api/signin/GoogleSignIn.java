// Stand-in for Google Sign-In (play-services-auth), which can't run on this app's host (Robolectric):
// only the members the app calls. The account is read from the sign-in screen's result intent; a null
// or empty result fails the task, as a cancelled sign-in does.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
  /** The status code of a sign-in that the user cancelled. */
  private static final int SIGN_IN_CANCELLED = 12501;

  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient(context, options);
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    // Only this stub's id extra counts here; the real call reads the result that Play services
    // puts in the intent.
    if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null) {
      return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled")));
    }
    return Tasks.forResult(new GoogleSignInAccount(data));
  }
}
