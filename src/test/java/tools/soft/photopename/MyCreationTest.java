/*
 * Fills the album folder with files of chosen sizes and types, then opens My Creation through the
 * home's button. The tests check which files become rows, how a size is shown, and what zoom,
 * back, share and delete do. Every test shares the setup's four files. The rows follow the static
 * IMAGEALLARY list of paths, so positions are looked up in it rather than assumed.
 */
package tools.soft.photopename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.soft.photopename.aaaaaaa.activities.MyCreationActivity;
import tools.soft.photopename.aaaaaaa.activities.SplashActivity;
import tools.soft.photopename.aaaaaaa.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * The folder the screen is expected to read; the tests assume it matches Util.ALBUM under
     * Pictures.
     */
    private File album = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Pe Name");
    private MyCreationActivity myCreation;
    private RecyclerView rows;

    /**
     * Only the length and extension matter, so the file is filled with zero bytes.
     */
    private File write(String name, int bytes) throws Exception {
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Before
    public void openFromHome() throws Exception {
        // Of the four files, only first.jpg and second.png are expected in the list: tiny.jpg is
        // exactly 1024 bytes and notes.txt is not an image.
        album.mkdirs();
        write("first.jpg", 2100);
        write("second.png", 4096);
        write("tiny.jpg", 1024);
        write("notes.txt", 4096);
        Globals.setPrefBoolean(RuntimeEnvironment.getApplication(), Globals.TOKEN, true);
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        home.findViewById(R.id.btnMyCreation).performClick();
        myCreation = AppHost.open(shadowOf(home).getNextStartedActivity());
        rows = myCreation.findViewById(R.id.rv_mycreation);
    }

    @Test
    public void listsTheImagesOverOneKilobyteAndZoomsOne() {
        assertEquals(2, rows.getChildCount());
        assertEquals(2, MyCreationActivity.IMAGEALLARY.size());
        assertTrue(MyCreationActivity.IMAGEALLARY.containsAll(Arrays.asList(
                new File(album, "first.jpg").toString(), new File(album, "second.png").toString())));
        // The test does not fix the list's order, so the row for second.png is found by its index
        // in IMAGEALLARY.
        int second = MyCreationActivity.IMAGEALLARY.indexOf(new File(album, "second.png").toString());
        // 4096 bytes divided by 1024 gives the "4 KB" label.
        assertEquals("4 KB", ((TextView) rows.getChildAt(second).findViewById(R.id.img_size)).getText());

        rows.getChildAt(second).findViewById(R.id.iv_creationimage).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom));
        myCreation.findViewById(R.id.iv_back).performClick();
        assertTrue(myCreation.isFinishing());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() {
        rows.getChildAt(0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(myCreation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a file Uri of the first path in IMAGEALLARY, matching row 0.
        assertEquals(Uri.fromFile(new File(MyCreationActivity.IMAGEALLARY.get(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() {
        File first = new File(MyCreationActivity.IMAGEALLARY.get(0));
        rows.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work the delete queued on the main looper run before the file and row
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, rows.getChildCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Deleting the last row empties the list, and that is when the empty-list toast is
        // expected; the first delete showed none.
        rows.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
