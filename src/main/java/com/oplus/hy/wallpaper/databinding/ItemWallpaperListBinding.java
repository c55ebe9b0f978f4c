/*
 * Gives typed access to the views of the item_wallpaper_list layout: a RelativeLayout root holding
 * a TextView and a RecyclerView. Inflation always ends in bind, which requires both children to be
 * present by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * 此类包装了布局文件 "layout/item_wallpaper_list.xml"
 * <br/>
 * 此类可用于访问布局中组件
 */
public final class ItemWallpaperListBinding implements ViewBinding {
    /**
     * bind casts the root it is given to RelativeLayout, so this binding only works on a root of
     * that type.
     */
    private final RelativeLayout rootView;

    public final TextView notSupportedTextView;

    public final RecyclerView wallpaperRecyclerView;

    private ItemWallpaperListBinding(
            RelativeLayout rootView, TextView notSupportedTextView,
            RecyclerView wallpaperRecyclerView
    ) {
        this.rootView = rootView;
        this.notSupportedTextView = notSupportedTextView;
        this.wallpaperRecyclerView = wallpaperRecyclerView;
    }

    /**
     * 获取根视图
     * 
     * @return 根布局元素
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 用指定对{@link LayoutInflater}填充布局
     * @param inflater 视图填充器
     *
     * @return 填充完成的已绑定视图
     */
    @NonNull
    public static ItemWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is created without parent LayoutParams and is not
        // attached anywhere.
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
    public static ItemWallpaperListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The inflater never attaches the layout itself; when attachToParent is true the root is
        // added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_wallpaper_list, parent, false);
        if (attachToParent) {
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
    public static ItemWallpaperListBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in this order, so if both are missing, the error reports the
        // not-supported text view.
        missingId: {
            id = R.id.not_supported_text_view;
            TextView notSupportedTextView = ViewBindings.findChildViewById(rootView, id);
            if (notSupportedTextView == null) {
                break missingId;
            }
            id = R.id.wallpaper_recycler_view;
            RecyclerView wallpaperRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperRecyclerView == null) {
                break missingId;
            }
            return new ItemWallpaperListBinding((RelativeLayout) rootView, notSupportedTextView, wallpaperRecyclerView);
        }
        // Reached only by a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
