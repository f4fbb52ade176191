/*
 * Declares no members; an empty ViewModel type for BaseFragment subclasses to name.
 */
package com.miverex.jjdt.activity;

import androidx.lifecycle.ViewModel;

public class MapViewModel extends ViewModel {
}
