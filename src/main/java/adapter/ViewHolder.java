/*
 * Base holder for the row position, which BaseListAdapter.getView writes before each bind.
 */
package adapter;

public class ViewHolder {
    public int position;
}
