/*
 * Exercises the account flows against the test server: log-in, registration, a forgotten password,
 * a password change, the profile, log-out and the account screen. Each test starts at Jobs.home,
 * reaches a screen through Users.tab and a button, and moves on with Jobs.next. Local checks are
 * read from the latest toast at once, while server work is awaited through TestServer.await on a
 * toast, a finishing activity or a label. Users.create and Users.logIn prepare a server user and a
 * stored log-in. The map that Users.create returns is read again after each action to see what the
 * server stored.
 */
package com.android.telberio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.ChangePasswordActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.NewsFavoriteActivity;
import com.android.telberio.activity.ResetPasswordActivity;
import com.android.telberio.activity.ToPerfectInfoActivity;
import com.android.telberio.activity.UserCenterActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.UserRegisterActivity;
import com.android.telberio.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts: log in and out, register, a forgotten password, a new password, the profile and the
 * account screen, each from the home screen's user center or settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the positive button of whichever dialog opened last, so callers use it right after the
     * action that shows a confirmation.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_with_message_button_positive).performClick();
    }

    /**
     * While logged out, tab 0 of the home screen holds the log-in button.
     */
    private static UserLoginActivity loginScreen(HomePageActivity home) {
        Users.tab(home, 0);
        home.findViewById(R.id.login_btn).performClick();
        return Jobs.next(home, UserLoginActivity.class);
    }

    @Test
    public void logInShowsTheUserCenter() {
        HomePageActivity home = Jobs.home();
        UserLoginActivity login = loginScreen(home);
        type(login, R.id.et_account, "13800000002");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Log-in goes through the server, so the test waits for the screen to finish and then
        // reads its toast.
        TestServer.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        Users.backTo(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.logged_in_view).getVisibility());
        // The user name arrives from the server after the return, so the label is polled.
        TestServer.await(() -> text(home, R.id.user_name).equals("小李爱车"));
        // 李娜 is female (gender 2).
        ImageView genderIcon = (ImageView) home.findViewById(R.id.level_icon);
        // getCreatedFromResId names the drawable resource the icon was set from, which is the girl
        // icon here.
        assertEquals(R.drawable.girl, shadowOf(genderIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logInChecksItsFieldsAndShowsTheServersRefusal() {
        UserLoginActivity login = loginScreen(Jobs.home());
        View button = login.findViewById(R.id.btn_login);
        // The button stays disabled until both fields pass, yet performClick still runs its
        // listener, which shows the reason as a toast.
        assertFalse(button.isEnabled());
        button.performClick();
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, "13800000002");
        // A three-digit password is below the length limit that the toast states.
        type(login, R.id.et_password, "123");
        assertFalse(button.isEnabled());
        button.performClick();
        assertEquals("密码长度应为4到20位", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "654321");
        assertTrue(button.isEnabled());
        button.performClick();
        // With valid fields the request reaches the server, which refuses the wrong password; the
        // screen stays open and no log-in is saved.
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserInfo.isLoggedIn(login));
    }

    @Test
    public void registerKeepsThePasswordAsTyped() {
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        home.findViewById(R.id.register_btn).performClick();
        UserRegisterActivity register = Jobs.next(home, UserRegisterActivity.class);
        // A fresh store id, zero-padded to eight digits after 137, gives a number no other test
        // has registered; for example, id 42 gives 13700000042.
        String phone = "137" + String.format("%08d", Long.parseLong(TestServer.get().store.newId()));
        type(register, R.id.et_phone, phone);
        // The password holds +, & and %, which change meaning in form-encoded requests; the store
        // must end up with exactly the typed text.
        type(register, R.id.et_register_password, "a+b&c%1");
        type(register, R.id.et_confirm_password, "a+b&c%1");
        register.findViewById(R.id.btn_register).performClick();
        TestServer.await(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserInfo.loadFromPrefs(home).getUserName());
        Map<String, String> user = TestServer.get().store.first("users", "user_name", phone);
        // The saved log-in id must be the new server row's id.
        assertEquals(user.get("id"), UserInfo.getLoginId(home));
        assertEquals("a+b&c%1", user.get("password"));
    }

    @Test
    public void registerChecksTheConfirmationAndShowsTheServersRefusal() {
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        home.findViewById(R.id.register_btn).performClick();
        UserRegisterActivity register = Jobs.next(home, UserRegisterActivity.class);
        type(register, R.id.et_phone, "13800000001");
        type(register, R.id.et_register_password, "abcd");
        // A mismatched confirmation is caught on the device before any request is sent.
        type(register, R.id.et_confirm_password, "abce");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_confirm_password, "abcd");
        // The phone number is already in the store, so the server refuses it and nothing is logged
        // in.
        register.findViewById(R.id.btn_register).performClick();
        TestServer.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertFalse(UserInfo.isLoggedIn(home));
    }

    @Test
    public void logOutFromTheSettingsTab() {
        // The log-in is stored before home opens, so the settings tab starts logged in.
        Users.logIn(org.robolectric.RuntimeEnvironment.getApplication(), Users.create("1", 0, 0));
        HomePageActivity home = Jobs.home();
        Users.tab(home, 4);
        home.findViewById(R.id.settingsAccountItem).performClick();
        // Tab 4 holds the settings, and its account item logs out once the confirmation is
        // accepted.
        confirmDialog();

        assertFalse(UserInfo.isLoggedIn(home));
        // The account item's label falls back to the log-in text once logged out.
        assertEquals("账号登录", text(home, R.id.settingsAccountTxt));
        Users.tab(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.logged_out_view).getVisibility());
    }

    @Test
    public void resetAForgottenPassword() {
        Map<String, String> user = Users.create("1", 0, 0);
        UserLoginActivity login = loginScreen(Jobs.home());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPasswordActivity reset = Jobs.next(login, ResetPasswordActivity.class);
        type(reset, R.id.reset_phone_input, user.get("user_name"));
        reset.findViewById(R.id.submit_button).performClick();
        // Submit asks for confirmation first; the reset request is sent once it is accepted.
        confirmDialog();
        // The wait ends when the dialog on top is a ResetPasswordDialog, which appears after the
        // server answers.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof com.android.telberio.activity.ResetPasswordDialog);

        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
        // The message masks the phone, keeping its first three digits before the stars.
        assertTrue(tip, tip.startsWith("新密码已通过短信发送至139****"));
        // The sms table records the texts the test server would send; the first one for this phone
        // must carry the password the store now holds.
        List<Map<String, String>> sms = TestServer.get().store.select("sms", s -> s.get("phone").equals(user.get("user_name")));
        assertEquals("您的新密码是" + user.get("password") + "，请登录后尽快修改。", sms.get(0).get("text"));
        // The stored password must also differ from 123456, the old password changeThePassword
        // types for a fresh user, so a new one was made.
        assertFalse("123456".equals(user.get("password")));
    }

    @Test
    public void resetChecksTheNumberAndShowsTheServersRefusal() {
        UserLoginActivity login = loginScreen(Jobs.home());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPasswordActivity reset = Jobs.next(login, ResetPasswordActivity.class);
        type(reset, R.id.reset_phone_input, "1380000");
        // A seven-digit number keeps submit disabled, yet a click still shows the number error.
        assertFalse(reset.findViewById(R.id.submit_button).isEnabled());
        reset.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A well-formed number the store lacks passes the local check and is refused by the server
        // after the confirmation.
        type(reset, R.id.reset_phone_input, "13899999999");
        reset.findViewById(R.id.submit_button).performClick();
        confirmDialog();
        TestServer.await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Stores the log-in first, so home opens logged in and tab 0 offers the profile link.
     */
    private static ToPerfectInfoActivity profileScreen(Map<String, String> user) {
        Users.logIn(org.robolectric.RuntimeEnvironment.getApplication(), user);
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        home.findViewById(R.id.to_perfect_info).performClick();
        return Jobs.next(home, ToPerfectInfoActivity.class);
    }

    @Test
    public void completeTheProfile() {
        Map<String, String> user = Users.create("0", 0, 0);
        ToPerfectInfoActivity profile = profileScreen(user);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.phone_row).getVisibility());
        // phone_input starts with the user name, and the test then types the new nickname into it.
        assertEquals(user.get("user_name"), text(profile, R.id.phone_input));
        // Appending the user id keeps the nickname unique across users.
        type(profile, R.id.phone_input, "小赵" + user.get("id"));
        type(profile, R.id.name_input, "赵敏");
        ((RadioButton) profile.findViewById(R.id.female_radio)).setChecked(true);
        type(profile, R.id.id_number_input, "zhaomin@example.com");
        profile.findViewById(R.id.save_button).performClick();
        TestServer.await(profile::isFinishing);

        // user is read after the save, so these checks see the server's updated row.
        // nickname_status must hold "1" and gender "2" for the female choice.
        assertEquals("小赵" + user.get("id"), user.get("nick_name"));
        assertEquals("1", user.get("nickname_status"));
        assertEquals("赵敏", user.get("name"));
        assertEquals("2", user.get("gender"));
        assertEquals("zhaomin@example.com", user.get("email"));
        // The saved preferences must agree, with gender read as an int.
        UserInfo saved = UserInfo.loadFromPrefs(profile);
        assertEquals("赵敏", saved.getName());
        assertEquals(2, saved.getGender());
    }

    @Test
    public void profileChecksTheEmailAndShowsTheServersRefusal() {
        ToPerfectInfoActivity profile = profileScreen(Users.create("0", 0, 0));
        type(profile, R.id.name_input, "赵敏");
        // An address with no domain fails the local check before any request is sent.
        type(profile, R.id.id_number_input, "zhaomin@");
        profile.findViewById(R.id.save_button).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());

        // This nickname is already used by another user, so the server refuses it and the screen
        // stays open.
        type(profile, R.id.phone_input, "老张");
        type(profile, R.id.id_number_input, "zhaomin@example.com");
        profile.findViewById(R.id.save_button).performClick();
        TestServer.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void changeThePassword() {
        Map<String, String> user = Users.create("1", 0, 0);
        ToPerfectInfoActivity profile = profileScreen(user);
        profile.findViewById(R.id.update_pwd_button).performClick();
        ChangePasswordActivity change = Jobs.next(profile, ChangePasswordActivity.class);
        type(change, R.id.txt_old_psw, "123456");
        type(change, R.id.txt_new_psw, "n3w+pw");
        type(change, R.id.txt_confirm_psw, "n3w+p");
        change.findViewById(R.id.btn_done).performClick();
        // Mismatched new passwords are caught on the device before the old password is checked.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password with matching new ones reaches the server, which refuses it.
        type(change, R.id.txt_old_psw, "1234567");
        type(change, R.id.txt_confirm_psw, "n3w+pw");
        change.findViewById(R.id.btn_done).performClick();
        TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.txt_old_psw, "123456");
        change.findViewById(R.id.btn_done).performClick();
        TestServer.await(change::isFinishing);
        // With the right old password the change succeeds, and the server row holds the new text,
        // + included.
        assertEquals("n3w+pw", user.get("password"));
    }

    @Test
    public void accountScreenFromTheUserName() {
        // The second argument shows up on the account screen as the score, as the check for 40
        // confirms.
        Map<String, String> user = Users.create("1", 40, 0);
        Users.logIn(org.robolectric.RuntimeEnvironment.getApplication(), user);
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        // The nickname comes from the server, so the test waits for it before tapping the name.
        TestServer.await(() -> text(home, R.id.user_name).equals(user.get("nick_name")));
        home.findViewById(R.id.user_name).performClick();
        UserCenterActivity account = Jobs.next(home, UserCenterActivity.class);
        assertEquals(user.get("user_name"), text(account, R.id.tv_is_login_content));
        assertEquals(user.get("nick_name"), text(account, R.id.tv_nickname_content));
        assertEquals("40", text(account, R.id.tv_score_content));

        account.findViewById(R.id.rl_change_password).performClick();
        // Only the started Intent's class is checked, and neither screen is built.
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.rl_news_favorite).performClick();
        assertEquals(NewsFavoriteActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        // Confirming log-out finishes the account screen at once, with no server wait, and clears
        // the stored log-in.
        assertTrue(account.isFinishing());
        assertFalse(UserInfo.isLoggedIn(home));
        Users.backTo(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.logged_out_view).getVisibility());
    }
}
