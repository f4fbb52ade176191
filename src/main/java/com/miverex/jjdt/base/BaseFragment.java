/*
 * Base for fragments that name a view binding class and a ViewModel class as type arguments.
 * onCreateView inflates the subclass's layout, reads both classes from the subclass's generic
 * superclass, builds the binding by reflection and gets a ViewModel scoped to this fragment. It
 * then calls onMapCreate, initViews and initMap in that order, so each hook sees binding,
 * viewModel, rootView and context already set.
 */
package com.miverex.jjdt.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<B, VM extends ViewModel> extends Fragment {
    protected B binding;
    protected VM viewModel;
    protected View rootView;
    protected Context context;

    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here, so openActivity and showConfirmDialog need onCreateView to have run
        // first.
        context = getContext();
        rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        // Works only when the concrete class extends BaseFragment directly with real classes as
        // arguments; otherwise a cast to ParameterizedType or to Class fails at runtime.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            // The binding class must have a static bind(View), hence the null receiver;
            // FragmentMapBinding has that shape.
            binding = (B) ((Class<?>) types[0]).getMethod("bind", View.class).invoke(null, rootView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Scoped to this fragment, so the same ViewModel comes back after a configuration change.
        viewModel = new ViewModelProvider(this).get((Class<VM>) types[1]);
        // The hooks run only after binding and viewModel exist, so subclasses can use both inside
        // them.
        onMapCreate(savedInstanceState);
        initViews();
        initMap();
        return rootView;
    }

    protected void onMapCreate(Bundle savedInstanceState) {}

    protected void initViews() {}

    protected void initMap() {}

    protected void openActivity(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    protected void showConfirmDialog(String title, String message, DialogInterface.OnClickListener positive,
                                     DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", positive).setNegativeButton("取消", negative).show();
    }
}
