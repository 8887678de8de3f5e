// Stand-in for the game ad SDK's initializer: keeps the latest configuration and logs it.
package com.transsion.gamead;

import android.app.Application;
import android.util.Log;

import java.util.List;

public class AdInitializer {
    private static Builder sConfig;

    public static void init(Builder builder) {
        sConfig = builder;
        Log.i("AdInitializer", builder.application.getPackageName() + " init env=" + builder.env + ", debuggable=" + builder.debuggable
                + ", testDeviceIds=" + builder.testDeviceIds + ", totalSwitch=" + builder.totalSwitch);
    }

    static boolean isAdEnabled() {
        return sConfig != null && sConfig.totalSwitch;
    }

    public static class Builder {
        private final Application application;
        private boolean debuggable;
        private String env;
        private List<String> testDeviceIds;
        private boolean totalSwitch;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setTotalSwitch(boolean totalSwitch) {
            this.totalSwitch = totalSwitch;
            return this;
        }
    }
}
