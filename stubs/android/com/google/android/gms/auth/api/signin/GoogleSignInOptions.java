// Stand-in for Google Sign-In (play-services-auth), which can't run on this app's host (Robolectric):
// only the members the app calls. The options only record what the app asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
  /**
   * Requests nothing here, unlike the real default, which asks for the user's ID and basic
   * profile.
   */
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false, false);

  final String idTokenClientId;
  final boolean id;
  final boolean email;
  final boolean profile;

  GoogleSignInOptions(String idTokenClientId, boolean id, boolean email, boolean profile) {
    this.idTokenClientId = idTokenClientId;
    this.id = id;
    this.email = email;
    this.profile = profile;
  }

  public static final class Builder {
    private String idTokenClientId;
    private boolean id;
    private boolean email;
    private boolean profile;

    public Builder(GoogleSignInOptions options) {
      idTokenClientId = options.idTokenClientId;
      id = options.id;
      email = options.email;
      profile = options.profile;
    }

    public Builder requestIdToken(String serverClientId) {
      idTokenClientId = serverClientId;
      return this;
    }

    public Builder requestId() {
      id = true;
      return this;
    }

    public Builder requestEmail() {
      email = true;
      return this;
    }

    public Builder requestProfile() {
      profile = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(idTokenClientId, id, email, profile);
    }
  }
}
