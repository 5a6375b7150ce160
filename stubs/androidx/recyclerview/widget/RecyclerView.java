/** Stand-in for androidx RecyclerView: binds every item at once into rows of a vertical LinearLayout. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike androidx RecyclerView, this is a LinearLayout that creates and binds a holder for every
 * item on each rebuild, with no recycling or scrolling.
 */
public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        adapter = newAdapter;
        rebuild();
    }

    /** addItemDecoration. */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    public int getChildAdapterPosition(View itemView) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == itemView) {
                return i;
            }
        }
        return -1;
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        // A span count below 1 is treated as 1 here, whereas androidx GridLayoutManager throws for
        // it.
        int spans = Math.max(1, layoutManager.spanCount());
        int count = adapter.getItemCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            if (position % spans == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = createAndBind(adapter, row, position);
            holders.add(holder);
            Rect margins = new Rect();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, this);
                margins.left += offsets.left;
                margins.top += offsets.top;
                margins.right += offsets.right;
                margins.bottom += offsets.bottom;
            }
            LayoutParams cell = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            cell.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            row.addView(holder.itemView, cell);
        }
        // keep the columns of a short last row as wide as the others
        int missing = count % spans == 0 ? 0 : spans - count % spans;
        for (int i = 0; i < missing; i++) {
            row.addView(new Space(getContext()), new LayoutParams(0, 0, 1f));
        }
    }

    private static <VH extends ViewHolder> VH createAndBind(Adapter<VH> adapter, ViewGroup row, int position) {
        VH holder = adapter.onCreateViewHolder(row, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Stored only; with no recycling in this stub the flag changes nothing.
         */
        public void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }

    public static class LayoutManager {
        /** Items per row; a plain layout manager puts one item on each row. */
        int spanCount() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
