/*
 * Adapts the static FragmentRealHomeBinding.bind method into a one-argument Kotlin function, so
 * that a binding delegate can turn a fragment's root View into its generated binding.
 */
package com.allaren.app_real.home;

import databinding.FragmentRealHomeBinding;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HomeBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final HomeBindingFunction INSTANCE = new HomeBindingFunction();

    public HomeBindingFunction() {
        super(1, FragmentRealHomeBinding.class, "bind", "bind(Landroid/view/View;)Lcom/allaren/app_real/databinding/FragmentRealHomeBinding;", 0);
    }

    @Override
    public final FragmentRealHomeBinding invoke(Object view) {
        // The cast expects the delegate to pass a View; any other argument throws
        // ClassCastException.
        return FragmentRealHomeBinding.bind((View) view);
    }
}
