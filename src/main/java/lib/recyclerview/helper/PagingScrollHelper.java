package lib.recyclerview.helper;

public class PagingScrollHelper {

    /**
     * Told the index of the page a paged list has settled on.
     */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
