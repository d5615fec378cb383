/*
 * Shows one image at a time from Photo_Gallery.mThumbIds, starting at the index passed as the
 * intent extra "position". The prev and next arrows and horizontal flings all step the shared
 * index j within bounds, reload the image, and hide the arrow at either end. The share button
 * saves the currently drawn image as a JPEG in external storage, under a name built from the
 * random number no, and offers it through an ACTION_SEND chooser. Every step deletes the file
 * named from the current no.
 */
package com.norrivo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Gallery_ImageView extends BaseActivity {
	ViewFlipper viewFlipper;
	/**
	 * A fling counts when horizontal travel exceeds 120 pixels and horizontal speed exceeds 200
	 * pixels per second; it is ignored once vertical drift exceeds 250 pixels.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	ImageView thumb_imgview, share;
	Button b_wall, b_home;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	ImageView prev, next;
	/**
	 * no is the random number in the last shared file's name (0 before the first share); j is the
	 * index of the image on screen.
	 */
	int no, j;

	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_imageview);

		// The starting intent must carry an int extra "position"; getExtras() returns null when
		// there are no extras, and this line would then throw.
		j = getIntent().getExtras().getInt("position");
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		thumb_imgview = (ImageView) findViewById(R.id.selected_imageview);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				Random rand = new Random();
				// nextInt() spans the whole int range, so a name can hold a minus sign; for
				// example, -42 gives a-42b.jpg.
				no = rand.nextInt();

				Bitmap icon;

				// The bitmap is the view's drawing cache, so the shared image is what the
				// ImageView currently draws, at its on-screen size.
				thumb_imgview.setDrawingCacheEnabled(true);
				icon = thumb_imgview.getDrawingCache();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

				File file = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "a" + Integer.toString(no)
						+ "b.jpg");

				Log.e("..file..", file.toString());

				try {

					// createNewFile returns false for an existing file, and the stream below then
					// overwrites it.
					file.createNewFile();

					FileOutputStream fo = new FileOutputStream(file);
					try {
						fo.write(bytes.toByteArray());
						fo.flush();
					} finally {
						fo.close();
					}
				} catch (IOException e) {
					// Nothing is shared when the image could not be saved.
					e.printStackTrace();
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				Uri uri = Uri.fromFile(file);
				Log.e("url", uri.toString());
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(shareIntent, "Share via"));

			}

		});

		imageLoader.displayImage(Photo_Gallery.mThumbIds[j].toString(),
				thumb_imgview, Helper.options);

		gestureDetector = new GestureDetector(new MyGestureDetector());
		prev = (ImageView) findViewById(R.id.left_arrow_imageview);
		next = (ImageView) findViewById(R.id.right_arrow_imageview);

		// hide the arrow that has no image behind it
		if (j > 0 && Photo_Gallery.mThumbIds.length - 1 > j) {
			next.setVisibility(View.VISIBLE);
			prev.setVisibility(View.VISIBLE);
		} else if (j == 0) {
			prev.setVisibility(View.INVISIBLE);
		}
		if (j == (Photo_Gallery.mThumbIds.length - 1)) {
			next.setVisibility(View.INVISIBLE);
		}

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file built from no is deleted before each step, and the result of delete()
				// is ignored, so a missing file changes nothing.
				File delete_file = new File(Environment.getExternalStorageDirectory(),
						"a" + Integer.toString(no) + "b.jpg");
				delete_file.delete();
				// The bound check keeps j at 0 or above; next is shown again because stepping back
				// always leaves an image after j.
				if (j > 0) {
					j--;
					imageLoader.displayImage(Photo_Gallery.mThumbIds[j]
							.toString(), thumb_imgview, Helper.options);
					next.setVisibility(View.VISIBLE);
					if (j > 0 && Photo_Gallery.mThumbIds.length - 1 > j) {
						next.setVisibility(View.VISIBLE);
						prev.setVisibility(View.VISIBLE);
					} else if (j == 0) {
						prev.setVisibility(View.INVISIBLE);
					}
				}

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				File delete_file = new File(Environment.getExternalStorageDirectory(),
						"a" + Integer.toString(no) + "b.jpg");
				delete_file.delete();

				// j only grows while an image follows it, so j stays at most length-1 and prev
				// becomes visible.
				if ((Photo_Gallery.mThumbIds.length - 1) > j) {
					j++;

					imageLoader.displayImage(Photo_Gallery.mThumbIds[j]
							.toString(), thumb_imgview, Helper.options);
					prev.setVisibility(View.VISIBLE);
					if (j > 0 && Photo_Gallery.mThumbIds.length - 1 > j) {
						next.setVisibility(View.VISIBLE);
						prev.setVisibility(View.VISIBLE);
					} else if (j == (Photo_Gallery.mThumbIds.length - 1)) {
						next.setVisibility(View.INVISIBLE);
					}
				}

			}

		});

	}

	// gesture section
	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity go to the detector, which calls onFling below.
		return gestureDetector.onTouchEvent(event);
	}

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
			implements GestureDetector.OnGestureListener {

		@SuppressLint("SdCardPath")
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A drift above 250 pixels vertically rejects the gesture before any horizontal
				// test.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return false;
				}

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					if (Photo_Gallery.mThumbIds.length - 1 > j) {

						File delete_file = new File(Environment.getExternalStorageDirectory(),
								"a" + Integer.toString(no) + "b.jpg");
						delete_file.delete();

						j++;
						imageLoader.displayImage(Photo_Gallery.mThumbIds[j]
								.toString(), thumb_imgview, Helper.options);
						prev.setVisibility(View.VISIBLE);
						if (j == (Photo_Gallery.mThumbIds.length - 1))
							next.setVisibility(View.INVISIBLE);

					}

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// left to right swipe

					if (j > 0) {

						File delete_file = new File(Environment.getExternalStorageDirectory(),
								"a" + Integer.toString(no) + "b.jpg");
						delete_file.delete();

						j--;
						imageLoader.displayImage(Photo_Gallery.mThumbIds[j]
								.toString(), thumb_imgview, Helper.options);
						next.setVisibility(View.VISIBLE);
						if (j == 0)
							prev.setVisibility(View.INVISIBLE);

					}
				}
			} catch (Exception e) {

			}

			// false is returned in every branch, so the fling is never reported as consumed.
			return false;
		}
	}

}
