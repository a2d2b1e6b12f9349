/*
 * The builder's setters fill one shared intent and return the builder, and build hands out a copy
 * of it.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI's AuthUI (sign-in is a service that is not rebuilt here). The sign-in
 * intent carries the chosen providers and the terms and privacy links; the host that starts it
 * returns its result to the caller's onActivityResult.
 */
public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    public static final String EXTRA_PROVIDERS = "providers";
    public static final String EXTRA_TOS_URL = "tos_url";
    public static final String EXTRA_PRIVACY_POLICY_URL = "privacy_policy_url";

    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent(ACTION_SIGN_IN);

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.getProviderId());
            }
            intent.putStringArrayListExtra(EXTRA_PROVIDERS, ids);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            intent.putExtra(EXTRA_TOS_URL, tosUrl);
            intent.putExtra(EXTRA_PRIVACY_POLICY_URL, privacyPolicyUrl);
            return this;
        }

        /**
         * Unlike FirebaseUI, whose build targets its own sign-in activity, this gives a plain
         * action intent.
         */
        public Intent build() {
            return new Intent(intent);
        }
    }
}
