// Stand-in for the consent SDK's request parameters and their builder (the consent service is
// not rebuilt here, so the parameters carry nothing it would read).
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
