package com.tellenor.xiayu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest extends ServerTestBase {

    @Before
    public void logIn() throws Exception {
        register("amy", "pw&1", "amy@mail.test");
        login("amy", "pw&1", "登录成功");
    }

    private static note_home openHome() {
        return Robolectric.buildActivity(note_home.class).setup().get();
    }

    /** Opens note_home for an account with no notes and waits until its first load is shown. */
    private static note_home openEmptyHome() {
        ShadowToast.reset();
        note_home home = openHome();
        waitFor(() -> shown("暂无笔记"));
        return home;
    }

    private static ListView list(note_home home) {
        return home.findViewById(R.id.note_list);
    }

    private static String rowText(note_home home, int row, int id) {
        return ((TextView) list(home).getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void waitForRows(note_home home, int rows) {
        waitFor(() -> list(home).getChildCount() == rows && list(home).getAdapter().getCount() == rows);
    }

    /** Writes a note on the write screen the home screen opens, and hands its result back. */
    private static void write(note_home home, Intent opened, String title, String text, String done) {
        note_write write = Robolectric.buildActivity(note_write.class, opened).setup().get();
        type(write, R.id.activitywriteEditText1, title);
        type(write, R.id.activitywriteEditText2, text);
        clickAndWaitForToast(write.findViewById(R.id.write_ok), done);
        assertTrue(write.isFinishing());
        assertEquals(1, shadowOf(write).getResultCode());
        shadowOf(home).receiveResult(opened, 1, shadowOf(write).getResultIntent());
    }

    private static void addNote(note_home home, String title, String text, int rowsAfter) {
        home.findViewById(R.id.home_add).performClick();
        write(home, shadowOf(home).getNextStartedActivityForResult().intent, title, text, "创建成功");
        waitForRows(home, rowsAfter);
    }

    @Test
    public void emptyListThenNewNotesShow() {
        note_home home = openEmptyHome();
        addNote(home, "first", "one", 1);
        assertEquals(View.VISIBLE, list(home).getVisibility());
        addNote(home, "second title", "two", 2);
        assertEquals("first", rowText(home, 0, R.id.note_title));
        assertEquals("two", rowText(home, 1, R.id.note_text));
    }

    @Test
    public void newNoteNeedsTitleOrTextAndFinishSavesNothing() {
        note_home home = openEmptyHome();
        home.findViewById(R.id.home_add).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        note_write write = Robolectric.buildActivity(note_write.class, opened).setup().get();
        assertEquals("新建笔记", ((TextView) write.findViewById(R.id.note_tit)).getText().toString());
        clickAndWaitForToast(write.findViewById(R.id.write_ok), "请输入标题或内容");

        type(write, R.id.activitywriteEditText1, "kept?");
        write.findViewById(R.id.write_finish).performClick();
        assertTrue(write.isFinishing());
        assertEquals(0, shadowOf(write).getResultCode());
        openEmptyHome();
    }

    @Test
    public void tapRowEditsNote() throws Exception {
        note_home home = openEmptyHome();
        addNote(home, "first", "one", 1);
        list(home).performItemClick(list(home).getChildAt(0), 0, 0);
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        note_write write = Robolectric.buildActivity(note_write.class, opened).setup().get();
        assertEquals("修改笔记", ((TextView) write.findViewById(R.id.note_tit)).getText().toString());
        assertEquals("one", ((TextView) write.findViewById(R.id.activitywriteEditText2)).getText().toString());
        cutNetwork(true);
        clickAndWaitForToast(write.findViewById(R.id.write_ok), "网络连接错误");
        assertFalse(write.isFinishing());
        cutNetwork(false);
        write(home, opened, "first", "changed", "修改完成");
        waitFor(() -> "changed".equals(rowText(home, 0, R.id.note_text)));
    }

    private static PopupWindow openRowMenu(note_home home, int row) {
        list(home).getChildAt(row).findViewById(R.id.note_menu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void rowMenuDeletesNoteAndCopiesLink() {
        note_home home = openEmptyHome();
        addNote(home, "first", "one", 1);
        addNote(home, "second", "two", 2);
        String id = rowText(home, 1, R.id.note_id);
        openRowMenu(home, 1).getContentView().findViewById(R.id.pop_url).performClick();
        assertEquals("http://notes.example/ybj/note.php?uid=" + id, clipboard());
        assertEquals("链接已复制", toast());

        clickAndWaitForToast(openRowMenu(home, 0).getContentView().findViewById(R.id.pop_remove), "删除成功");
        waitForRows(home, 1);
        assertEquals("second", rowText(home, 0, R.id.note_title));
        note_home again = openHome();
        waitForRows(again, 1);
        assertEquals(id, rowText(again, 0, R.id.note_id));
    }

    @Test
    public void personMenuJoinsGroup() {
        note_home home = openHome();
        openPersonMenu(home).getContentView().findViewById(R.id.pop_join).performClick();
        Intent sent = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456789&card_type=group&source=qrcode",
                sent.getDataString());
    }
}
