/*
 * Feeds a WheelView from a fixed array: each item's text is the element's toString, and the
 * maximum length is the caller's value, -1 by default. A non-positive length makes WheelView
 * measure the visible items instead.
 */
package com.android.telberio.view.picker;

public class ArrayWheelAdapter implements WheelAdapter {

    private Object items[];

    private int maxLength;

    public ArrayWheelAdapter(Object items[]) {
        this(items, -1);
    }

    public ArrayWheelAdapter(Object items[], int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside the array yields null rather than throwing, and WheelView's text
        // builders skip null items.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }

        return null;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }

}
