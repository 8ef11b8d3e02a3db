package lib.app.core.main.widget.banner;

/**
 * Told which item (0-based data index) of a pager was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
