package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** Helpers of the details screens' tests (jobs 26 to 37). */
abstract class DetailsTest extends AppTest {

    /** Runs the app's starter from a host screen, opens what it started and waits for the item. */
    static <T extends BaseDetailsActivity<?>> T open(Class<T> type, Consumer<Activity> starter) throws Exception {
        starter.accept(Robolectric.buildActivity(Activity.class).setup().get());
        final T details = start(type, nextStartedActivity());
        assertTrue(idleUntil(() -> details.getItem() != null));
        return details;
    }

    /** Taps the options button and gives the options sheet's window. */
    static View options(BaseDetailsActivity<?> details) {
        details.findViewById(R.id.fab).performClick();
        idle();
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no options sheet");
    }

    /** The shown text view under root that reads text, or null. */
    static TextView shown(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (view.isShown() && view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** Taps the row, list item or button that shows text, as a user would. */
    static void tap(View root, String text) {
        View view = shown(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }
}
