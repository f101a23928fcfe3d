/*
 * Lets the user swipe through images given as URLs in the intent, with a dot indicator under the
 * pager. The adapter loads each page's image with Glide and records its bitmap, page position and
 * guessed file name in loadedImages. onOptionsItemSelected looks up the current page's entry there
 * before saving or sharing. Both actions therefore do nothing until that page has finished
 * loading. Share writes to a fixed file and hands it to a chooser.
 */
package com.galraria.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galraria.R;
import com.galraria.model.SlideImage;
import com.galraria.utils.AppUtils;
import com.galraria.utils.CirclePageIndicator;

import core.ui.base.BaseActivity;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Full-screen pager over the IMAGES URL list, opened at EXTRA_START_POSITION. Save and share act on
 * the bitmap of the page currently shown.
 */
public class ImageSlideActivtiy extends BaseActivity {


    /**
     * Stays empty when the IMAGES extra is missing, so the pager then has no pages.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    int startPosition = 0;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.pager)
    ViewPager myPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    /**
     * Both are reset and refilled from loadedImages on every menu selection.
     */
    private Bitmap currentBitmap;
    private String imageName;
    /**
     * Appended to by Glide callbacks and searched by page position in onOptionsItemSelected.
     */
    private ArrayList<SlideImage> loadedImages = new ArrayList<>();

    /**
     * Compresses the bitmap to JPEG at quality 100 and writes it to image.jpg at the external
     * storage root. A second share overwrites that same file. It then sends it as a file Uri
     * through a chooser. On IOException it shows a toast and returns without starting the chooser.
     */
    private void shareBitmap(Bitmap bitmap) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
        try {
            // createNewFile does nothing if the file exists; the FileOutputStream below truncates
            // it either way.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to share the image.", Toast.LENGTH_SHORT).show();
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

        startActivity(Intent.createChooser(share, "Share Image"));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.slider_layout;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);

        if (getIntent().getStringArrayListExtra("GalraRia.intent.extra.IMAGES") != null) {
            imageUrls = getIntent().getStringArrayListExtra("GalraRia.intent.extra.IMAGES");
            // getInt gives 0 when the start position extra is absent.
            startPosition = getIntent().getExtras().getInt(AppUtils.EXTRA_START_POSITION);
            invalidateOptionsMenu();
        }

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        ImageSlidePagerAdapter adapter = new ImageSlidePagerAdapter(this, imageUrls);
        myPager.setAdapter(adapter);
        // Called after setAdapter, so the index is checked against the adapter's count and clamped
        // into range.
        myPager.setCurrentItem(startPosition);
        mIndicator.setViewPager(myPager);
        // Indicator sizes are dp times density: at density 2.0 the dot radius is 8 px and the
        // stroke 4 px.
        final float density = getResources().getDisplayMetrics().density;
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        mIndicator.setRadius(4 * density);
        mIndicator.setPageColor(getResources().getColor(android.R.color.white));

        mIndicator.setStrokeColor(Color.BLACK);
        mIndicator.setStrokeWidth(2 * density);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_menu_image_share, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int currentItem = myPager.getCurrentItem();

        // Only the current page's image counts: while it has not finished loading both stay null,
        // so save writes nothing and returns false and share does nothing.
        currentBitmap = null;
        imageName = null;
        if (loadedImages.size() > 0) {
            for (int i = 0; i < loadedImages.size(); i++) {
                if (loadedImages.get(i).getPosition() == currentItem) {
                    currentBitmap = loadedImages.get(i).getBitmap();
                    imageName = loadedImages.get(i).getName();
                    break;
                }
            }

        }

        switch (menuItem.getItemId()) {
            case R.id.action_save:
                // The SchoolApp directory at the external storage root is created if missing, even
                // when no bitmap is ready to save.
                String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SchoolApp";
                File myDir = new File(root);

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name is "SchoolApp" plus the name guessed from the URL: an image named
                // photo.jpg is saved as SchoolAppphoto.jpg.
                String fname = "SchoolApp" + imageName;
                File file = new File(myDir, fname);

                if (currentBitmap == null)
                    return false;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG compression is lossless, so the quality value 85 has no effect on the
                    // output.
                    currentBitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                    out.flush();
                    out.close();


                    Toast.makeText(ImageSlideActivtiy.this, "Image saved to gallery successfully.",
                            Toast.LENGTH_SHORT).show();
                    // Ask the media scanner to add the saved file so the image shows up
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);


                } catch (Exception e) {
                    // Any failure while writing returns false with no toast shown.
                    e.printStackTrace();
                    return false;
                }
                break;
            case R.id.action_share:
                if (currentBitmap != null) {
                    shareBitmap(currentBitmap);
                }


                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Every other item, handled or not, reports true.
        return true;
    }


    /**
     * One page per URL. Each page inflates zoom_image_view and starts its own Glide load, whose
     * result is shown and also recorded for save and share.
     */
    class ImageSlidePagerAdapter extends PagerAdapter {

        ArrayList<String> imageUrls;
        Activity activity;

        public ImageSlidePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }


        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page view only; entries in loadedImages for that position are kept.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final LayoutInflater mInflater = (LayoutInflater) ImageSlideActivtiy.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = mInflater.inflate(R.layout.zoom_image_view, null);

            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.myZoomageView);


            imageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            // Spaces become %20 before both the name guess and the load, so ".../my pic.jpg" is
            // handled as ".../my%20pic.jpg". The tag carries the guessed name into the Glide
            // callback.
            imageView.setTag(URLUtil.guessFileName(ImageSlideActivtiy.this.imageUrls.get(position).replace(" ", "%20"),
                    null, null));

            // Glide delivers the bitmap to this SimpleTarget on the main thread once loading
            // finishes; until then the page shows no image.
            com.bumptech.glide.Glide.with(activity).asBitmap().load(ImageSlideActivtiy.this.imageUrls.get(position).replace(" ", "%20"))

                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap
                                                  loadedImage, Transition<? super Bitmap> bitmapGlideAnimation) {
                            imageView.invalidate();

                            // Every load is kept. A recreated page adds another entry for its
                            // position, holding the same image, and lookup takes the first
                            // match.
                            loadedImages.add(new SlideImage(position, loadedImage, (String) imageView.getTag()));

                            imageView.setImageBitmap(loadedImage);

                        }
                    });


            // The page view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(imageLayout);
            return imageLayout;

        }

    }


}
