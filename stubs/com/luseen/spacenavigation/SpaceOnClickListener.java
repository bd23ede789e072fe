/*
 * Stand-in for SpaceOnClickListener of the SpaceNavigationView library (com.luseen.spacenavigation),
 * which no registry here serves: what the bottom bar reports when it is tapped.
 */
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
