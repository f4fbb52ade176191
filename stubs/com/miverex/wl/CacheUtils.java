// Stand-in for the maker's sign-in and billing library: the user and paid features, kept through
// SharePreferenceUtils. Billing answers unpaid.
package com.miverex.wl;

import com.miverex.wl.common.vo.LoginVO;
import com.miverex.wl.constants.FeatureEnum;
import com.miverex.wl.util.SharePreferenceUtils;

import java.util.Arrays;

public class CacheUtils {
    public static class UserPassword {
        private final String userName;

        UserPassword(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static UserPassword getUserPassword() {
        return new UserPassword(SharePreferenceUtils.get("userName", ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put("userName", userName);
        SharePreferenceUtils.put("password", password);
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put("features", loginVO.getFeatures());
    }

    public static boolean isNeedPay() {
        return true;
    }

    public static boolean canUse(FeatureEnum feature) {
        return Arrays.asList(SharePreferenceUtils.get("features", "").split(",")).contains(feature.name());
    }
}
