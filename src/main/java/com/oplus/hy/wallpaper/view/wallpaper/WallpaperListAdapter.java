/*
 * Supplies one page per tag, and each page holds its own vertical list of wallpaper cards. The tag
 * order is copied from the map's keys when the adapter is built. Each page bind looks up that
 * tag's list and gives it a new inner WallpaperAdapter. A card shows the resolved title and a
 * preview image read from the assets, and tapping it opens WallpaperPreviewActivity with the
 * Wallpaper as an extra.
 */
package com.oplus.hy.wallpaper.view.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.hy.wallpaper.Utils;
import com.oplus.hy.wallpaper.WallpaperPreviewActivity;
import com.oplus.hy.wallpaper.databinding.ItemWallpaperBinding;
import com.oplus.hy.wallpaper.databinding.ItemWallpaperListBinding;
import com.oplus.hy.wallpaper.wallpaper.Wallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of the wallpaper list: page N lists the wallpapers of the Nth tag in the map's key order.
 */
public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.PageViewHolder> {

    private final Map<String, List<Wallpaper>> tagToWallpaper;
    /**
     * Positions index this list; for example, keys in the order Other, Physical engine, Ray
     * tracing put the ray tracing wallpapers on page 2.
     */
    private final List<String> tags;

    public WallpaperListAdapter(Map<String, List<Wallpaper>> tagToWallpaper) {
        this.tagToWallpaper = tagToWallpaper;
        // A list copy lets a page position be turned into its tag with one get.
        this.tags = new ArrayList<>(tagToWallpaper.keySet());
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageViewHolder(
                ItemWallpaperListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        List<Wallpaper> wallpapers = tagToWallpaper.get(tags.get(position));
        // An empty list shows the not-supported text in place of cards.
        holder.binding.notSupportedTextView.setVisibility(
                wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
        // Every bind creates a new adapter, so a recycled page holder shows the list for its new
        // position.
        holder.binding.wallpaperRecyclerView.setAdapter(new WallpaperAdapter(wallpapers));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        final ItemWallpaperListBinding binding;

        PageViewHolder(ItemWallpaperListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout manager is set once per holder, because holders are reused across pages
            // and only the adapter changes per bind.
            binding.wallpaperRecyclerView.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext()));
        }
    }

    static class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
        private final List<Wallpaper> wallpapers;

        WallpaperAdapter(List<Wallpaper> wallpapers) {
            this.wallpapers = wallpapers;
        }

        @NonNull
        @Override
        public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WallpaperViewHolder(
                    ItemWallpaperBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
            final Wallpaper wallpaper = wallpapers.get(position);
            final Context context = holder.itemView.getContext();
            holder.binding.wallpaperTitleTextView.setText(
                    Utils.toResourceString(context, wallpaper.getTitle()));
            // preview is a path inside the assets; try-with-resources closes the stream once it is
            // decoded.
            try (InputStream inputStream = context.getAssets().open(wallpaper.getPreview())) {
                holder.binding.wallpaperPreviewImageView.setImageBitmap(
                        BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                // A missing or unreadable asset is only logged: the title and click handler are
                // still set, and the image view is left as it was.
                e.printStackTrace();
            }
            // The listener captures this position's wallpaper; a later rebind of the holder
            // replaces it.
            holder.binding.wallpaperPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WallpaperPreviewActivity.class);
                    // Wallpaper being Serializable is what lets it travel as this extra, and
                    // WallpaperPreviewActivity reads it back under the same key.
                    intent.putExtra(WallpaperPreviewActivity.EXTRA_WALLPAPER, wallpaper);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }

    static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        final ItemWallpaperBinding binding;

        WallpaperViewHolder(ItemWallpaperBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
