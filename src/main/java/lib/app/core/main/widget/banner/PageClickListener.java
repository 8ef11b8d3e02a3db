package lib.app.core.main.widget.banner;

/**
 * Told which page (0-based data index) of a pager was tapped.
 */
public interface PageClickListener {
    void onPageClick(int position);
}
