/*
 * Stand-in for SpaceNavigationView of the SpaceNavigationView library (com.luseen.spacenavigation),
 * which no registry here serves. A small working bottom bar: each added item shows its name and
 * icon, the first half left of a centre button and the rest right of it. The selected one shows
 * in the selected colour; taps reach the SpaceOnClickListener.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private static final int SELECTED = Color.rgb(255, 193, 7);
    private static final int UNSELECTED = Color.WHITE;
    private static final int CENTRE = -1;

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private final Button centreButton;
    private SpaceOnClickListener listener;
    private boolean centreButtonSelectable;
    private int current = 0;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(33, 33, 33));
        centreButton = new Button(context);
        centreButton.setText("Home");
        centreButton.setBackgroundColor(Color.rgb(26, 74, 122));
        centreButton.setOnClickListener(v -> {
            if (centreButtonSelectable) {
                select(CENTRE);
            }
            if (listener != null) {
                listener.onCentreButtonClick();
            }
        });
        addView(centreButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void addSpaceItem(SpaceItem item) {
        final int index = items.size();
        items.add(item);
        TextView view = new TextView(getContext());
        view.setText(item.getItemName());
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemIcon(), 0, 0);
        view.setOnClickListener(v -> {
            if (current == index) {
                if (listener != null) {
                    listener.onItemReselected(index, item.getItemName());
                }
            } else {
                select(index);
                if (listener != null) {
                    listener.onItemClick(index, item.getItemName());
                }
            }
        });
        itemViews.add(view);
        removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == itemViews.size() / 2) {
                addView(centreButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(itemViews.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(current);
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void setCentreButtonSelectable(boolean centreButtonSelectable) {
        this.centreButtonSelectable = centreButtonSelectable;
    }

    public void setCentreButtonSelected() {
        select(CENTRE);
    }

    public void changeCurrentItem(int indexToChange) {
        select(indexToChange);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == index);
            itemViews.get(i).setTextColor(i == index ? SELECTED : UNSELECTED);
        }
        centreButton.setSelected(index == CENTRE);
        centreButton.setTextColor(index == CENTRE ? SELECTED : UNSELECTED);
    }
}
