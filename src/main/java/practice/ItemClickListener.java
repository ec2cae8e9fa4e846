package practice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment;
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterAdapter;
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterSectionAdapter;

/**
 * The adapter must match type, otherwise the cast in onClick throws ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    // type 0 is a section adapter, any other type a chapter adapter.
    @Override
    public final void onClick(final View v) {
        // Type 0 casts the adapter to CylaDexChapterSectionAdapter; any other value casts it
        // to CylaDexChapterAdapter.
        switch (type) {
            case 0: {
                final CylaDexChapterSectionAdapter sectionAdapter = (CylaDexChapterSectionAdapter) adapter;
                // the group view that the adapter reports its section clicks to
                final CylaDexChapterSectionAdapter.ItemClickListener listener = sectionAdapter.chapterGroupView;
                // A click with no listener registered is ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
                break;
            }
            default: {
                final CylaDexChapterAdapter chapterAdapter = (CylaDexChapterAdapter) adapter;
                final CylaDexChapterFragment fragment = chapterAdapter.chapterFragment;
                // If the chapter adapter has no fragment, the click does nothing. position is the
                // value captured when this listener was created, not the current adapter position.
                if (fragment != null) {
                    fragment.onItemClick(position);
                }
                break;
            }
        }
    }
}
