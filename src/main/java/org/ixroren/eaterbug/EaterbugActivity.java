/*
 * Runs one timed round of a tilt-controlled game. Orientation sensor events move a sprite and
 * choose its facing direction. A custom view then redraws without pause, reading a steak bitmap
 * ahead of the sprite to score points and clearing a disc of it around the sprite. The sensor
 * callback and the view share their state through the activity's fields: position, step xS/yS,
 * sentido, segundoactual, puntos and the penalty. Elapsed seconds plus penalty seconds drive the
 * time bar, gate the tilt input and end the round, which passes the score to Nombre as a string
 * extra.
 */
package org.ixroren.eaterbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class EaterbugActivity extends Activity implements SensorEventListener {

	/**
	 * Scratch holder: the view constructor decodes each sprite resource into it before scaling
	 * into bicho1 to bicho8.
	 */
	private Bitmap ball;
	/**
	 * bicho1 to bicho8 are chosen by sentido; filete is the edible layer that onDraw reads and
	 * clears, drawn over estomago, with bordestomago on top.
	 */
	private Bitmap bicho1, bicho2, bicho3, bicho4, bicho5, bicho6, bicho7, bicho8, estomago, bordestomago, filete;
	private SQLiteDatabase db;
	
	/**
	 * Display height in pixels, used as the full length of the time bar.
	 */
	int altopantalla;
	
	Paint paint, paint2, paint3, paint4;
	Canvas canvasfilete;
	public float xAcceleration;
	public float xmax;
	public float ymax;
	/**
	 * Sprite top-left corner in screen pixels; the sprite is 118x109, so its centre lies 59, 54
	 * further on.
	 */
	public float xPosition = 360.0f;
	public float xVelocity = 0.0f;
	public float yAcceleration;
	public float yPosition = 640.0f;
	public float yVelocity = 0.0f;
    /**
     * One step opposite to the latest move, set by updateBall; onDraw jumps the sprite here when
     * it enters the blocked rectangle.
     */
    public float xPositionAnt = 0.0f;
    public float yPositionAnt = 0.0f;
    /**
     * Displacement of the latest step. Position is reduced by it, and onDraw uses its angle to
     * find the pixel ahead of the sprite.
     */
    float xS, yS;
	
	CustomDrawableView mCustomDrawableView = null;
	ShapeDrawable mDrawable = new ShapeDrawable();
	private SensorManager sensorManager = null;
	/**
	 * Scales acceleration into speed and speed into displacement: with velocity 0, a tilt of 10
	 * gives speed 6.66 and a step of about 2.22 pixels.
	 */
	public float frameTime = 0.666f;
	/**
	 * Direction 1 to 8 set by updateBall from the signs of the tilt; selects bicho1 to bicho8 in
	 * onDraw.
	 */
	int sentido=1;
	int contador=0;
	/**
	 * Whole seconds. segundoactual also includes the penalty seconds, and onSensorChanged reads it
	 * to gate the input.
	 */
	int segundoinicio=0;
	int segundoactual=0;
	int penalizacion=0;
	/**
	 * Arms the fat penalty. Charging a penalty clears it and a scoring pixel sets it again, so a
	 * run of fat frames costs only one penalty.
	 */
	boolean restatiempo=true;
	/**
	 * alarma flags a new penalty for onDraw, which stores that second in segundoalarma and tints
	 * the bar red during it; -1 means no flash yet.
	 */
	boolean alarma=false;
	int segundoalarma=-1;
	int puntos=0;
	

    @SuppressWarnings("deprecation")
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		segundoinicio= (int) System.currentTimeMillis() / 1000;
		Display display = getWindowManager().getDefaultDisplay(); 
		
		altopantalla=display.getHeight();
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);     
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// SENSOR_DELAY_GAME paces updateBall, so the sprite moves one step per sensor event, not
		// per drawn frame.
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		mCustomDrawableView = new CustomDrawableView(this);
		setContentView(mCustomDrawableView);
		Display d = getWindowManager().getDefaultDisplay(); 
		// Leaves room for the 118x109 sprite on the screen and on the 720x1280 steak; a 720-wide
		// screen gives xmax 605.
		this.xmax = Math.min(d.getWidth(), 720) - 115.0f;
		this.ymax = Math.min(d.getHeight(), 1280) - 110.0f;
		
		mCustomDrawableView.setDrawingCacheEnabled(true);
		

		// Time bar fill, green until onDraw makes it yellow after 30 seconds and red after 45;
		// paint2 is the bar background, paint3 the translucent red flash and paint4 the score
		// text.
		paint = new Paint();
		paint.setColor(Color.argb(255, 125, 212, 0));
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStyle(Paint.Style.FILL);
        
		
		paint2 = new Paint();
		paint2.setColor(Color.argb(255, 80, 16, 15));
		paint2.setStrokeWidth(10);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStyle(Paint.Style.FILL);
		
		paint3 = new Paint();
		paint3.setColor(Color.argb(150, 255, 0, 0));
		paint3.setStrokeWidth(10);
		paint3.setStyle(Paint.Style.STROKE);
		paint3.setStyle(Paint.Style.FILL);
		
		paint4 = new Paint();
		paint4.setColor(Color.argb(255, 247, 180, 163));
		paint4.setTextSize(40);
		paint4.setFakeBoldText(true);
		
		
		filete = BitmapFactory.decodeResource(getResources(), R.drawable.chuleta);
		// Scaled to the same 720x1280 frame as the other layers, so bitmap coordinates match
		// screen coordinates from the top-left corner.
		filete = Bitmap.createScaledBitmap(filete, 720, 1280, true);
		
		estomago = BitmapFactory.decodeResource(getResources(), R.drawable.fondo);
		estomago = Bitmap.createScaledBitmap(estomago, 720, 1280, true);
		
		bordestomago = BitmapFactory.decodeResource(getResources(), R.drawable.pegatina);
		bordestomago = Bitmap.createScaledBitmap(bordestomago, 720, 1280, true);


    }

    
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// Orientation values[1] is pitch and values[2] is roll, in degrees, used directly as
			// accelerations.
			yAcceleration = sensorEvent.values[1];
			xAcceleration = sensorEvent.values[2];
			// Tilt counts only from second 2 to second 60. Outside that window updateBall still
			// runs, but zero tilt moves nothing and leaves sentido as it was.
			if(segundoactual<2 || segundoactual>60)
			{
				yAcceleration=0.0f;
				xAcceleration=0.0f;
			}
			updateBall();
		}
	}
	/**
	 * Advances the sprite one step from the current tilt, clamps it inside xmax and ymax, then
	 * sets sentido.
	 */
	private void updateBall() {

		float xSpeed = xVelocity + xAcceleration * frameTime;
		float ySpeed = yVelocity + yAcceleration * frameTime;
		xS = (xVelocity + xSpeed) / 2*frameTime;
		yS = (yVelocity + ySpeed) / 2*frameTime;
		xPositionAnt=xPosition+xS;
		yPositionAnt=yPosition+yS;
		xPosition -= xS;
		yPosition -= yS;
		// Horizontal limits are 0 and xmax; vertically a value above ymax becomes ymax and a
		// negative one becomes 1, not 0.
		if (xPosition > xmax)
		{
			xPosition = xmax;}
		else if (xPosition < 0)
			{
			xPosition = 0;}
		if (yPosition > ymax)
			{
			yPosition = ymax;}
		else if (yPosition < 0)
			{
			yPosition = 1;}
		
		// Diagonals are tested first, so a tilt past 2 degrees on both axes picks 1, 3, 5 or 7;
		// one axis alone picks 8, 2, 4 or 6. Example: roll -5 with pitch 0 gives 8.
		if(this.xAcceleration<-2 && this.yAcceleration<-2)//izqarriba
		{
			sentido=1;
		}
		else if(this.xAcceleration>2 && this.yAcceleration<-2)//derarriba
		{
			sentido=3;
		}
		else if(this.xAcceleration>2 && this.yAcceleration>2)//derabajo
		{
			sentido=5;
		}
		else if(this.xAcceleration<-2 && this.yAcceleration>2)//izqabajo
		{
			sentido=7;
		}
		else if(this.xAcceleration<-2)//izquierda
		{
			sentido=8;
		}
		else if(this.yAcceleration<-2)//arriba
		{
			sentido=2;
		}
		else if(this.xAcceleration>2)//derecha
		{
			sentido=4;
		}
		else if(this.yAcceleration>2)//abajo
		{
			sentido=6;
		}

	}
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	protected void onStop() {
		sensorManager.unregisterListener(this);
		super.onStop();
	}


	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public class CustomDrawableView extends View {

		/**
		 * Loads the eight direction sprites into the outer activity's fields, at 118x109 each;
		 * they must be set before the first onDraw.
		 */
		public CustomDrawableView(Context context) {
			super(context);
			contador++;
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m1);
	        bicho1 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m2);
	        bicho2 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m3);
	        bicho3 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m4);
	        bicho4 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m5);
	        bicho5 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m6);
	        bicho6 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m7);
	        bicho7 = Bitmap.createScaledBitmap(ball, 118, 109, true);
	        ball = BitmapFactory.decodeResource(getResources(), R.drawable.m8);
	        bicho8 = Bitmap.createScaledBitmap(ball, 118, 109, true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
            Bitmap bitmap;
            // bicho1 also serves as the fallback for any sentido outside 1 to 8.
            if (sentido==1)
            	bitmap = bicho1;
            else if (sentido==2)
            	bitmap = bicho2;
            else if (sentido==3)
            	bitmap = bicho3;
            else if (sentido==4)
            	bitmap = bicho4;
            else if (sentido==5)
            	bitmap = bicho5;
            else if (sentido==6)
            	bitmap = bicho6;
            else if (sentido==7)
            	bitmap = bicho7;
            else if (sentido==8)
            	bitmap = bicho8;
            else
            	bitmap = bicho1; //si no se inicializa explota.
            	

			// The background goes first, so pixels cleared to transparent in filete let it show
			// through.
			canvas.drawBitmap(estomago, 0, 0, null);
			
			int centrobichox=(int)xPosition+59;
			int centrobichoy=(int)yPosition+54;
			// Samples 55 pixels ahead of the centre along the last move, since position falls by
			// xS and yS. With no move, atan2(0,0) is 0 and the point lies 55 left of centre.
			// xPosition stays in 0 to 605, so xp stays in 4 to 719.
			int xp=(int)(-55.0 * Math.cos(Math.atan2(yS, xS))+centrobichox);
			int yp=(int)(-55.0 * Math.sin(Math.atan2(yS, xS))+centrobichoy);
			
			int pixel = filete.getPixel(xp, yp);

			//get blue
			int blue = Color.blue(pixel);

			//get red
			int red = Color.red(pixel);

			//get green
			int green = Color.green(pixel);
			
			
			// Only the red channel decides. 168 changes nothing, 153 scores and re-arms the
			// penalty, and 239 or 247 loses a point. Any other value, including cleared pixels
			// with red 0, only clears. Scores change once per frame while the sampled pixel keeps
			// its colour.
			if(red==168)//Es verde? no hariamos nada
			{
				
			}
			else
			{
				if(red==153)//ganamos punto
				{
					puntos++;
					restatiempo=true;
				}
				if(red==239 || red == 247)//perdemos punto
				{
					puntos--;
				}
				
				if((red==239 || red==247) && restatiempo) //Tiempo extra de penalizacion por tocar la grasa.
				{
					penalizacion+=3;
					restatiempo=false;
					alarma=true;
				}
				
			    //Borramos la zona comida alrededor del bicho
				
				for(int i = centrobichox-20; i < centrobichox+20; i ++)
				{
			       for(int j = centrobichoy-20; j < centrobichoy+20; j ++)	    
			       {
			    	   // Clears a disc of radius 20 around the centre to transparent. With the
			    	   // centre within 59 to 664 across and 54 to 1224 down, the loops stay inside
			    	   // the 720x1280 bitmap.
			    	   if(Math.pow((i - centrobichox), 2) + Math.pow((j - centrobichoy), 2) < 400.0)
			    	   {
			    		   filete.setPixel(i, j, Color.argb(0,0,0,0));
			    	   }
			       }
				}
			
			}
			// Drawn after clearing, so this frame already shows the new hole.
			canvas.drawBitmap(filete, 0, 0, null);

			
			// Top-left positions the sprite may not take; entering them moves it to the point
			// updateBall set on the far side of its last step.
			if(xPosition > 340.0f && xPosition < 485.0f && yPosition > 790.0f && yPosition < 1040.0f)
			{
                xPosition=xPositionAnt;
                yPosition=yPositionAnt;
			}


		    canvas.drawBitmap(bitmap, xPosition, yPosition, null);
		    //Actualizamos el tiempo de juego
		    segundoactual =  Math.abs(segundoinicio-(int)System.currentTimeMillis() / 1000)+penalizacion;
		
		    // The fill shrinks from the bottom; on a 1280-pixel screen, 30 seconds give barra 640,
		    // so the fill spans 0 to 640. Multiplying before dividing keeps integer precision.
		    int barra=(altopantalla)*segundoactual/60;
		    if(segundoactual>30 && segundoactual<=45)
		    	paint.setColor(Color.argb(255, 255, 221, 0));
		    if(segundoactual>45)
		    	paint.setColor(Color.argb(255, 249, 33, 2));
		    canvas.drawRect(0, 0, 60, 1280, paint2); 
		    canvas.drawRect(0, 0, 60, 1280-barra, paint); 
		    
		    if(alarma)
		    {
		    	// segundoactual already includes the 3 new seconds, so the red tint lasts for that
		    	// one second.
		    	segundoalarma=segundoactual;
		    	alarma=false;
		    }
		    
		    //Rojo cuando se come grasa.
		    if(segundoalarma==segundoactual)
		    	canvas.drawRect(0, 0, 60, 1280, paint3);
			
		    //Agujeros en la pegatina de lateral para marcar puntos
			canvas.drawBitmap(bordestomago, 0, 0, null);
			

		    int medio=400;
		    // After rotating 270 degrees about (400,400), the text origin (-440,700) lands at
		    // screen point (700,1240), and the digits read upward.
		    canvas.save();
		    canvas.rotate(270, medio, medio);
		    canvas.drawText(""+puntos, -440, 700, paint4);
		    canvas.restore();

			
			// Asks for the next frame at once, so onDraw runs without pause and keeps checking for
			// the end of the round.
			invalidate();
			
			
			// Ends 5 seconds after tilt input stops at 60 and hands the score to the name screen,
			// once: onDraw can run again after finish().
			if(segundoactual>65 && !isFinishing())
			{
				Intent nombre = new Intent(EaterbugActivity.this, Nombre.class);
				nombre.putExtra("puntos", ""+puntos);
				startActivity(nombre);
				finish();
			}
		    
		    
		
		}
	}
	
	
	
}
