/*
 * Seeds accident records straight into the DAO. Each record's evidence files are written into a
 * folder under StoragePaths.accidentDir named by the record time. The record list is then reached
 * through home, more, accident report and history. The first test checks the rows' order and
 * texts, edits one record's memo through EditRecordActivity and hands its result back to the list,
 * then uses long-press menus to export one record as a zip and delete another. The second test
 * checks how the claim form's liability choices and mode buttons write into the record being
 * edited, and that leaving without saving keeps the stored values.
 */
package com.android.telberio.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.AccidentRecordActivity;
import com.android.telberio.activity.AccidentReportActivity;
import com.android.telberio.activity.EditRecordActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.MoreActivity;
import com.android.telberio.database.AccidentRecordDao;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The accident records: listed newest first, opened and edited, deleted with their files, and one
 * exported as a zip while others are kept; and the record form's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentRecordsTest {
    /**
     * Formats a time as a fourteen-digit stamp; the same stamp names each record's folder, the
     * export zip and the zip's top folder, so all of them can be predicted from the record time.
     */
    private static final SimpleDateFormat NAME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    /** A stored record of the given time (ms) with evidence files of the given names. */
    static AccidentRecordData record(long time, String scene, int state, int liability, String memo, String... files)
            throws IOException {
        AccidentRecordData r = new AccidentRecordData();
        r.setTime(time);
        r.setScene(scene);
        r.setDisposalState(state);
        r.setLiability(liability);
        r.setMemo(memo);
        // The folder name comes from NAME and the time, so two records in the same second would
        // share one folder.
        File dir = new File(StoragePaths.accidentDir, NAME.format(time));
        dir.mkdirs();
        for (String f : files) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, f))) {
                // Each file holds its own name followed by the time, so its content can be traced
                // in the exported zip.
                out.write((f + time).getBytes("UTF-8"));
            }
        }
        r.setRecordDataPath(dir.getPath());
        // Fails the test at once if the DAO does not save the record.
        assertTrue(AccidentRecordDao.getInstance(RuntimeEnvironment.getApplication()).save(r));
        return r;
    }

    static AccidentRecordActivity records() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_moreLayout).performClick();
        MoreActivity more = Jobs.next(home, MoreActivity.class);
        more.findViewById(R.id.accident_report).performClick();
        AccidentReportActivity report = Jobs.next(more, AccidentReportActivity.class);
        report.findViewById(R.id.accident_history).performClick();
        AccidentRecordActivity records = Jobs.next(report, AccidentRecordActivity.class);
        // The wait ends once the list has an adapter, which is when the stored records can be read
        // from it.
        TestServer.await(() -> ((ListView) records.findViewById(R.id.accident_records_list)).getAdapter() != null);
        return records;
    }

    /** Each row as "title | subtitle | state". */
    static List<String> rows(AccidentRecordActivity records) {
        ListView list = (ListView) records.findViewById(R.id.accident_records_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The third part reads the view whose id names time; the rows asserted below show it
            // holds the state text, followed by a tab and the liability for a handled record.
            rows.add(text(row, R.id.accident_record_item_titleview) + " | " + text(row, R.id.accident_record_item_subtitleview)
                    + " | " + text(row, R.id.accident_record_item_timeview));
        }
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses a row of the list for long, by touch, and picks the option `item` from the menu it opens. */
    static void longClickMenu(AccidentRecordActivity records, int position, int item) {
        ListView list = (ListView) records.findViewById(R.id.accident_records_list);
        // Idling first lays the list out, so its child views exist and have positions.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = list.getWidth() / 2f;
        // Touches the middle of the list's width and the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the tap timeout plus the long-press timeout makes the list treat the touch
        // as a long press rather than a tap; the export check later asserts that no editor was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, item, item);
    }

    static View claimForm(EditRecordActivity edit) {
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the pager's page 1.
        Fragment f = edit.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        return f.getView();
    }

    @Test
    public void listOpenEditDeleteAndExport() throws Exception {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L;
        long t = 1700000000000L;
        // The states 0, 2 and 1 and the liabilities 4097 and 4099 are the codes the form test ties
        // to no agreement, describe mode, detail mode, full liability and half liability.
        record(t, "追尾", 0, 4097, "", "IMG_1.jpg");
        AccidentRecordData middle = record(t + day, "刮擦", 2, 4097, "停车场剐蹭", "IMG_2.jpg", "AUD_2.aac");
        AccidentRecordData newest = record(t + 2 * day, "碰撞", 1, 4099, "", "IMG_3.jpg", "VID_3.mp4");
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        AccidentRecordActivity records = records();
        // Newest first: the record two days later heads the list, and only the state-1 record
        // shows a liability after a tab.
        assertEquals(List.of("事故记录-" + shown.format(t + 2 * day) + " | 碰撞 | 已处理\t双方同责",
                "事故记录-" + shown.format(t + day) + " | 刮擦 | 处理中",
                "事故记录-" + shown.format(t) + " | 追尾 | 未处理"), rows(records));

        // Open the middle one, change its account of the accident and save it.
        ListView list = (ListView) records.findViewById(R.id.accident_records_list);
        // Position 1 is the middle record in the newest-first list.
        list.performItemClick(null, 1, 1);
        // Peeking leaves the request queued for Jobs.next below, while its intent is kept to hand
        // the editor's result back later.
        IntentForResult open = shadowOf(records).peekNextStartedActivityForResult();
        EditRecordActivity edit = Jobs.next(records, EditRecordActivity.class);
        View form = claimForm(edit);
        EditText desc = (EditText) form.findViewById(R.id.accident_desc);
        // The memo shows in the description field, since the record's state 2 is describe mode.
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals("停车场剐蹭", desc.getText().toString());
        desc.setText("停车场剐蹭，对方已离开");
        edit.findViewById(R.id.back).performClick();
        // Confirming the leave dialog with the positive button saves the edit, as the stored memo
        // checked below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        // Robolectric does not return the result by itself, so the editor's result code is
        // delivered to the list by hand, with no data.
        shadowOf(records).receiveResult(open.intent, shadowOf(edit).getResultCode(), null);
        // Waits for the latest dialog to close before the store is read.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        List<?> stored = AccidentRecordDao.getInstance(records).getAllRecords();
        assertEquals(3, stored.size());
        // The middle record sits at index 1 whichever way the records are ordered, so this checks
        // the saved memo.
        assertEquals("停车场剐蹭，对方已离开", ((AccidentRecordData) stored.get(1)).getMemo());

        // Export the newest while the others stay: its files only, in a zip named after its time.
        // A long press opens only the options, not the editor as well.
        ShadowToast.reset();
        // Menu option 2 exports and option 1, used further down, deletes, as their results show.
        longClickMenu(records, 0, 2);
        assertNull(shadowOf(records).getNextStartedActivity());
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The zip name is built from the record time with NAME and must match the path in the
        // toast.
        File zip = new File(StoragePaths.exportDir, "事故记录-" + NAME.format(newest.getTime()) + ".zip");
        assertEquals("已导出到：" + zip.getPath(), ShadowToast.getTextOfLatestToast());
        TreeMap<String, String> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Reading every entry into a sorted map puts the names in a fixed order for the
            // comparison.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.put(e.getName(), new String(in.readAllBytes(), "UTF-8"));
            }
        }
        String top = NAME.format(newest.getTime()) + "/";
        // Only the newest record's two files are in the zip, under a top folder named by its time,
        // so the other records' files are left out.
        assertEquals(List.of(top + "IMG_3.jpg", top + "VID_3.mp4"), new ArrayList<>(entries.keySet()));
        // The content written by record() shows that the file is the newest record's own.
        assertEquals("VID_3.mp4" + newest.getTime(), entries.get(top + "VID_3.mp4"));

        // Delete the middle one: its row, its stored record and its files go.
        longClickMenu(records, 1, 1);
        // After the delete two rows remain, the middle record's folder is gone, and the oldest
        // record moves up to row 1.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertFalse(new File(middle.getRecordDataPath()).exists());
        assertEquals(2, AccidentRecordDao.getInstance(records).getAllRecords().size());
        assertTrue(rows(records).get(1).endsWith("追尾 | 未处理"));
    }

    @Test
    public void recordFormRules() throws Exception {
        // No evidence files; state 1 and liability 4099 make the form open in detail mode with
        // half liability checked.
        record(1700000000000L, "追尾", 1, 4099, "前车急刹");
        AccidentRecordActivity records = records();
        ((ListView) records.findViewById(R.id.accident_records_list)).performItemClick(null, 0, 0);
        EditRecordActivity edit = Jobs.next(records, EditRecordActivity.class);
        View form = claimForm(edit);
        // The form writes each choice straight into this record object, so its getters show every
        // change before anything is saved.
        AccidentRecordData r = edit.getAccidentRecord();
        CheckBox agreed = (CheckBox) form.findViewById(R.id.accident_mode_toggle);
        RadioGroup liability = (RadioGroup) form.findViewById(R.id.accident_mode_options);

        // The stored liability shows as its choice, and each choice stores its code.
        assertTrue(agreed.isChecked());
        assertEquals(R.id.half_responsibility, liability.getCheckedRadioButtonId());
        // Full, no and half liability store 4097, 4098 and 4099 in turn.
        form.findViewById(R.id.full_responsibility).performClick();
        assertEquals(4097, r.getLiability());
        form.findViewById(R.id.no_responsibility).performClick();
        assertEquals(4098, r.getLiability());
        form.findViewById(R.id.half_responsibility).performClick();
        assertEquals(4099, r.getLiability());

        // Liability not agreed: the choices hide and the record is untreated.
        agreed.performClick();
        // Unchecking the toggle hides the radio group and sets state 0.
        assertEquals(View.GONE, liability.getVisibility());
        assertEquals(0, r.getDisposalState());

        // The description mode keeps the same memo in both directions.
        form.findViewById(R.id.describe_mode).performClick();
        // Describe mode sets state 2 and hides the detail block, and the memo carries over into
        // the description field.
        assertEquals(2, r.getDisposalState());
        assertEquals(View.GONE, form.findViewById(R.id.accident_detail).getVisibility());
        EditText desc = (EditText) form.findViewById(R.id.accident_desc);
        assertEquals("前车急刹", desc.getText().toString());
        desc.setText("前车急刹，我方追尾");
        form.findViewById(R.id.detail_mode).performClick();
        // Going back to detail mode sets state 1, and the edited text shows in the remark.
        assertEquals(1, r.getDisposalState());
        assertEquals("前车急刹，我方追尾", text(form, R.id.accident_remark));

        // Leaving asks first: staying keeps the form, leaving without saving stores nothing.
        edit.findViewById(R.id.back).performClick();
        // The neutral choice means stay, so the editor keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_neutral).performClick();
        assertFalse(edit.isFinishing());
        // The back key brings up the same leave dialog as the back button.
        edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        // The negative choice leaves without saving and finishes with RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_nagetive).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        // The stored record still holds its seeded memo, liability and state, so none of the
        // form's changes were written.
        AccidentRecordData stored = (AccidentRecordData) AccidentRecordDao.getInstance(edit).getAllRecords().get(0);
        assertEquals("前车急刹", stored.getMemo());
        assertEquals(4099, stored.getLiability());
        assertEquals(1, stored.getDisposalState());
    }
}
