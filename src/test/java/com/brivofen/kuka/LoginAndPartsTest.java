/*
 * Robolectric tests for one-key login through OneKeyLoginHelper and FusionLoginActivity, and for
 * parts checked outside any app screen: the privacy and pay popups, the loading dialog, MyToas,
 * CheckableLinearLayout, the float ball layout's marquee, AddComputerHelper's address parsing and
 * two data-binding layouts with their view models. Most tests host the parts in a bare
 * AppCompatActivity built by Robolectric and read results through Robolectric shadows: toasts,
 * dialogs, started activities and the resource ids drawables came from. find is a depth-first
 * search for the first view of a given class, used for the login page's checkbox.
 */
package com.brivofen.kuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alicom.fusion.auth.FusionLoginActivity;
import com.brivofen.kuka.data.AppRepository;
import com.brivofen.kuka.databinding.ActivityMsgCenterBinding;
import com.brivofen.kuka.databinding.ActivityOnkeyLoginBinding;
import com.brivofen.kuka.function.details.model.MsgCenterViewModel;
import com.brivofen.kuka.function.login.model.OnKeyLoginViewModel;
import com.brivofen.kuka.function.pup.PayPopup;
import com.brivofen.kuka.function.widget.CheckableLinearLayout;
import com.brivofen.kuka.pup.PrivacyPopup;
import com.brivofen.kuka.utils.AddComputerHelper;
import com.brivofen.kuka.utils.LoadingDialog;
import com.brivofen.kuka.utils.MyToas;
import com.brivofen.kuka.utils.OneKeyLoginHelper;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** One-key login and the parts that have no caller yet. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPartsTest extends AppTestBase {

    /**
     * Pre-order search: the root itself is returned when it matches, before any child is visited.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void oneKeyLoginFetchesTokenOpensPageAndHandsOnThePhoneToken() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OneKeyLoginHelper helper = OneKeyLoginHelper.getInstance();
        List<String> tokens = new ArrayList<>();
        // Before initSDK, opening the login page only ends in the toast asserted here.
        helper.openLoginPage(activity, tokens::add);
        idle();
        assertEquals("当前环境暂不支持一键登录", ShadowToast.getTextOfLatestToast());

        helper.initSDK(activity);
        // openLoginPage is repeated on every poll until an activity is started;
        // peekNextStartedActivity leaves the intent queued so getNextStartedActivity can take it
        // next.
        waitFor("login page", () -> {
            helper.openLoginPage(activity, tokens::add);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real FusionLoginActivity, since Robolectric does
        // not launch started activities by itself.
        FusionLoginActivity login = Robolectric.buildActivity(FusionLoginActivity.class, page).setup().get();
        View root = login.findViewById(android.R.id.content);
        assertNotNull(findText(root, "一键登录"));
        assertNotNull(findText(root, "《云游戏服务协议》"));
        // The first tap, with the agreement unchecked, only gives AGREE_TOAST; checking the page's
        // first CheckBox lets the second tap go on.
        findText(root, "本机号码一键登录").performClick();
        assertEquals(FusionLoginActivity.AGREE_TOAST, ShadowToast.getTextOfLatestToast());
        find(root, CheckBox.class).setChecked(true);
        findText(root, "本机号码一键登录").performClick();
        // The phone token arrives through the callback given to openLoginPage, and the login page
        // finishes itself.
        waitFor("phone token", () -> !tokens.isEmpty());
        assertTrue(tokens.get(0).length() > 8);
        assertTrue(login.isFinishing());
    }

    @Test
    public void popupsDialogAndToastOpenWithTheirLayouts() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        PrivacyPopup privacy = new PrivacyPopup(activity, new PrivacyPopup.OnClickItem() {
            public void onRefuse() { clicks.add("refuse"); }
            public void onAgree() { clicks.add("agree"); }
            public void onUserService() { clicks.add("service"); }
            public void onUserPrivate() { clicks.add("private"); }
        });
        new XPopup.Builder(activity).asCustom(privacy).show();
        TextView content = shown(activity, R.id.tvContext);
        Spanned text = (Spanned) content.getText();
        // The privacy text is expected to carry exactly two ClickableSpans, the first covering the
        // bracketed title checked below.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Each span draws its link text in the same opaque blue, 0xFF2E8FFF.
        for (ClickableSpan span : spans) {
            TextPaint paint = new TextPaint();
            span.updateDrawState(paint);
            assertEquals(0xFF2E8FFF, paint.getColor());
        }
        // Clicks are recorded in order: the two spans call onUserService and onUserPrivate, then
        // the agree button calls onAgree and dismisses the popup.
        spans[0].onClick(content);
        spans[1].onClick(content);
        shown(activity, R.id.tvAgree).performClick();
        assertEquals(List.of("service", "private", "agree"), clicks);
        assertFalse(privacy.isShow());

        // The pay popup loads its top image from the given server URL, so the drawable is awaited
        // before the yes button is pressed and the popup is checked as dismissed.
        PayPopup pay = new PayPopup(activity, server.baseUrl() + "static/buy.png");
        new XPopup.Builder(activity).asCustom(pay).show();
        ImageView image = shown(activity, R.id.iv_img_top);
        waitFor("pay image", () -> image.getDrawable() != null);
        shown(activity, R.id.tv_yes).performClick();
        assertFalse(pay.isShow());

        // LoadingDialog is checked only for showing a dialog built from its layout.
        new LoadingDialog(activity).show();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_load_text));

        // MyToas uses its own toast view: the success variant shows the icon, while the plain one
        // sets it to GONE.
        MyToas.showShortSuccess("完成");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(View.VISIBLE, toast.findViewById(R.id.iv_icon).getVisibility());
        assertEquals("完成", ((TextView) toast.findViewById(R.id.tv_title)).getText().toString());
        MyToas.showShort("提示");
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.iv_icon).getVisibility());
    }

    @Test
    public void widgetsKeepTheirState() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CheckableLinearLayout checkable = new CheckableLinearLayout(activity, null);
        // Toggling from unchecked checks the layout, and the checked flag must also reach the
        // drawable state as state_checked so state-based drawables can react.
        checkable.toggle();
        assertTrue(checkable.isChecked());
        boolean checkedState = false;
        for (int state : checkable.getDrawableState()) checkedState |= state == android.R.attr.state_checked;
        assertTrue(checkedState);
        checkable.setChecked(false);
        assertFalse(checkable.isChecked());

        // Inflating the float ball layout by itself is expected to give its marquee text focus,
        // which a marquee needs in order to scroll.
        TextView marquee = activity.getLayoutInflater().inflate(R.layout.view_floatballview, new android.widget.LinearLayout(activity), true)
                .findViewById(R.id.tv_marqueetext);
        assertTrue(marquee.isFocused());
    }

    @Test
    public void addComputerHelperParsesInputAndFiltersOnlySiteLocalAddresses() {
        // A given port is kept, a bare IPv6 literal comes back with a bracketed host, and empty
        // input gives null.
        URI uri = AddComputerHelper.parseRawUserInputToUri("127.0.0.1:47989");
        assertEquals("127.0.0.1", uri.getHost());
        assertEquals(47989, uri.getPort());
        assertEquals("[::1]", AddComputerHelper.parseRawUserInputToUri("::1").getHost());
        assertNull(AddComputerHelper.parseRawUserInputToUri(""));
        // Public and IPv6 addresses are never a wrong subnet; only site-local IPv4 ones are checked.
        assertFalse(AddComputerHelper.isWrongSubnetSiteLocalAddress("203.0.113.7"));
        assertFalse(AddComputerHelper.isWrongSubnetSiteLocalAddress("::1"));
    }

    @Test
    public void committedBindingsBindTheirViewModels() {
        LayoutInflater inflater = LayoutInflater.from(app);
        ActivityOnkeyLoginBinding login = DataBindingUtil.inflate(inflater, R.layout.activity_onkey_login, null, false);
        OnKeyLoginViewModel loginModel = new OnKeyLoginViewModel(app, AppRepository.getInstance());
        login.setVariable(BR.viewModel, loginModel);
        login.executePendingBindings();
        // The check image is taken by position as the first child of the agreement text's parent.
        ImageView check = (ImageView) ((ViewGroup) login.txtAgreement.getParent()).getChildAt(0);
        assertEquals(R.drawable.icon_check_normal, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();
        login.executePendingBindings();
        assertTrue(loginModel.checkStyle.get());
        assertEquals(R.drawable.icon_check_unselect, shadowOf(check.getDrawable()).getCreatedFromResId());

        ActivityMsgCenterBinding msg = DataBindingUtil.inflate(inflater, R.layout.activity_msg_center, null, false);
        MsgCenterViewModel msgModel = new MsgCenterViewModel(app, AppRepository.getInstance());
        msg.setVariable(BR.viewModel, msgModel);
        msg.executePendingBindings();
        // The binding is expected to give the message list a LinearLayoutManager.
        assertTrue(msg.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        List<Object> finished = new ArrayList<>();
        // A forever observer needs no lifecycle owner; clicking the first child of the title's
        // parent must send finishEvent exactly once.
        msgModel.getUC().finishEvent.observeForever(v -> finished.add("finish"));
        ((ViewGroup) msg.tvTitle.getParent()).getChildAt(0).performClick();
        idle();
        assertEquals(1, finished.size());
    }
}
