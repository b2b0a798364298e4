/*
 * Lets a user trace each of 26 capital-letter images with a finger, playing a matching sound for
 * each. onCreate shows the current image as the ImageView's background and lays a transparent
 * bitmap the size of the screen over it as the view's image. onTouch draws the shared Path onto
 * that bitmap with the shared Paint. The arrow handlers move count through both parallel arrays,
 * wiping the drawing and swapping the sound, while the pencil and eraser handlers reconfigure the
 * Paint. Home and back both return to MainActivity.
 */
package com.pridalin.writeabc123;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Capital extends Activity implements View.OnTouchListener, MediaPlayer.OnCompletionListener
{
	/**
	 * Index into traceimage and imgsound; the arrow handlers keep it within 0 to 25 by hiding
	 * whichever arrow would step past an end.
	 */
	public int count = 0;
	/**
	 * Draws into bitmap, which is the layer the user's strokes land on.
	 */
	Canvas canvas;
	private Paint paint = new Paint();
	/**
	 * Holds every stroke since the last reset and is redrawn whole on each move.
	 */
	private Path path = new Path();
	public 	Button pencil, eraser, leftarrow, rightarrow;
	public ImageView traceview;
	public Animation fadein, fadeout;
	Bitmap bitmap;
	public float density;
	public MediaPlayer mp;
	public String screenName = "Capital Screen";
	
	/**
	 * Entry i here pairs with entry i of imgsound; both hold 26 ids so count can index either.
	 */
	public int[] traceimage =
	{ R.drawable.capital_01, R.drawable.capital_02,R.drawable.capital_03,
		R.drawable.capital_04, R.drawable.capital_05, R.drawable.capital_06,
		R.drawable.capital_07, R.drawable.capital_08, R.drawable.capital_09,
		R.drawable.capital_10, R.drawable.capital_11, R.drawable.capital_12, 
		R.drawable.capital_13, R.drawable.capital_14, R.drawable.capital_15, 
		R.drawable.capital_16, R.drawable.capital_17, R.drawable.capital_18,
		R.drawable.capital_19,R.drawable.capital_20, R.drawable.capital_21, 
		R.drawable.capital_22, R.drawable.capital_23, R.drawable.capital_24,
		R.drawable.capital_25, R.drawable.capital_26	
	};
	public int[] imgsound = 
	{ R.raw.sound_a, R.raw.sound_b, R.raw.sound_c, R.raw.sound_d, R.raw.sound_e, 
		R.raw.sound_f, R.raw.sound_g,	R.raw.sound_h, R.raw.sound_i, R.raw.sound_j,
		R.raw.sound_k, R.raw.sound_l, R.raw.sound_m, R.raw.sound_n, R.raw.sound_o, 
		R.raw.sound_p, R.raw.sound_q,	R.raw.sound_r, R.raw.sound_s, R.raw.sound_t,
		R.raw.sound_u, R.raw.sound_v, R.raw.sound_w, R.raw.sound_x, R.raw.sound_y, 
		R.raw.sound_z
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		
		traceview = findViewById(R.id.imageView1);
		leftarrow = findViewById(R.id.button1);
		rightarrow = findViewById(R.id.button2);
		pencil  = findViewById(R.id.button5);
		eraser  = findViewById(R.id.button4);
		
		traceview.setBackgroundResource(traceimage[count]);
		
		// A new player is made for each item; the arrow handlers release the old one before
		// replacing it.
		mp = MediaPlayer.create(this, imgsound[count]);
		mp.start();
		mp.setOnCompletionListener(this);
		
		// Get tracker.
		Tracker t = ((Analytic) getApplication()).getTracker(Analytic.TrackerName.APP_TRACKER);		
		// Set screen name.
		t.setScreenName(screenName);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		AdView adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // count is 0 at this point, so the left arrow starts hidden.
	    if (count == 0)
		{
			leftarrow.setVisibility(View.GONE);
		}		
		
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		currentDisplay.getSize(displaySize);

		density = this.getResources().getDisplayMetrics().density;

		// The drawing layer matches the display size in pixels and starts fully transparent, so
		// the letter behind it shows until strokes are drawn.
		bitmap = Bitmap.createBitmap(displaySize.x, displaySize.y, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);

		// Stroke width in pixels is picked by exact match on screen density; density 2 gives 50,
		// and a density not listed, such as 2.5, falls to 40.
		if (density == 0.75) {
			paint.setStrokeWidth(30);
		} else if (density == 1) {
			paint.setStrokeWidth(35);
		} else if (density == 1.3312501f) {
			paint.setStrokeWidth(35);
		} else if (density == 1.5) {
			paint.setStrokeWidth(35);
		} else if (density == 2) {
			paint.setStrokeWidth(50);
		} else if (density == 3) {
			paint.setStrokeWidth(60);
		} else if (density == 4) {
			paint.setStrokeWidth(70);
		} else {
			paint.setStrokeWidth(40);
		}
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	
		// The bitmap is the image and the letter the background, so strokes appear over the
		// letter.
		traceview.setImageBitmap(bitmap);
		traceview.setOnTouchListener(this);
	}

	/**
	 * Down starts a new subpath without clearing earlier strokes; each move extends it, redraws
	 * the whole path onto the bitmap and invalidates so the view repaints. Other actions,
	 * including up, report unhandled.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean handled = true;
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN: 
				path.moveTo(x, y); 
				break;
			
			case MotionEvent.ACTION_MOVE: 
				path.lineTo(x, y);
				canvas.drawPath(path, paint);
				traceview.invalidate();
				break;
				
			default:
				handled = false;
				break;
		}
		return handled;
	}
	
	/**
	 * Steps back one item, wiping the bitmap and path before the new letter shows and releasing
	 * the old player before creating the next. Going from 25 to 24 shows the right arrow again;
	 * reaching 0 hides the left arrow so count stays at or above 0.
	 */
	public void leftclick(View v) 
	{
			count--;
			traceview.setBackgroundResource(traceimage[count]);
			bitmap.eraseColor(Color.TRANSPARENT);
			path.reset();
			traceview.invalidate();
			
			mp.release();
			mp = MediaPlayer.create(this, imgsound[count]);
			mp.start();
			mp.setOnCompletionListener(this);
				
			if(count<25)
			{
				rightarrow.setVisibility(View.VISIBLE);
			}

			if(count == 0)
			{
				leftarrow.setVisibility(View.GONE);
			}
	}

	/**
	 * Steps forward one item with the same wipe and sound swap; reaching 25 hides the right arrow,
	 * and moving from 0 to 1 brings the left arrow back.
	 */
	public void rightclick(View v)
	{		
			count++;
			traceview.setBackgroundResource(traceimage[count]);
			bitmap.eraseColor(Color.TRANSPARENT);
			path.reset();
			traceview.invalidate();
			
			mp.release();
			mp = MediaPlayer.create(this, imgsound[count]);
			mp.start();
			mp.setOnCompletionListener(this);	
			
			if(count == 25)
			{
				rightarrow.setVisibility(View.GONE);
			}
		
			if(count == 1)
			{
				leftarrow.setVisibility(View.VISIBLE);
			}				
	}
	
	/**
	 * Frees the player as soon as its sound finishes.
	 */
	public void onCompletion(MediaPlayer mp) 
	{
		mp.release();
	}
	
	/**
	 * With CLEAR, strokes set bitmap pixels back to transparent so the letter beneath shows again,
	 * and the 70 px width covers more per pass. The path is reset so earlier pencil strokes are
	 * not replayed in erase mode.
	 */
	public void eraserclick(View v)
	{		
		paint.setStrokeWidth(70);
		path.reset();
		paint.setAlpha(255);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		blink();
		clearanimation();
		eraser.startAnimation(fadein);
		eraser.startAnimation(fadeout);
	}
	
	/**
	 * Restores black ink, DARKEN mode and the same density-based width as onCreate, and resets the
	 * path so eraser strokes are not replayed as ink.
	 */
	public void pencilclick(View v) 
	{
		blink();
		clearanimation();
		pencil.startAnimation(fadein);
		pencil.startAnimation(fadeout);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		paint.setColor(Color.BLACK);
		path.reset();
		
		if (density == 0.75) 
		{
			paint.setStrokeWidth(30);
		} 
		else if (density == 1) 
		{
			paint.setStrokeWidth(35);
		} 
		else if (density == 1.3312501f) 
		{
			paint.setStrokeWidth(35);
		} 
		else if (density == 1.5) 
		{
			paint.setStrokeWidth(35);
		} 
		else if (density == 2) 
		{
			paint.setStrokeWidth(50);
		} 
		else if (density == 3) 
		{
			paint.setStrokeWidth(60);
		} 
		else if (density == 4) 
		{
			paint.setStrokeWidth(70);
		} 
		else 
		{
			paint.setStrokeWidth(40);
		}
	}

	public void homeclick(View v) 
	{
        Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		finish();
	}
	
	/**
	 * Builds fresh fade animations that repeat forever at 800 ms per cycle; the tool handlers call
	 * this before starting them on a button.
	 */
	public void blink() 
	{
		fadein = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fadein.setRepeatCount(Animation.INFINITE);
		fadein.setDuration(800);

		fadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		fadeout.setRepeatCount(Animation.INFINITE);
		fadeout.setDuration(800);
	}

	/**
	 * Stops blinking on both tool buttons so only the one just chosen blinks.
	 */
	public void clearanimation() 
	{
		pencil.clearAnimation();
		eraser.clearAnimation();
	}
    
    /**
     * Frees the player, the drawing bitmap and the graphics state as the activity ends.
     */
    protected void onDestroy()
    {
    	mp.release();
    	bitmap.recycle();
    	paint.reset();
    	path.reset();
    	traceview.destroyDrawingCache();
    	super.onDestroy();
    }

	/**
	 * Back opens MainActivity and finishes this one instead of the default behavior.
	 */
	public void onBackPressed() 
	{
	    Intent back = new Intent(this, MainActivity.class);
		startActivity(back);
		finish();
	}
	
	/**
	 * After any configuration change the activity asks for landscape again.
	 */
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig); 
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
	
	/**
	 * Paired with onStop so the analytics library sees when this screen starts and stops.
	 */
	public void onStart() 
	{
		super.onStart();
		// Report the activity start for analytics.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	public void onStop() 
	{
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}	
}
