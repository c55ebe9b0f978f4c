/*
 * Stand-in for androidx.databinding.ObservableArrayMap of databinding-runtime, which no registry
 * here serves: an ArrayMap that tells its callbacks of each put and removal.
 */
package androidx.databinding;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Only put and remove notify here; the library class also notifies on clear, removeAt and
 * setValueAt, which this stub inherits unchanged.
 */
public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private final List<OnMapChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnMapChangedCallback(
            OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnMapChangedCallback(
            OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        callbacks.remove(callback);
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        notifyChange(key);
        return old;
    }

    @Override
    public V remove(Object key) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        V old = removeAt(index);
        notifyChange(key);
        return old;
    }

    @SuppressWarnings("unchecked")
    private void notifyChange(Object key) {
        for (OnMapChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onMapChanged(this, key);
        }
    }
}
