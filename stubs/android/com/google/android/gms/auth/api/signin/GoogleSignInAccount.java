// Stand-in for Google Sign-In (play-services-auth), which can't run on this app's host (Robolectric):
// only the members the app calls. The signed-in account, as the sign-in screen's result intent carries it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
  /** Extras of the sign-in result intent that whoever plays the user fills in. */
  public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
  public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
  public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
  public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.PHOTO_URL";

  private final String id;
  private final String email;
  private final String displayName;
  private final Uri photoUrl;

  GoogleSignInAccount(Intent result) {
    id = result.getStringExtra(EXTRA_ID);
    email = result.getStringExtra(EXTRA_EMAIL);
    displayName = result.getStringExtra(EXTRA_DISPLAY_NAME);
    String photo = result.getStringExtra(EXTRA_PHOTO_URL);
    photoUrl = photo == null ? null : Uri.parse(photo);
  }

  public String getId() {
    return id;
  }

  /**
   * The email is returned even when the options never asked for it, unlike the real account, whose
   * email is null unless requestEmail was set.
   */
  public String getEmail() {
    return email;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Uri getPhotoUrl() {
    return photoUrl;
  }
}
