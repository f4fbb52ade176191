// Stand-in for the maker's sign-in calls: no server, no configs; the account lives only in CacheUtils.
package com.miverex.wl;

import com.miverex.wl.common.vo.LoginVO;
import com.miverex.wl.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class InterfaceManager {
    public static class LoginInterface {
        public static void loadConfigs() {}

        public static void login(String userName, String password) {
            CacheUtils.setUserNamePassword(userName, password);
            EventBus.getDefault().post(new LoginEvent());
        }

        public static void deleteAccount() {
            CacheUtils.setUserNamePassword("", "");
            CacheUtils.setLoginData(new LoginVO());
        }
    }
}
