/* Stand-in for Xiaomi's ad-mediation SDK: init options. */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    /**
     * Its setters ignore their flags, unlike the SDK's.
     */
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
