/*
 * Holds a MutableLiveData string set to fixed placeholder text at construction; the class has no
 * getter exposing it.
 */
package com.miverex.jjdt.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapRouteViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public MapRouteViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

}
