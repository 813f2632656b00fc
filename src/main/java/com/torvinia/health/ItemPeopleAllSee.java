/*
 * A LinearLayout subclass that adds only a single-Context constructor.
 */
package com.torvinia.health;

import android.content.Context;
import android.widget.LinearLayout;

public class ItemPeopleAllSee extends LinearLayout {
    public ItemPeopleAllSee(Context context) {
        super(context);
    }
}
