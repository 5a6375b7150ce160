/** Stand-in for Material TabLayout (shrunk names as the app calls them): a row of clickable tab views. */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<g> tabs = new ArrayList<>();
    private g selected;
    private d_2 listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab, not added yet. */
    public g d() {
        return new g(this);
    }

    /** Adds the tab at the end. */
    public void a(g tab) {
        tab.d = tabs.size();
        // Unlike Material TabLayout, adding the first tab does not select it, so no listener
        // callback fires and no tab shows as selected until one is clicked or selected.
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        view.setOnClickListener(v -> tab.a());
        tab.view = view;
        tab.update();
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnTabSelectedListener(d_2 listener) {
        this.listener = listener;
    }

    void select(g tab) {
        if (tab == selected) {
            if (listener != null) {
                listener.a(tab);
            }
            return;
        }
        g previous = selected;
        selected = tab;
        if (previous != null) {
            if (previous.view != null) {
                previous.view.setSelected(false);
            }
            if (listener != null) {
                listener.b(previous);
            }
        }
        if (tab.view != null) {
            tab.view.setSelected(true);
        }
        if (listener != null) {
            listener.c(tab);
        }
    }

    public static class g {
        /** Position, -1 before the tab is added. */
        public int d = -1;
        private final TabLayout parent;
        private CharSequence text;
        private int icon;
        private TextView view;

        g(TabLayout parent) {
            this.parent = parent;
        }

        public g a(CharSequence text) {
            this.text = text;
            update();
            return this;
        }

        public g a(int iconResId) {
            this.icon = iconResId;
            update();
            return this;
        }

        /** Selects this tab. */
        public void a() {
            parent.select(this);
        }

        private void update() {
            if (view != null) {
                view.setText(text);
                view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
    }

    public interface d_2 {
        void c(g tab);

        void b(g tab);

        void a(g tab);
    }
}
