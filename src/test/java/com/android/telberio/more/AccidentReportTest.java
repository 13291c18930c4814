/*
 * Drives the accident-report screens end to end under Robolectric. The main test goes from the
 * home tile through the empty record list into the record editor. There it adds a photo, an audio
 * clip and a video, fetches the place and fills the claim form. It then saves on back and checks
 * the list row, the stored record and the files in the record's folder. Helpers reach a ViewPager
 * page by its fragment tag after idling the main looper, and read TextView text. Other tests cover
 * cancelling a recording, the insurer phone list with its call intents, and the two-tab claim
 * guide.
 */
package com.android.telberio.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.AccidentRecordActivity;
import com.android.telberio.activity.AccidentReportActivity;
import com.android.telberio.activity.EditRecordActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.InsurancePhoneActivity;
import com.android.telberio.activity.MoreActivity;
import com.android.telberio.activity.RecordAudioActivity;
import com.android.telberio.activity.ReportProcessActivity;
import com.android.telberio.database.AccidentRecordDao;
import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The accident report from the "more" screen: a new record with its evidence (photo, recording,
 * video, place) and its claim data, saved and listed among the records.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest {

    /** The media store, which knows only the video that the camera app recorded (at its own uri). */
    public static class MediaStandIn extends ContentProvider {
        /**
         * The uri the test hands back as the video result's data. Only this exact uri gets a row,
         * so a query for any other uri returns an empty cursor that still has both columns.
         */
        static final Uri VIDEO = Uri.parse("content://media/external/video/media/1");
        /**
         * Static so the test can set it before the provider is built. It fills the DATA column of
         * the one row and stays null until set, for every later test in the same JVM.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored, so every caller gets the _ID and
            // DATA columns whatever it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            if (uri.equals(VIDEO)) {
                cursor.addRow(new Object[] {1, path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates any missing parent folders, then writes size zero bytes, replacing an existing file.
     * Only the file's presence and length matter to the tests. If the folder cannot be made, the
     * stream constructor throws IOException.
     */
    static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Idles the main looper first so pending fragment transactions from activity setup or a tab
     * click have run. Then it looks the page up by the "android:switcher:<pagerId>:<index>" tag
     * that FragmentPagerAdapter gives its pages, so index 0 is the first page. The result is null
     * if that page has not been added.
     */
    static Fragment page(EditRecordActivity edit, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return edit.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    /**
     * Casts the found view to TextView. This throws ClassCastException if the id names another
     * kind of view, and NullPointerException if the id is not under root.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reportAnAccident() throws Exception {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_moreLayout).performClick();
        MoreActivity more = Jobs.next(home, MoreActivity.class);
        more.findViewById(R.id.accident_report).performClick();
        AccidentReportActivity report = Jobs.next(more, AccidentReportActivity.class);
        report.findViewById(R.id.accident_history).performClick();
        AccidentRecordActivity records = Jobs.next(report, AccidentRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.accident_records_list);
        TestServer.await(() -> list.getAdapter() != null);
        // The list starts empty, so the single row expected after saving is the record made here.
        assertEquals(0, list.getAdapter().getCount());

        records.findViewById(R.id.add_accident_record).performClick();
        // Peek leaves the request in place for Jobs.next, and keeps its intent so the editor's
        // result can be delivered back to the list screen after saving.
        IntentForResult editRequest = shadowOf(records).peekNextStartedActivityForResult();
        EditRecordActivity edit = Jobs.next(records, EditRecordActivity.class);
        Fragment scene = page(edit, 0);
        // The record's folder. Each piece of evidence must end up here, and the final check counts
        // exactly three entries in it.
        String dir = edit.getAccidentRecord().getRecordDataPath();
        GridView grid = (GridView) scene.getView().findViewById(R.id.forensicsImageGrid);

        // A photo: the camera app writes where the app asks.
        scene.getView().findViewById(R.id.forensicsAddImageBtn).performClick();
        // Unlike peek, get consumes this request, so the next lookup returns the request started
        // by the audio button.
        IntentForResult photo = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        // The EXTRA_OUTPUT uri is a file uri, and its path is where the app expects the photo. The
        // next line checks that this path is inside the record's folder.
        File photoFile = new File(((Uri) photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(dir, photoFile.getParent());
        write(photoFile, 1000);
        // The file is written before RESULT_OK arrives with no data, and the grid count rises to 1
        // at once, with no waiting.
        shadowOf(edit).receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());

        // A recording through the app's recorder screen.
        scene.getView().findViewById(R.id.forensicsAddAudioBtn).performClick();
        IntentForResult audioRequest = shadowOf(edit).getNextStartedActivityForResult();
        // Built from the request's own intent, so the recorder gets the same "filePath" extra the
        // editor chose.
        RecordAudioActivity audio = Robolectric.buildActivity(RecordAudioActivity.class, audioRequest.intent).setup().get();
        audio.findViewById(R.id.recordBtn).performClick();
        // Written after recording starts and before the finish button, so the file exists when the
        // recorder hands its result back.
        write(new File(audioRequest.intent.getStringExtra("filePath")), 500); // what the microphone gave
        audio.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(audio.isFinishing());
        // The result code is whatever the recorder screen set when it finished, and no data intent
        // is passed back.
        shadowOf(edit).receiveResult(audioRequest.intent, shadowOf(audio).getResultCode(), null);
        assertEquals(2, grid.getAdapter().getCount());

        // A video: the camera app keeps it in its own folder and the app moves it over.
        scene.getView().findViewById(R.id.forensicsAddVideoBtn).performClick();
        IntentForResult video = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        // The video is placed under the root's DCIM folder, outside the record's folder. Only the
        // app's handling of the result can make a file named VID_1.mp4 appear there, which the
        // check at the end of this block confirms.
        File recorded = new File(StoragePaths.rootDir, "DCIM/VID_1.mp4");
        write(recorded, 2000);
        MediaStandIn.path = recorded.getPath();
        // Registered under the "media" authority, which MediaStore content uris use, so the app's
        // query for the returned uri reaches MediaStandIn. It must exist before the result below
        // is delivered.
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaStandIn.class).create(info);
        shadowOf(edit).receiveResult(video.intent, Activity.RESULT_OK,
                new Intent().setData(MediaStandIn.VIDEO));
        // Unlike the photo and the audio, the third grid item is waited for rather than checked at
        // once.
        TestServer.await(() -> grid.getAdapter().getCount() == 3);
        assertTrue(new File(dir, "VID_1.mp4").isFile());

        // The place, from the location service.
        scene.getView().findViewById(R.id.forensicsSubmitBtn).performClick();
        // The submit button starts the location lookup, and the description text changes only when
        // the answer comes back.
        TestServer.await(() -> text(scene.getView(), R.id.forensicsAccidentDescriptionTxt).equals("北京"));

        // The claim data.
        edit.findViewById(R.id.second_tab).performClick();
        // The tab click switches the pager, and page idles the looper so the second fragment's
        // view exists before it is used.
        Fragment claim = page(edit, 1);
        android.view.View form = claim.getView();
        form.findViewById(R.id.accident_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        form.findViewById(R.id.accident_insurance).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.accident_license)).setText("RPT2024001");
        // The toggle and the responsibility choice decide the saved liability and disposal state,
        // whose exact values are asserted at the end.
        form.findViewById(R.id.accident_mode_toggle).performClick();
        form.findViewById(R.id.no_responsibility).performClick();
        ((EditText) form.findViewById(R.id.accident_remark)).setText("路口等灯被追尾");
        assertEquals("刮擦", text(form, R.id.accident_type));
        assertEquals("中国平安", text(form, R.id.accident_insurance));

        edit.findViewById(R.id.back).performClick();
        // Back opens a confirmation dialog, and its positive button finishes the editor. The
        // assertions below show the record was saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        assertTrue(edit.isFinishing());
        // Delivers the editor's result through the request kept from peek, after which the list
        // reloads to one row.
        shadowOf(records).receiveResult(editRequest.intent, shadowOf(edit).getResultCode(), null);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("刮擦", text(row, R.id.accident_record_item_subtitleview));
        // The time view joins two labels with a tab character.
        assertEquals("已处理\t对方全责", text(row, R.id.accident_record_item_timeview));

        // With the list empty at the start, the first stored record is the one made in this test.
        AccidentRecordData saved = (AccidentRecordData) AccidentRecordDao.getInstance(edit).getAllRecords().get(0);
        assertEquals("中国平安", saved.getInsuranceCompany());
        assertEquals("RPT2024001", saved.getReportNumber());
        assertEquals("北京", saved.getAccidentDescription());
        assertEquals("路口等灯被追尾", saved.getMemo());
        assertEquals(4098, saved.getLiability());
        assertEquals(1, saved.getDisposalState());
        // Exactly three files: the photo, the audio and the video's copy. Any other file left in
        // the folder would fail the count.
        List<String> files = Arrays.asList(new File(dir).list());
        assertEquals(3, files.size());
        assertTrue(files.contains("VID_1.mp4"));
    }

    /**
     * Opens the report screen through MoreTest.more(), for the tests that do not need the record
     * list.
     */
    static AccidentReportActivity report() {
        MoreActivity more = MoreTest.more();
        more.findViewById(R.id.accident_report).performClick();
        return Jobs.next(more, AccidentReportActivity.class);
    }

    @Test
    public void backWhileRecordingAndCancelReleasesTheMicrophone() throws Exception {
        // A recorder screen started directly, with a target file under the storage root, without
        // going through the editor.
        File take = new File(StoragePaths.rootDir, "take.amr");
        RecordAudioActivity audio = Robolectric.buildActivity(RecordAudioActivity.class,
                new Intent().putExtra("filePath", take.getPath())).setup().get();
        audio.findViewById(R.id.recordBtn).performClick();
        // Reads the private "recorder" field by reflection to get the very instance the screen
        // uses. Renaming that field breaks this test.
        Field field = RecordAudioActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(audio);
        // Back while recording opens a dialog, and the negative button then cancels the take and
        // finishes the screen.
        audio.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_with_message_button_nagetive).performClick();
        assertTrue(audio.isFinishing());
        // After cancelling, the recorder's shadow must report the released state.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void insurerPhones() throws Exception {
        AccidentReportActivity report = report();
        report.findViewById(R.id.insurance_phone).performClick();
        InsurancePhoneActivity phones = Jobs.next(report, InsurancePhoneActivity.class);
        ListView list = (ListView) phones.findViewById(R.id.insurance_list_view);
        // Thirteen insurers in total; the first row shows the selected layout's title and phone
        // button.
        assertEquals(13, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("中国人保财险", text(first, R.id.insurance_list_item_selected_title));
        assertEquals("95518", text(first, R.id.insurance_list_item_selected_button));

        // Clicking position 2 selects it, and position 0 then renders with the unselected layout's
        // title id instead.
        list.performItemClick(null, 2, 2);
        android.view.View third = list.getAdapter().getView(2, null, list);
        assertEquals("太平洋保险", text(third, R.id.insurance_list_item_selected_title));
        assertEquals("中国人保财险", text(list.getAdapter().getView(0, null, list), R.id.insurance_list_item_unselected_title));
        third.findViewById(R.id.insurance_list_item_selected_button).performClick();
        Intent call = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95500", call.getDataString());
        // After this Jobs call, the same button click still starts an intent carrying the same
        // tel: uri; its action is not checked.
        Jobs.callsFailButADialerIsThere();
        third.findViewById(R.id.insurance_list_item_selected_button).performClick();
        assertEquals("tel:95500", shadowOf(phones).getNextStartedActivity().getDataString());
    }

    @Test
    public void claimProcessGuide() {
        AccidentReportActivity report = report();
        report.findViewById(R.id.insurance_process).performClick();
        ReportProcessActivity guide = Jobs.next(report, ReportProcessActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.report_process_pager);
        // The right tab moves the pager to page 1, and the left tab at the end moves it back to 0.
        guide.findViewById(R.id.right_tab_view).performClick();
        assertEquals(1, pager.getCurrentItem());

        ExpandableListView cases = (ExpandableListView) guide.findViewById(R.id.report_process_list);
        ExpandableListAdapter adapter = cases.getExpandableListAdapter();
        // Five case groups. Group 3's child is built from three string resources joined in order,
        // while group 4's child is one resource returned directly by getChild.
        assertEquals(5, adapter.getGroupCount());
        assertEquals("双方事故（我方无责）", adapter.getGroup(3));
        cases.expandGroup(3);
        assertTrue(cases.isGroupExpanded(3));
        // A null convertView makes the adapter build a fresh view, which must be a TextView.
        String steps = ((TextView) adapter.getChildView(3, 0, true, null, cases)).getText().toString();
        assertEquals(guide.getString(R.string.report_def_detail) + guide.getString(R.string.report_non_def_detail)
                + guide.getString(R.string.report_non_fault_detail), steps);
        assertEquals(guide.getString(R.string.report_disagree_detail), adapter.getChild(4, 0));

        guide.findViewById(R.id.left_tab_view).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
