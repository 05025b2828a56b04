/*
 * Wires a bottom navigation bar and its floating button for one screen. The index passed in marks
 * that screen's own item as checked. Selecting another known item starts its activity, while
 * tapping the screen's own item starts nothing.
 */
package ir.lorvedor.membergirgroup;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The bottom bar: home, buy coin, a disabled place under the FAB, and the order list (indices 0..3);
 * the screen's own item is marked, and the FAB opens a new order.
 */
public class BottomMenu {
    public BottomMenu(final Activity activity, BottomNavigationView bottomNavigationView, FloatingActionButton fab, int selectedIndex) {
        // selectedIndex is a position in the menu, not an item id.
        final MenuItem selectedItem = bottomNavigationView.getMenu().getItem(selectedIndex);
        selectedItem.setChecked(true);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Class<?> target;
                int id = item.getItemId();
                if (id == R.id.home) {
                    target = MainActivity.class;
                } else if (id == R.id.BuyPackage) {
                    target = BuyCoinActivity.class;
                } else if (id == R.id.appBarTopOrderList) {
                    target = OrderListActivity.class;
                } else {
                    // Any item other than these three ids, such as the disabled slot under the
                    // FAB, is refused and starts nothing.
                    return false;
                }
                // Comparing the MenuItem objects skips starting a second copy of the screen
                // already shown.
                if (item != selectedItem) {
                    activity.startActivity(new Intent(activity, target));
                }
                // Returning false keeps the bar from moving its check mark to the tapped item, so
                // this screen's item stays marked.
                return false;
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FAB always opens a new order, even when the current screen is itself an
                // order screen.
                activity.startActivity(new Intent(activity, NewOrderActivity.class));
            }
        });
    }
}
