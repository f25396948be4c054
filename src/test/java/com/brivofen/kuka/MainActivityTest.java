/*
 * Drives MainActivity through its three bottom tabs under Robolectric. It checks that each tab's
 * fragment is created on first selection and is then shown or hidden rather than rebuilt, that tab
 * icons swap between selected and normal drawables, and that the mine header reads the cached user
 * info. Before asserting, it waits for the "userInfo" entry in SpUtil, which the start-up request
 * fills off the main thread. It ends by recreating the activity to check that the restored
 * fragments are taken back.
 */
package com.brivofen.kuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivofen.kuka.function.maintable.view.HomePageFragment;
import com.brivofen.kuka.function.maintable.view.MainActivity;
import com.brivofen.kuka.function.maintable.view.MineFragment;
import com.brivofen.kuka.function.maintable.view.VipServiceFragment;
import com.brivofen.kuka.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The start, the tabs and the user info cache. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeThenTabsSwitchFragmentsMadeOnce() {
        // The controller is kept so the same activity can be recreated at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // readObject returns null until something is stored, so a non-null value means the user
        // info request has finished and cached its result; the mine header assertions below depend
        // on it.
        waitFor("user info cached", () -> SpUtil.readObject("userInfo", "") != null);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Only the home fragment exists at start; the other tabs' fragments are added when first
        // selected.
        assertEquals(1, fragments.size());
        Fragment home = fragments.get(0);
        assertTrue(home instanceof HomePageFragment);
        assertTrue(home.isVisible());
        assertEquals(R.drawable.icon_tab_home, drawableOf(activity.findViewById(R.id.ivHome)));
        assertEquals(R.drawable.icon_tab_msg_normal, drawableOf(activity.findViewById(R.id.ivMsg)));

        activity.findViewById(R.id.rlMine).performClick();
        idle();
        // findFragmentById on the container returns the most recently added fragment there, which
        // is the mine fragment at this point.
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(mine instanceof MineFragment);
        assertTrue(mine.isVisible());
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(home.isHidden());
        assertEquals(R.drawable.icon_tab_mine, drawableOf(activity.findViewById(R.id.ivMine)));
        assertEquals(R.drawable.icon_tab_home_normal, drawableOf(activity.findViewById(R.id.ivHome)));
        // Mine header from the cached user info: no nickname yet.
        assertEquals("暂未设置", ((TextView) mine.requireView().findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("13800000000", ((TextView) mine.requireView().findViewById(R.id.tvPhone)).getText().toString());

        activity.findViewById(R.id.rlMsg).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VipServiceFragment && f.isVisible()));
        assertEquals(R.drawable.icon_tab_msg, drawableOf(activity.findViewById(R.id.ivMsg)));
        assertTrue(mine.isHidden());

        activity.findViewById(R.id.rlHome).performClick();
        idle();
        // The same home instance is still at index 0, so returning to home did not make a new one.
        assertSame(home, activity.getSupportFragmentManager().getFragments().get(0));
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());
        // Three fragments after each tab was visited once: home, mine and VIP, with none added
        // when going back to home.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        // Recreated with its fragments restored: they are taken back, no home is added over them.
        MainActivity recreated = controller.recreate().get();
        idle();
        List<Fragment> restored = recreated.getSupportFragmentManager().getFragments();
        assertEquals(3, restored.size());
        // Exactly one of the restored fragments is visible.
        assertEquals(1, restored.stream().filter(Fragment::isVisible).count());
        recreated.findViewById(R.id.rlMine).performClick();
        idle();
        // Switching after recreation still adds nothing, and allMatch checks that only the mine
        // fragment is visible.
        assertEquals(3, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(recreated.getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f.isVisible() == f instanceof MineFragment));
    }

    private static int drawableOf(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by resource rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
