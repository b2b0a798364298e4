/*
 * Runs a letter-tracing screen: a letter picture is set as the background of an image view, and
 * the finger draws onto a transparent bitmap laid over it. An index walks both the picture table
 * and the sound table, and the arrow buttons move it. Each letter change clears the drawing,
 * resets the path and plays that letter's sound. The pencil and eraser buttons switch the shared
 * Paint between drawing black and clearing pixels. Analytics screen views and a banner ad are also
 * set up on creation.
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

public class Small extends Activity implements View.OnTouchListener,MediaPlayer.OnCompletionListener {

	
	public ImageView traceview;
	public Button leftarrow,rightarrow,pencil,eraser;
	/**
	 * Index into both traceimage and imgsound. It is kept within 0..25 by hiding the left arrow at
	 * 0 and the right arrow at 25.
	 */
	public int count=0;
	public MediaPlayer mp;
	public Animation fadein,fadeout;
	public float density;
	Bitmap bitmap;
	Canvas canvas;
	private Paint paint = new Paint();
	private Path path = new Path();
	public String screenName="Small Screen";
	
	/**
	 * Parallel to imgsound: entry i is the picture for the letter whose sound is imgsound[i], so
	 * both arrays must keep the same length and order.
	 */
	public int[] traceimage= { R.drawable.small_01,
			R.drawable.small_02,
			R.drawable.small_03,
			R.drawable.small_04,
			R.drawable.small_05,
			R.drawable.small_06,
			R.drawable.small_07,
			R.drawable.small_08,
			R.drawable.small_09,
			R.drawable.small_10,
			R.drawable.small_11,
			R.drawable.small_12,
			R.drawable.small_13,
			R.drawable.small_14,
			R.drawable.small_15,
			R.drawable.small_16,
			R.drawable.small_17,
			R.drawable.small_18,
			R.drawable.small_19,
			R.drawable.small_20,
			R.drawable.small_21,
			R.drawable.small_22,
			R.drawable.small_23,
			R.drawable.small_24,
			R.drawable.small_25,
			R.drawable.small_26,
	};
	public int[] imgsound = { R.raw.sound_a,
			R.raw.sound_b,
			R.raw.sound_c,
			R.raw.sound_d,
			R.raw.sound_e,
			R.raw.sound_f,
			R.raw.sound_g,
			R.raw.sound_h,
			R.raw.sound_i,
			R.raw.sound_j,
			R.raw.sound_k,
			R.raw.sound_l,
			R.raw.sound_m,
			R.raw.sound_n,
			R.raw.sound_o,
			R.raw.sound_p,
			R.raw.sound_q,
			R.raw.sound_r,
			R.raw.sound_s,
			R.raw.sound_t,
			R.raw.sound_u,
			R.raw.sound_v,
			R.raw.sound_w,
			R.raw.sound_x,
			R.raw.sound_y,
			R.raw.sound_z,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		traceview = findViewById(R.id.imageView1);
		leftarrow = findViewById(R.id.button1);
		rightarrow = findViewById(R.id.button2);
		pencil = findViewById(R.id.button5);
		eraser = findViewById(R.id.button4);
		
		// Shows the first letter and plays its sound. The completion listener is set after start,
		// and it frees the player once playback ends.
		traceview.setBackgroundResource(traceimage[count]);
		mp = MediaPlayer.create(Small.this, imgsound[count]);
		mp.start();
		mp.setOnCompletionListener(this);
		
		Tracker t = ((Analytic) getApplication()).getTracker(Analytic.TrackerName.APP_TRACKER); 
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());
		
		AdView adView=findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// count is 0 on every fresh creation, so the left arrow starts hidden.
		if(count==0){
			leftarrow.setVisibility(View.GONE);
		}
		Display currentDisplay = getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		currentDisplay.getSize(displaySize);   
		density = getResources().getDisplayMetrics().density;
		
		// The bitmap is the full display size and starts transparent, so only strokes cover the
		// letter picture behind it.
		bitmap = Bitmap.createBitmap(displaySize.x, displaySize.y, Bitmap.Config.ARGB_8888);	
		canvas = new Canvas(bitmap);		
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);	

		// stroke width depends on screen density
		if(density==0.75){
			paint.setStrokeWidth(30f);
		}
		else if(density==1.0){
			paint.setStrokeWidth(35f);	
		}
		else if(density==1.3312501f){
			paint.setStrokeWidth(35f);	
		}
		else if(density==1.5){
			paint.setStrokeWidth(35f);	
		}
		else if(density==2){
			paint.setStrokeWidth(50f);	
		}
		else if(density==3){
			paint.setStrokeWidth(60f);	
		}
		else if(density==4){
			paint.setStrokeWidth(70f);	
		}
		else {
			paint.setStrokeWidth(40f);
		}

	
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		traceview.setImageBitmap(bitmap); 
		traceview.setOnTouchListener(this);
			
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		boolean result = false;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			path.moveTo(eventX, eventY);
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(eventX, eventY);
			canvas.drawPath(path, paint); 
			traceview.invalidate();
			result = true;
			break;
		}		
		return result;
	}
	/**
	 * Requires count > 0, which holds while the left arrow is visible. It clears the bitmap and
	 * the path so the previous letter's tracing does not remain.
	 */
	public void leftclick(View v){
		count--;
		traceview.setBackgroundResource(traceimage[count]);
		bitmap.eraseColor(Color.TRANSPARENT);	
		path.reset();
		traceview.invalidate();
		// A new player is created on every letter change; the previous one is released first so
		// that sounds don't play over each other.
		mp.release();
		mp = MediaPlayer.create(Small.this, imgsound[count]);
		mp.start();
		mp.setOnCompletionListener(this);
		// Moving back from the last letter makes the right arrow usable again.
		if(count<25){
			rightarrow.setVisibility(View.VISIBLE);
		}				
		if(count==0){
			leftarrow.setVisibility(View.GONE);
		}
	}
	/**
	 * Requires count < 25, which holds while the right arrow is visible, so traceimage[count]
	 * stays in range.
	 */
	public void rightclick(View v){
		count++;
		traceview.setBackgroundResource(traceimage[count]);
		bitmap.eraseColor(Color.TRANSPARENT);	
		path.reset();
		traceview.invalidate();
		mp.release();
		mp = MediaPlayer.create(Small.this, imgsound[count]);
		mp.start();
		mp.setOnCompletionListener(this);		
		if(count==25){
			rightarrow.setVisibility(View.GONE);
		}
		// Leaving the first letter makes the left arrow available.
		if(count==1){
			leftarrow.setVisibility(View.VISIBLE);
		}	
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the player that just finished, which is the field mp.
		mp.release();
		
	}
	/**
	 * Switches the paint to erasing: a 70f stroke in CLEAR mode removes the pixels under it. The
	 * path is reset first so the next redraw does not wipe earlier strokes.
	 */
	public void eraserclick(View v) {
		paint.setStrokeWidth(70f);
		path.reset();
		paint.setAlpha(0xFF);
		// CLEAR mode wipes the drawn pixels under the stroke
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		blink();
		clearanimation();
		eraser.startAnimation(fadein);
		eraser.startAnimation(fadeout);
	}
	
	public void pencilclick(View v) {	
	
		   blink();
		   clearanimation();
		   pencil.startAnimation(fadein);
		   pencil.startAnimation(fadeout);
	    // DARKEN with black puts the ink back for drawing. The path reset stops old strokes from
	    // being redrawn with the restored paint.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
	    paint.setColor(Color.BLACK);
		path.reset();
		
		if(density==0.75){
			paint.setStrokeWidth(30f);	
		}
		else if(density==1.0){
			paint.setStrokeWidth(35f);	
		}
		else if(density==1.3312501f){
			paint.setStrokeWidth(35f);	
		}
		else if(density==1.5){
			paint.setStrokeWidth(35f);	
		}
		else if(density==2){
			paint.setStrokeWidth(50f);	
		}
		else if(density==3){
			paint.setStrokeWidth(60f);	
		}
		else if(density==4){
			paint.setStrokeWidth(70f);	
		}
		else {
			paint.setStrokeWidth(40f);
		}
		
	}
	/**
	 * Returns to MainActivity and finishes this screen, in the same way onBackPressed does.
	 */
	public void homeclick(View v) {	
		Intent in = new Intent(Small.this,MainActivity.class);
		startActivity(in);
		finish();
		
	}
	/**
	 * Builds new endlessly repeating fade-in and fade-out animations of 800 ms each. They are used
	 * to make the selected tool button blink.
	 */
	public void blink(){
		fadein=AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
		fadein.setRepeatCount(Animation.INFINITE);
		fadein.setDuration(800);
		fadeout=AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
		fadeout.setRepeatCount(Animation.INFINITE);
		fadeout.setDuration(800);
	}
	/**
	 * Stops the blink on both tool buttons before the selected one starts blinking.
	 */
	public void clearanimation(){
		pencil.clearAnimation();
		eraser.clearAnimation();
	}
	
	@Override
	protected void onDestroy() { 
		// Frees the player, the drawing bitmap and the paint state when the screen is destroyed.
		mp.release();
		bitmap.recycle();
		paint.reset();
		path.reset();
		traceview.destroyDrawingCache();
		super.onDestroy();
	}	
	
	@Override
	public void onBackPressed() {		
		// Starts MainActivity instead of the default back behaviour, and finishes this activity.
		Intent back = new Intent(Small.this,MainActivity.class);
		startActivity(back);		
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);
		// Locks the screen to landscape whenever the configuration changes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reports the start of this activity to Google Analytics, paired with the stop report in
		// onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}	
	
}
