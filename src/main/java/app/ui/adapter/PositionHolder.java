/*
 * A base row holder carrying only the row position, which BeanListAdapter.getView sets before
 * binding.
 */
package app.ui.adapter;

public class PositionHolder {
    public int position;
}
