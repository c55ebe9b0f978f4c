/*
 * Gives typed access to the views of the item_wallpaper layout: a FrameLayout root holding a
 * RelativeLayout preview, an ImageView and a title TextView. Both inflate overloads inflate the
 * layout unattached, add it to the parent only when asked, and then pass the root to bind. bind
 * looks up the three child views by ID and builds the immutable binding, or throws a
 * NullPointerException naming the first child ID it cannot find.
 */
package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * 这个类包装了布局文件"layout/item_wallpaper.xml"
 * <br/>
 * 这个类可用于访问该布局中的组件
 */
public final class ItemWallpaperBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the root it is given to FrameLayout, so a root of
     * another type fails with ClassCastException.
     */
    private final FrameLayout rootView;

    public final RelativeLayout wallpaperPreview;

    public final ImageView wallpaperPreviewImageView;

    public final TextView wallpaperTitleTextView;

    private ItemWallpaperBinding(
            FrameLayout rootView, RelativeLayout wallpaperPreview, ImageView wallpaperPreviewImageView,
            TextView wallpaperTitleTextView
    ) {
        this.rootView = rootView;
        this.wallpaperPreview = wallpaperPreview;
        this.wallpaperPreviewImageView = wallpaperPreviewImageView;
        this.wallpaperTitleTextView = wallpaperTitleTextView;
    }

    /**
     * 获取根视图
     * 
     * @return 根布局元素
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 通过给出的{@code LayoutInflater}去填充视图
     *
     * @param inflater 用于填充布局的LayoutInflater
     *
     * @return 填充好的绑定视图
     */
    @NonNull
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no LayoutParams from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    /**
     * 通过给出的{@code LayoutInflater}和{@code ViewGroup}去填充视图
     *
     * @param inflater 用于填充布局的LayoutInflater
     * @param parent 上级视图
     * @param attachToParent 是否附加到上级视图
     *
     * @return 填充好的绑定视图
     */
    @NonNull
    public static ItemWallpaperBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is false here so that attaching is done separately below, while a non-null
        // parent still supplies the root's LayoutParams. Attaching needs a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将视图组件绑定到现有视图上
     * 
     * @param rootView 布局文件的根视图树
     *
     * @return 用于访问布局内组件的ItemWallpaperBinding绑定视图
     */
    @NonNull
    public static ItemWallpaperBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so breaking out of this block leaves the missing
        // view's ID in it for the error below.
        missingId: {
            id = R.id.wallpaper_preview;
            RelativeLayout wallpaperPreview = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPreview == null) {
                break missingId;
            }
            id = R.id.wallpaper_preview_image_view;
            ImageView wallpaperPreviewImageView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPreviewImageView == null) {
                break missingId;
            }
            id = R.id.wallpaper_title_text_view;
            TextView wallpaperTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperTitleTextView == null) {
                break missingId;
            }
            return new ItemWallpaperBinding((FrameLayout) rootView, wallpaperPreview, wallpaperPreviewImageView, wallpaperTitleTextView);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // absent layout child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
