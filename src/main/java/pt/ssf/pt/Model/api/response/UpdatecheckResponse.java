package pt.ssf.pt.Model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of pt_app_version. data is a list whose first entry carries the current app version code
 * and name.
 */
public class UpdatecheckResponse {
    private boolean success;
    private String message;
    private List<AppVersion> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<AppVersion> getData() {
        return data;
    }

    /**
     * One version entry. The snake_case JSON keys are mapped onto camelCase fields.
     */
    public static class AppVersion {
        @SerializedName("app_version_code")
        @Expose
        private String appVersionCode;
        @SerializedName("app_version")
        @Expose
        private String appVersion;

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
