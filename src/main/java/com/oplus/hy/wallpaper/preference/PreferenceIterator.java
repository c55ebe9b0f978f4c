/*
 * Walks a preference and all its nested descendants depth-first with an explicit stack, returning
 * each group before its children. Children are pushed in index order, so they come out in reverse:
 * a group holding A and B yields the group, then B, then A. remove() detaches the preference
 * returned last from its parent group.
 */
package com.oplus.hy.wallpaper.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.ArrayDeque;
import java.util.Iterator;

class PreferenceIterator implements Iterator<Preference> {

    private final ArrayDeque<Preference> stack = new ArrayDeque<>();
    /**
     * The preference returned by the latest next(), which remove() detaches.
     */
    Preference next;

    public PreferenceIterator(Preference next) {
        // ArrayDeque rejects null, so the starting preference must be non-null.
        this.stack.push(next);
    }

    @Override
    public boolean hasNext() {
        return this.stack.size() > 0;
    }

    @Override
    public Preference next() {
        this.next = this.stack.pop();
        // A group's children are pushed when the group is returned, so they are still visited if
        // remove() then detaches the group.
        if (this.next instanceof PreferenceGroup) {
            PreferenceGroup group = (PreferenceGroup) this.next;
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                Preference child = group.getPreference(i);
                this.stack.push(child);
            }
        }
        return this.next;
    }

    @Override
    public void remove() {
        PreferenceGroup parent = this.next.getParent();
        // A preference without a parent, such as a root screen, is left in place.
        if (parent != null) {
            parent.removePreference(this.next);
        }
    }
}
