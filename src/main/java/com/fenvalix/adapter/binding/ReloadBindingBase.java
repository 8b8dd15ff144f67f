/*
 * Abstract ViewDataBinding base that holds a reload Button and a message TextView, set once from
 * its constructor and public to callers.
 */
package com.fenvalix.adapter.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * 本类为根据包含消息文本与重新加载按钮的布局而新构造的ViewDataBinding父类
 */
public abstract class ReloadBindingBase extends ViewDataBinding {
    /**
     * Passed in by the subclass constructor from its mapped views.
     */
    public final Button reloadButton;
    public final TextView messageText;

    protected ReloadBindingBase(Object bindingComponent, View root, int localFieldCount, Button reloadButton, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.reloadButton = reloadButton;
        this.messageText = messageText;
    }

}
