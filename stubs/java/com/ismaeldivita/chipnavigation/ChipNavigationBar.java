/*
 * Stand-in for ChipNavigationBar of com.ismaeldivita.chipnavigation (chip-navigation-bar by
 * Ismael Di Vita), which the registry does not serve. It keeps the members the app calls: the
 * items come from the menu resource named by app:cnb_menuResource, one chip per item; tapping a
 * chip or calling setItemSelected selects it (highlighted) and tells the OnItemSelectedListener.
 */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renredor.renredor.R;

public class ChipNavigationBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context) {
        this(context, null);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipNavigationBar, defStyleAttr, 0);
        int menuRes = a.getResourceId(R.styleable.ChipNavigationBar_cnb_menuResource, 0);
        a.recycle();
        if (menuRes != 0) {
            setMenuResource(menuRes);
        }
    }

    /**
     * Builds one chip per item of the menu resource; the chip's view id is the item id.
     */
    private void setMenuResource(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView chip = new TextView(getContext());
            chip.setId(item.getItemId());
            // Only the title is shown; the item's icon, which the library's chips display, is not
            // used in this stub.
            chip.setText(item.getTitle());
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setPadding(padding, padding, padding, padding);
            chip.setClickable(true);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemSelected(v.getId(), true);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            addView(chip, params);
            showSelected(chip, false);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects (or deselects) the item with this id, if the menu has one. A new selection
     * deselects the previous item and is passed to the listener; selecting the item already
     * selected does nothing.
     */
    public void setItemSelected(int id, boolean isSelected) {
        View item = getItemById(id);
        if (item == null) {
            return;
        }
        if (!isSelected) {
            showSelected(item, false);
            return;
        }
        View selected = getSelectedItem();
        if (selected == item) {
            return;
        }
        if (selected != null) {
            showSelected(selected, false);
        }
        showSelected(item, true);
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }

    private View getItemById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    private View getSelectedItem() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                return child;
            }
        }
        return null;
    }

    private void showSelected(View item, boolean selected) {
        item.setSelected(selected);
        TextView chip = (TextView) item;
        chip.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        chip.setAlpha(selected ? 1f : 0.6f);
        if (selected) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            background.setColor(0x22000000);
            chip.setBackground(background);
        } else {
            chip.setBackground(null);
        }
    }
}
