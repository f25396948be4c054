/*
 * Covers the mine tab's header and menu, the VIP tab's rows and the web page screen, each test
 * running against the backend that AppTestBase starts. openTab starts MainActivity, waits for the
 * cached user info, then clicks a bottom-tab row. nextStarted returns the next intent the activity
 * launched, so each menu click is checked by the page it asks for. Pages reached through intents
 * are then built separately by Robolectric from those intents. Dialogs and toasts are read through
 * Robolectric shadows, and results of background requests are awaited with waitFor.
 */
package com.brivofen.kuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.function.maintable.view.MainActivity;
import com.brivofen.kuka.function.setting.view.ActivationCodeActivity;
import com.brivofen.kuka.function.user.view.PersonInfoActivity;
import com.brivofen.kuka.function.web.JsToAndroid;
import com.brivofen.kuka.function.web.view.UrlWebActivity;
import com.brivofen.kuka.utils.MyStatusBarUtils;
import com.brivofen.kuka.utils.SpUtil;
import com.limelight.preferences.StreamSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, the VIP tab and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MineVipWebTest extends AppTestBase {
    /**
     * Set by openTab, or directly in the web test; nextStarted reads launches from it.
     */
    private MainActivity activity;

    private void openTab(int row) {
        activity = startMain();
        // The wait comes before the click so the tab opens with the user info already cached.
        waitFor("user info cached", () -> SpUtil.readObject("userInfo", "") != null);
        activity.findViewById(row).performClick();
        idle();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // launch, and null when none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mineHeaderRenamesByBroadcastAndOpensPersonInfoThatRenames() {
        openTab(R.id.rlMine);
        TextView name = activity.findViewById(R.id.tvUserName);
        assertEquals("暂未设置", name.getText().toString());
        // A broadcast with this action and a "name" extra updates the shown name without a new
        // request.
        activity.sendBroadcast(new Intent("android.intent.action.MINE").putExtra("name", "小明"));
        idle();
        assertEquals("小明", name.getText().toString());

        ((View) activity.findViewById(R.id.cvUserPhoto).getParent()).performClick();
        // The click above goes to the photo's parent, the header row, which opens the person info
        // page.
        idle();
        Intent intent = nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The user info travels as a Serializable inside a "bundle" extra and is read back as
        // DPageBase.
        DPageBase<?> info = (DPageBase<?>) intent.getBundleExtra("bundle").getSerializable("userInfo");
        assertEquals("13800000000", info.getMobile());

        // Building the page from the captured intent gives it the same bundle, which fills the
        // mobile field.
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        assertEquals("13800000000", ((TextView) person.findViewById(R.id.tv_mobile)).getText().toString());
        ((EditText) person.findViewById(R.id.edt_nickname)).setText("阿卡");
        person.findViewById(R.id.txt_save).performClick();
        // Saving ends in a broadcast carrying the new name; waiting on the sent broadcasts covers
        // the request finishing off the main thread.
        waitFor("rename broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "阿卡".equals(i.getStringExtra("name"))));
        // The cached user info is updated as well, so the new nickname outlives this screen.
        assertEquals("阿卡", ((DPageBase<?>) SpUtil.readObject("userInfo", "")).getNickName());
    }

    @Test
    public void mineMenuOpensEachPageAndConfirmsAccountActions() {
        openTab(R.id.rlMine);
        activity.findViewById(R.id.txtItem1).performClick();
        Intent activation = nextStarted();
        assertEquals(ActivationCodeActivity.class.getName(), activation.getComponent().getClassName());
        ActivationCodeActivity code = Robolectric.buildActivity(ActivationCodeActivity.class, activation).setup().get();
        ((EditText) code.findViewById(R.id.edt_code)).setText("KUKA-0000-0000");
        code.findViewById(R.id.txt_activate).performClick();
        TextView result = code.findViewById(R.id.tv_result);
        // The backend refuses this code, and the result view shows the refusal message once the
        // answer arrives.
        waitFor("activation refused", () -> "激活码无效".equals(result.getText().toString()));

        activity.findViewById(R.id.txtItem2).performClick();
        assertEquals(StreamSettings.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.txtItem3).performClick();
        // getLatestDialog returns the most recently created dialog, here the group dialog opened
        // by item 3.
        Dialog group = ShadowDialog.getLatestDialog();
        assertTrue(group.isShowing());
        group.findViewById(R.id.group_yes).performClick();
        assertFalse(group.isShowing());

        activity.findViewById(R.id.txtItem4).performClick();
        // Items 4 and 5 open the in-app web screen with the page passed in the "webUrl" extra.
        assertEquals("https://app.example/service-agreement.html", nextStarted().getStringExtra("webUrl"));
        activity.findViewById(R.id.txtItem5).performClick();
        assertEquals("https://app.example/privacy-policy.html", nextStarted().getStringExtra("webUrl"));
        activity.findViewById(R.id.txtItem6).performClick();
        Intent help = nextStarted();
        // Item 6 hands the help page to another app through ACTION_VIEW instead of the web screen.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://support.qq.com/product/PRODUCT_ID", help.getDataString());

        activity.findViewById(R.id.txtExit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logging out is confirmed in an alert dialog, and the toast appears only after the
        // backend answers.
        waitFor("logged out", () -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logout removes the cached user info, so readObject returns null.
        assertNull(SpUtil.readObject("userInfo", ""));

        activity.findViewById(R.id.txtItem7).performClick();
        // Account cancellation goes through the same confirm-then-request flow as logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("account cancelled", () -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vipTabSpacerTakesStatusBarAndRowsOpenKefuDialog() {
        openTab(R.id.rlMsg);
        // The spacer takes the status bar height, which getStatueBarHeight reports as 0 when the
        // system resource is absent.
        assertEquals(MyStatusBarUtils.getStatueBarHeight(activity),
                activity.findViewById(R.id.viewTitleholderview).getLayoutParams().height);
        for (int row : new int[]{R.id.rlPerson, R.id.rlCompany}) {
            activity.findViewById(row).performClick();
            Dialog kefu = ShadowDialog.getLatestDialog();
            assertTrue(kefu.isShowing());
            // The person row's dialog is closed with the yes button and the company row's dialog
            // with the no button; either one dismisses it.
            kefu.findViewById(row == R.id.rlPerson ? R.id.kefu_yes : R.id.kefu_no).performClick();
            assertFalse(kefu.isShowing());
        }
    }

    @Test
    public void webPageLoadsUrlExposesTokenShowsTitleAndHandsOnOtherLinks() {
        // The token is saved before the web screen starts because the script bridge reads it from
        // SpUtil.
        SpUtil.saveString("token", "t-123");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startUrlWebAct only starts an intent; the test captures that intent and builds the
        // activity from it.
        UrlWebActivity.startUrlWebAct(activity, "https://app.example/privacy-policy.html");
        Intent intent = nextStarted();
        UrlWebActivity web = Robolectric.buildActivity(UrlWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://app.example/privacy-policy.html", shadowOf(view).getLastLoadedUrl());
        // Page script reaches the token through the interface registered under the name
        // "androidApp".
        assertEquals("t-123", ((JsToAndroid) shadowOf(view).getJavascriptInterface("androidApp")).getToken());

        // Simulates the page finishing; the title view then copies the web view's title.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://app.example/privacy-policy.html");
        assertEquals(view.getTitle(), ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());

        // A link with a non-http scheme is taken over (true is returned) and handed to another
        // app.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(web).getNextStartedActivity().getDataString());
        String own = "https://app.example/service-agreement.html";
        // A page on the same https site is loaded inside the web view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own));
        assertEquals(own, shadowOf(view).getLastLoadedUrl());
        // Plain http and other sites open outside, away from the androidApp bridge.
        for (String other : new String[]{"http://app.example/a.html", "https://other.example/"}) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other));
            assertEquals(other, shadowOf(web).getNextStartedActivity().getDataString());
            // The last loaded url stays the same-site page, so these links never reach a page that
            // has the bridge.
            assertEquals(own, shadowOf(view).getLastLoadedUrl());
        }

        // The back control is the first child of the title's parent.
        View back = ((android.view.ViewGroup) web.findViewById(R.id.tvTitle).getParent()).getChildAt(0);
        back.performClick();
        idle();
        // The click finishes the web screen.
        assertTrue(web.isFinishing());
    }
}
