/*
 * A callback that takes no arguments and returns nothing.
 */
package com.free.food.categorieslist;

public interface VoidCallback {
    void onInvoke();
}
