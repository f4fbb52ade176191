// Stand-in for the maker's account library's login event.
package com.miverex.wl.event;

public class LoginEvent {
}
