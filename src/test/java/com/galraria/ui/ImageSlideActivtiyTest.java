/*
 * Tests the full-screen image viewer with real PNGs stored on the test server, each told apart by
 * its width once decoded. storeImage uploads a file, open starts the viewer as the details screen
 * does, and shown reports whether every page the pager holds has drawn its image. The tests cover
 * the starting page, saving into a SchoolApp folder under a SchoolApp name prefix, the media
 * scanner handoff and the share chooser. They also check saving after pages are rebuilt, and that
 * neither save nor share acts while the current page has no image.
 */
package com.galraria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galraria.R;
import com.galraria.ServerTestCase;
import com.galraria.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ImageSlideActivtiyTest extends ServerTestCase {

    /** Stores a width x 20 PNG on the server under Pics/ and answers its URL. */
    private String storeImage(String name, int width) throws Exception {
        // The TestPics.php upload comes first so the POST below has a target; the PNG is then sent
        // as the multipart field named file, under the given name.
        school.upload("TestPics.php", "Pics/");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the width varies, the height being 20, so a decoded file's width names which image
        // it came from; for example, 50 means second.png.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        // execute blocks until the server answers, so the file is stored before the viewer asks
        // for it; the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(school.baseUrl() + "TestPics.php").post(body).build()).execute().close();
        return school.baseUrl() + "Pics/" + name;
    }

    /** The viewer as ViewDetailsActivity opens it for the tapped image. */
    private ImageSlideActivtiy open(ArrayList<String> images, int tapped) {
        Intent intent = new Intent(context, ImageSlideActivtiy.class)
                .putStringArrayListExtra("GalraRia.intent.extra.IMAGES", images)
                .putExtra(AppUtils.EXTRA_START_POSITION, tapped);
        return Robolectric.buildActivity(ImageSlideActivtiy.class, intent).setup().get();
    }

    /**
     * True only when the pager holds at least one page and every held page's zoom view has a
     * drawable. Pages the pager has not made are not looked at.
     */
    private static boolean shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i).findViewById(R.id.myZoomageView)).getDrawable() == null) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    @Test
    public void opensOnTheTappedImageAndSavesAndSharesIt() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(storeImage("first.png", 30), storeImage("second.png", 50)));
        ImageSlideActivtiy activity = open(images, 1);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> shown(pager));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save)));
        // The saved name is the SchoolApp prefix joined directly to the image's file name, inside
        // a SchoolApp folder. A width of 50 proves the tapped second.png was saved rather than
        // first.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "SchoolApp/SchoolAppsecond.png");
        assertEquals(50, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser wrapping the ACTION_SEND intent, so the send intent is
        // read from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(50, BitmapFactory.decodeFile(shared.getPath()).getWidth());
    }

    @Test
    public void aSavedImageIsHandedToTheMediaScanner() throws Exception {
        ImageSlideActivtiy activity = open(new ArrayList<>(Arrays.asList(storeImage("first.png", 30))), 0);
        waitUntil(() -> shown(activity.findViewById(R.id.pager)));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save)));
        File saved = new File(Environment.getExternalStorageDirectory(), "SchoolApp/SchoolAppfirst.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }

    @Test
    public void savesThePageShownAfterThePagerHasMadeSomePagesAgain() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Widths run 10 to 50, so page5.png is the only one 50 pixels wide.
            images.add(storeImage("page" + i + ".png", 10 * i));
        }
        ImageSlideActivtiy activity = open(images, 0);
        ViewPager pager = activity.findViewById(R.id.pager);
        // the pager drops the pages away from the one shown and makes them again on the way back
        for (int page : new int[]{2, 0, 4}) {
            // Each jump is instant and comes only after the held pages have drawn. Ending at index
            // 4 means the save must write the fifth image, 50 pixels wide.
            waitUntil(() -> shown(pager));
            pager.setCurrentItem(page, false);
        }
        waitUntil(() -> shown(pager));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save)));
        File saved = new File(Environment.getExternalStorageDirectory(), "SchoolApp/SchoolApppage5.png");
        assertEquals(50, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void savesNothingWhileTheShownImageHasNotLoaded() throws Exception {
        // The second URL names a file that was never stored, so its page never gets a drawable.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(storeImage("first.png", 30), school.baseUrl() + "Pics/missing.png"));
        ImageSlideActivtiy activity = open(images, 0);
        ViewPager pager = activity.findViewById(R.id.pager);
        waitUntil(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.myZoomageView)).getDrawable() != null);
        // One share while the first image shows, with its chooser taken off the queue, so the null
        // check at the end passes only if the later share starts nothing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        shadowOf(activity).getNextStartedActivity();
        pager.setCurrentItem(1);

        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SchoolApp/SchoolAppfirst.png").exists());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
