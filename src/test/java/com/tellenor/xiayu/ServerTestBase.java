package com.tellenor.xiayu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ybj.NotesServer;

/** Starts the server's replacement in stubs/ and points the app's addresses at it. */
public abstract class ServerTestBase {
    private final ByteArrayOutputStream mails = new ByteArrayOutputStream();
    private NotesServer server;

    @Before
    public void startServer() throws Exception {
        server = new NotesServer(0, new PrintStream(mails, true, "UTF-8"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + toast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the latest toast, read from its own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t);
    }

    private static String text(Toast t) {
        return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Whether a toast with this text was shown since the last reset; a later one from another thread may follow it. */
    static boolean shown(String expected) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> expected.equals(text(t)));
    }

    static void clickAndWaitForToast(View button, String expected) {
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> shown(expected));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String jsonData() {
        String data = FileUtils.read(RuntimeEnvironment.getApplication(), "JsonData");
        return data == null ? "" : data;
    }

    static void writeJsonData(String data) throws Exception {
        try (FileWriter fw = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "JsonData"))) {
            fw.write(data);
        }
    }

    /** Whether an account file lies in shared external storage, which other apps can read. */
    static boolean sharedJsonDataExists() {
        return new File(Environment.getExternalStorageDirectory(), "JsonData").exists();
    }

    /** Points the app's addresses at a port where nothing listens, or back at the server. */
    void cutNetwork(boolean cut) throws Exception {
        int port = server.port();
        if (cut) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens note_home's person menu, as home_person does. */
    static PopupWindow openPersonMenu(note_home home) {
        home.findViewById(R.id.home_person).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The code the server mailed last to this address. */
    String mailedCode(String email) throws Exception {
        Matcher m = Pattern.compile("mail to " + Pattern.quote(email) + ": code (\\d+)").matcher(mails.toString("UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Registers through the register screen, with the code the server mailed. */
    void register(String user, String pass, String email) throws Exception {
        user_sign sign = Robolectric.buildActivity(user_sign.class).setup().get();
        type(sign, R.id.sign_email, email);
        clickAndWaitForToast(sign.findViewById(R.id.yzm_get), "验证码发送成功");
        type(sign, R.id.sign_user, user);
        type(sign, R.id.sign_pass, pass);
        type(sign, R.id.sign_yzm, mailedCode(email));
        clickAndWaitForToast(sign.findViewById(R.id.sign_ok), "注册成功");
        assertEquals(true, sign.isFinishing());
    }

    /** Logs in through the login screen and returns it. */
    static MainActivity login(String user, String pass, String expectedToast) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_user, user);
        type(main, R.id.login_pass, pass);
        clickAndWaitForToast(main.findViewById(R.id.login_ok), expectedToast);
        return main;
    }
}
