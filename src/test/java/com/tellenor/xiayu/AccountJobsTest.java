package com.tellenor.xiayu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTestBase {

    @Test
    public void loginWithEmptyAccountAsksForIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickAndWaitForToast(main.findViewById(R.id.login_ok), "请输入账号");
        type(main, R.id.login_user, "amy");
        clickAndWaitForToast(main.findViewById(R.id.login_ok), "请输入密码");
    }

    @Test
    public void registerThenLogin() throws Exception {
        register("amy", "p&w+1", "amy@mail.test");
        MainActivity main = login("amy", "p&w+1", "登录成功");
        assertEquals("user=amy&pass=p&w+1", jsonData());
        assertFalse(sharedJsonDataExists());
        assertEquals(note_home.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void registerRefusesTakenEmailAndWrongCode() throws Exception {
        register("amy", "pw1", "amy@mail.test");
        user_sign sign = Robolectric.buildActivity(user_sign.class).setup().get();
        type(sign, R.id.sign_email, "amy@mail.test");
        clickAndWaitForToast(sign.findViewById(R.id.yzm_get), "邮箱已注册");

        type(sign, R.id.sign_email, "bob@mail.test");
        clickAndWaitForToast(sign.findViewById(R.id.yzm_get), "验证码发送成功");
        type(sign, R.id.sign_user, "bob");
        type(sign, R.id.sign_pass, "pw");
        type(sign, R.id.sign_yzm, "0");
        clickAndWaitForToast(sign.findViewById(R.id.sign_ok), "验证码错误");
        assertFalse(sign.isFinishing());
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownAccount() throws Exception {
        register("amy", "pw1", "amy@mail.test");
        login("amy", "nope", "密码错误");
        login("zed", "pw1", "账号不存在");
        assertEquals("", jsonData());
    }

    @Test
    public void startsLoggedInWhenJsonDataHoldsAccount() throws Exception {
        register("amy", "p&w+1", "amy@mail.test");
        writeJsonData("user=amy&pass=p&w+1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown("自动登录成功"));
        assertEquals(note_home.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void findPasswordCopiesNewPasswordThatLogsIn() throws Exception {
        register("amy", "pw1", "amy@mail.test");
        activity_pass find = Robolectric.buildActivity(activity_pass.class).setup().get();
        type(find, R.id.find_email, "amy@mail.test");
        clickAndWaitForToast(find.findViewById(R.id.yzm_get1), "验证码已发送");
        type(find, R.id.find_yzm, "0");
        clickAndWaitForToast(find.findViewById(R.id.find_ok), "验证码错误");

        type(find, R.id.find_yzm, mailedCode("amy@mail.test"));
        clickAndWaitForToast(find.findViewById(R.id.find_ok), "密码已复制");
        login("amy", clipboard(), "登录成功");
    }

    @Test
    public void changePasswordFromPersonMenu() throws Exception {
        register("amy", "pw1", "amy@mail.test");
        login("amy", "pw1", "登录成功");
        note_home home = Robolectric.buildActivity(note_home.class).setup().get();
        openPersonMenu(home).getContentView().findViewById(R.id.pop_xiugai).performClick();
        Intent opened = nextStarted(home);
        assertEquals(activity_xiugai.class.getName(), opened.getComponent().getClassName());

        activity_xiugai change = Robolectric.buildActivity(activity_xiugai.class, opened).setup().get();
        type(change, R.id.pass_old, "wrong");
        type(change, R.id.pass_fresh, "pw2&+");
        clickAndWaitForToast(change.findViewById(R.id.pass_ok), "旧密码错误");
        type(change, R.id.pass_old, "pw1");
        clickAndWaitForToast(change.findViewById(R.id.pass_ok), "修改成功");
        assertTrue(change.isFinishing());
        assertEquals("user=amy&pass=pw2&+", jsonData());
        assertFalse(sharedJsonDataExists());
        login("amy", "pw1", "密码错误");
        login("amy", "pw2&+", "登录成功");
    }

    @Test
    public void logOutFromPersonMenu() throws Exception {
        register("amy", "pw1", "amy@mail.test");
        writeJsonData("user=amy&pass=pw1");
        note_home home = Robolectric.buildActivity(note_home.class).setup().get();
        openPersonMenu(home).getContentView().findViewById(R.id.pop_exit).performClick();
        assertEquals("", jsonData());
        assertEquals(MainActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
