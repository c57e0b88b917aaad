/*
 * Keeps all rows in one list and leaves fetching to subclasses. firstPage records which kind of
 * request was made last, so notifyDataSetChanged knows whether to replace the rows or append to
 * them.
 */
package com.app.ui;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list filled page by page. After getFirstPage the data handed in replaces the rows;
 * after getNextPage it is appended, leaving out items already among the last window rows (a page
 * that shifted on the server while the user read).
 */
public abstract class PaginationAdapter<T> extends BaseAdapter {
    private final List<T> data = new ArrayList<T>();
    private boolean firstPage = true;

    public PaginationAdapter(ListView listView) {
    }

    protected abstract void firstPageData();

    protected abstract void nextPageData();

    public void getFirstPage() {
        firstPage = true;
        firstPageData();
    }

    public void getNextPage() {
        firstPage = false;
        nextPageData();
    }

    /**
     * Must answer the getFirstPage or getNextPage call made just before. For example, with rows
     * [a,b,c,d], window 2 and incoming [c,e], only c and d are checked: c is dropped and e is
     * appended, giving [a,b,c,d,e].
     */
    public void notifyDataSetChanged(List<T> list, int window) {
        if (firstPage) data.clear();
        int from = Math.max(0, data.size() - window);
        for (T item : list) {
            // The checked range grows with each append, so repeats inside one page are also
            // dropped.
            if (!data.subList(from, data.size()).contains(item)) data.add(item);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Neither this nor remove refreshes the list view; the caller has to call
        // notifyDataSetChanged.
        data.clear();
    }

    public void remove(int position) {
        data.remove(position);
    }

    public T get(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is removed.
        return position;
    }
}
