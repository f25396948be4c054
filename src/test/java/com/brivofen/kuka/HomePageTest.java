/*
 * Robolectric tests that drive the home tab of MainActivity against the CloudServer backend
 * started by AppTestBase: the package list and header, the buy, exchange, reset and feedback
 * popups, the float ball, the in-app update and the queue before a machine is turned on. Each test
 * first calls openHome, which waits until the list holds its three packages. Server-side state is
 * arranged before the taps, through markPurchased, registerExchangeCode or direct call requests
 * made with other users' tokens. Popup views are looked up with shown, which idles the main
 * looper, and asynchronous results are awaited with waitFor, mostly on toast texts.
 */
package com.brivofen.kuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.function.maintable.adapter.NewDeviceAdapter;
import com.brivofen.kuka.function.maintable.view.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cloudstub.CloudServer;

/**
 * The home tab inside MainActivity: list, buy, exchange, reset, float ball, feedback, update and
 * the queue before opening.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTestBase {
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Requires laid-out children as well as the item count, so later view-holder lookups have rows
     * to work on.
     */
    private void openHome() {
        activity = startMain();
        list = activity.findViewById(R.id.recyclerView);
        waitFor("the home list", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
    }

    /** Taps a package of the list, as a person would after scrolling to it. */
    static void select(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // scrolls first and the holder is awaited before the click.
        list.scrollToPosition(position);
        waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private NewDeviceAdapter adapter() {
        return (NewDeviceAdapter) list.getAdapter();
    }

    /**
     * Plain toasts expose their text to ShadowToast; when that text is null the toast carries its
     * own view and the text is read from its tv_title.
     */
    private static String latestToast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        // MyToas shows its own view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString();
    }

    private void waitForToast(String text) {
        // The null check comes first because latestToast would fail before any toast has been
        // shown; the match is exact text equality.
        waitFor("toast " + text, () -> ShadowToast.getLatestToast() != null && text.equals(latestToast()));
    }

    private void type(int id, String text) {
        EditText input = shown(activity, id);
        input.setText(text);
    }

    @Test
    public void homeListSelectsOneAndRefreshFillsTheHeader() {
        openHome();
        assertEquals("标准版", adapter().getItem(0).getName());
        assertNull(adapter().getSelectItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNodata1).getVisibility());

        // Selecting row 1 and then row 2 leaves only row 2 selected, so the adapter keeps a single
        // selection, here the package of type 3.
        select(list, 1);
        select(list, 2);
        idle();
        assertEquals(3, adapter().getSelectItem().getType());
        assertFalse(adapter().getItem(1).isSelected);

        // The purchase is made on the server only; the refresh tap makes the app reload, and the
        // header text is awaited because the reload completes asynchronously.
        server.markPurchased(CloudServer.DEFAULT_USER, 1);
        activity.findViewById(R.id.ivRefresh).performClick();
        TextView limit = activity.findViewById(R.id.txtLimit);
        waitFor("header", () -> limit.getText().toString().equals("剩余时间：720小时"));
        assertTrue(((TextView) activity.findViewById(R.id.txtTimeRem)).getText().toString().matches("套餐时限：\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivNodata1).getVisibility());
        SmartRefreshLayout refresh = activity.findViewById(R.id.sfRefresh);
        // Waiting for the refresh layout to return to None makes sure the reloaded list is the one
        // checked below.
        waitFor("refresh finished", () -> refresh.getState() == RefreshState.None);
        assertTrue(adapter().getItem(0).isPurchase());
        // The reloaded list keeps the selection.
        assertTrue(adapter().getItem(2).isSelected);
    }

    @Test
    public void openWithoutPurchaseShowsBuyPopupWhoseImageSaves() {
        openHome();
        // With nothing selected, the open button shows the buy popup, recognised by its picture
        // view.
        activity.findViewById(R.id.txtOpen).performClick();
        ImageView picture = shown(activity, R.id.img_picture);
        assertNotNull("nothing selected: buy popup", picture);
        // The picture loads asynchronously, so the drawable is awaited rather than asserted.
        waitFor("picture", () -> picture.getDrawable() != null);
        shown(activity, R.id.iv_close).performClick();
        // After closing, shown returns null because the popup's views have left the window.
        assertNull(shown(activity, R.id.img_picture));

        select(list, 0);
        activity.findViewById(R.id.txtOpen).performClick();
        assertNotNull("unpurchased: buy popup", shown(activity, R.id.save_pic));
        shown(activity, R.id.save_pic).performClick();
        waitForToast("图片已保存到相册");
        // Saving goes through MediaStore: the first insert recorded by the shadow content resolver
        // targets external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void exchangeCodeIsRefusedUnlessRegisteredThenRedeemsThePackage() {
        openHome();
        activity.findViewById(R.id.txtExchange).performClick();
        // Confirming with an empty input yields the empty-input toast before any code is sent.
        shown(activity, R.id.txt_confirm).performClick();
        waitForToast("请输入兑换吗");

        type(R.id.edt_input, "NOPE-1");
        shown(activity, R.id.txt_confirm).performClick();
        // An unknown code is rejected and the popup stays open for another try.
        waitForToast("兑换码无效");
        assertNotNull(shown(activity, R.id.edt_input));

        // Once the server knows the code, the same popup accepts it; success closes the popup and
        // the list reloads with package 2, at index 1, purchased.
        server.registerExchangeCode("GIFT-2", 2);
        type(R.id.edt_input, "GIFT-2");
        shown(activity, R.id.txt_confirm).performClick();
        waitForToast("兑换成功");
        assertNull("popup dismissed", shown(activity, R.id.edt_input));
        waitFor("package 2 purchased", () -> adapter().getItem(1).isPurchase());
    }

    @Test
    public void resetShowsTheBackendAnswer() {
        openHome();
        activity.findViewById(R.id.txtReset).performClick();
        // Confirming sends the reset; the toast shows the server's answer and the confirm popup is
        // gone afterwards.
        shown(activity, R.id.txt_confirm).performClick();
        waitForToast("当前没有需要重置的设备");
        assertNull(shown(activity, R.id.txt_confirm));
    }

    @Test
    public void floatBallShowsRunningMachineAndClosesIt() throws Exception {
        // The machine is turned on through the server with an empty token before the app starts,
        // so the float ball is expected as soon as the home tab loads.
        server.markPurchased(CloudServer.DEFAULT_USER, 1);
        call("api/machine/on?type=1", "");
        openHome();
        View ball = activity.findViewById(R.id.viewFloatball);
        waitFor("float ball", () -> ball.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.tv_marqueetext)).getText().toString().startsWith("标准版 运行中"));

        activity.findViewById(R.id.ll_floatball).performClick();
        waitFor("run time popup", () -> shown(activity, R.id.tv_runTime_h) != null);
        // A machine that has just started reports zero hours and zero minutes.
        assertEquals("0", ((TextView) shown(activity, R.id.tv_runTime_h)).getText().toString());
        assertEquals("0", ((TextView) shown(activity, R.id.tv_runTime_m)).getText().toString());
        // Closing turns the machine off on the server, which then reports no running machine, and
        // the ball goes to GONE.
        shown(activity, R.id.txt_close).performClick();
        waitForToast("设备异常，关机成功");
        assertTrue(call("api/machine/running", "").contains("\"data\":null"));
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void feedbackNeedsContentThenReachesTheBackend() {
        openHome();
        // The feedback entry is found by its visible text through findText, which returns the
        // first shown match.
        TextView feedback = findText(activity.findViewById(R.id.flContainer), "反馈");
        feedback.performClick();
        shown(activity, R.id.txt_confirm).performClick();
        waitForToast("请输入反馈内容");
        type(R.id.edInput, "画面有点卡");
        shown(activity, R.id.radio2).performClick();
        shown(activity, R.id.txt_confirm).performClick();
        waitForToast("感谢您的反馈");
        assertNull(shown(activity, R.id.edInput));
    }

    @Test
    public void newerServerVersionDownloadsAndInstallsTheApk() {
        // Overrides the 1.0.0 set in AppTestBase before the activity starts, so the home page
        // shows V1.0.1 and offers the update.
        System.setProperty("kuka.serverVersion", "1.0.1");
        // Storage and package-install permission are granted up front so the update flow can run
        // through to the install intent.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        openHome();
        TextView version = shown(activity, R.id.tvVersion);
        assertEquals("V1.0.1", version.getText().toString());
        shown(activity, R.id.tvUpSylste).performClick();
        waitForToast("正在安装程序");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // DownloadUtil writes update.apk into getExternalFilesDir(null), so the file is checked
        // there against the 8192 bytes the test expects the server to serve.
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        assertEquals(8192, apk.length());
    }

    @Test
    public void queueShowsWaitPopupClosingLeavesTheQueueAndReachingZeroTurnsOnOnce() throws Exception {
        // All three users own package 1 and "other" turns a type-1 machine on first, so the app's
        // user is queued with one person ahead.
        server.markPurchased(CloudServer.DEFAULT_USER, 1);
        server.markPurchased("other", 1);
        server.markPurchased("third", 1);
        call("api/machine/on?type=1", "other");
        openHome();
        select(list, 0);
        activity.findViewById(R.id.txtOpen).performClick();
        waitFor("wait popup", () -> shown(activity, R.id.id_wait_num) != null);
        assertEquals("前方排队人数1人", ((TextView) shown(activity, R.id.id_wait_num)).getText().toString());
        assertEquals("预计等待大约20min", ((TextView) shown(activity, R.id.id_wait_time)).getText().toString());
        // The popup polls at once; its answer comes before the user closes it.
        long end = System.currentTimeMillis() + 1000;
        waitFor("first poll", () -> System.currentTimeMillis() > end);

        // Closing the popup must take the app's user out of the queue; after "other" turns off, a
        // queue count of 0 seen by "third" shows no place is still held.
        shown(activity, R.id.iv_close).performClick();
        assertNull(shown(activity, R.id.id_wait_num));
        call("api/machine/off", "other");
        // With the app's user out of the queue, the free machine goes to the next asker at once.
        waitFor("queue left", () -> {
            try {
                return call("api/queue/num?type=1", "third").contains("\"data\":0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        call("api/queue/cut?type=1", "third"); // an asking third may have joined the queue meanwhile

        // Queued again: once the holder turns off, a poll answers 0, the popup closes and polling stops.
        call("api/machine/on?type=1", "other");
        // The queue is entered again with "other" holding the machine once more.
        activity.findViewById(R.id.txtOpen).performClick();
        waitFor("wait popup again", () -> shown(activity, R.id.id_wait_num) != null);
        call("api/machine/off", "other");
        waitFor("wait popup closed", () -> shown(activity, R.id.id_wait_num) == null);
        // The turn-on toast is cleared and the 6 s wait is meant to cover the next poll; no second
        // toast then shows the machine was turned on only once.
        assertTrue(ShadowToast.showedToast("开机中..."));
        ShadowToast.reset();
        long later = System.currentTimeMillis() + 6000;
        waitFor("the next poll", () -> System.currentTimeMillis() > later);
        assertFalse("turned on once", ShadowToast.showedToast("开机中..."));
        // The server then reports a running machine with the package's name.
        assertTrue(call("api/machine/running", "").contains("标准版"));
    }
}
