/*
 * Abstract ViewDataBinding subclass adding nothing; its constructor only forwards its three
 * arguments, and FrameLayoutBinding extends it.
 */
package com.fenvalix.adapter.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * 本类为根据FrameLayout而新构造的ViewDataBinding父类
 */
public abstract class FrameBindingBase extends ViewDataBinding {
    protected FrameBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
