package com.brivofen.kuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.kuka.function.maintable.view.MainActivity;
import com.limelight.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudServer;

/** "Open" on a purchased package, through the backend and the host stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OpenCloudPcTest extends AppTestBase {

    private MainActivity openPackage(int type) {
        server.markPurchased(CloudServer.DEFAULT_USER, type);
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor("the home list", () -> list.getChildCount() > 0);
        HomePageTest.select(list, type - 1);
        activity.findViewById(R.id.txtOpen).performClick();
        return activity;
    }

    @Test
    public void openTurnsOnPairsAndStartsTheDesktop() {
        MainActivity activity = openPackage(1);
        waitFor("paired", () -> shown(activity, R.id.txt_confirm) != null
                && shown(activity, R.id.txt_confirm).getVisibility() == View.VISIBLE);
        assertEquals("资源启动成功", ((TextView) shown(activity, R.id.titleLabel)).getText().toString());

        shown(activity, R.id.txt_confirm).performClick();
        waitFor("stream screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals(Game.class.getName(), stream.getComponent().getClassName());
        assertEquals("Desktop", stream.getStringExtra(Game.EXTRA_APP_NAME));
    }

    @Test
    public void closingTheLoadingPopupWhilePairingDoesNotCrashWhenThePairingEnds() {
        MainActivity activity = openPackage(1);
        waitFor("loading popup", () -> shown(activity, R.id.txt_confirm) != null);
        shown(activity, R.id.iv_close).performClick();
        waitFor("pairing", () -> ShadowToast.showedToast(activity.getString(R.string.pairing)));
        long end = System.currentTimeMillis() + 3000;
        waitFor("pairing ended", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void wrongPinShowsPairFailedDialogWhoseButtonTurnsTheMachineOff() throws Exception {
        // The "gfe" package pairs with the fixed PIN 6666; the backend now holds another one.
        server.overridePin("vm-2", "0000");
        MainActivity activity = openPackage(2);
        waitFor("pair failed dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.pair_incorrect_pin), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("turned off", () -> "设备异常，关机成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("api/machine/running", "").contains("\"data\":null"));
    }
}
