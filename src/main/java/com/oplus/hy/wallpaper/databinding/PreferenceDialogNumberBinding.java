/*
 * Gives typed access to the views of the preference_dialog_number layout: a LinearLayout root with
 * an EditText and two TextViews. Both inflate overloads end in bind, which looks up the three
 * children by ID in the order edit, max, min. It builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the missing ID.
 */
package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * 这个类包装了布局文件"layout/preference_dialog_number.xml"
 * <br/>
 * 这个类可用于访问该布局中的组件
 */
public final class PreferenceDialogNumberBinding implements ViewBinding {
    /**
     * Set only through bind, which casts the root to LinearLayout.
     */
    private final LinearLayout rootView;

    public final EditText edit;

    public final TextView max;

    public final TextView min;

    private PreferenceDialogNumberBinding(
            LinearLayout rootView, EditText edit, TextView max,
            TextView min
    ) {
        this.rootView = rootView;
        this.edit = edit;
        this.max = max;
        this.min = min;
    }

    /**
     * 获取根视图
     * 
     * @return 根布局元素
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 用指定对{@link LayoutInflater}填充布局
     * @param inflater 视图填充器
     *
     * @return 填充完成的已绑定视图
     */
    @NonNull
    public static PreferenceDialogNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * 通过指定的{@link LayoutInflater}对布局加载
     * @param inflater 视图填充器
     * @param parent 上层视图
     * @param attachToParent 是否附加到上层视图上
     *
     * @return 填充完毕的已绑定视图
    */
    @NonNull
    public static PreferenceDialogNumberBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is passed as false so attaching is done below; a non-null parent still
        // supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.preference_dialog_number, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图
     * 
     * @param rootView 布局文件根视图
     *
     * @return 已绑定视图
    */
    @NonNull
    public static PreferenceDialogNumberBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id naming that view, so the message below tells which
        // of edit, max or min is absent.
        missingId: {
            id = R.id.edit;
            EditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }
            id = R.id.max;
            TextView max = ViewBindings.findChildViewById(rootView, id);
            if (max == null) {
                break missingId;
            }
            id = R.id.min;
            TextView min = ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }
            return new PreferenceDialogNumberBinding((LinearLayout) rootView, edit, max, min);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
