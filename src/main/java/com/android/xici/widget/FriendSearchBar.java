/*
 * Side index bar for a friend list: a vertical strip of 28 rows, a blank row, A to Z and "#". A
 * touch on a row shows that letter in a floating hint view and scrolls the attached ListView to
 * the first entry at or after the letter. Callers must supply the ListView with setListView and
 * the IndexedItem list with setEntries. Otherwise a touch on a row reaches null fields. They
 * should call removeHint when done, because the hint view is added straight to the window manager.
 */
package com.android.xici.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.xici.R;

import java.util.ArrayList;

public class FriendSearchBar extends View
{

	public FriendSearchBar(Context context)
	{
        super(context);
		maxHeight = 9;
		maxWidth = 800;
		init(context);
    }

	public FriendSearchBar(Context context, AttributeSet attributeset)
	{
        super(context, attributeset);
		maxHeight = 9;
		maxWidth = 800;
		init(context);
    }

	private void init(Context context)
	{
        this.context = context;
        pressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.side_bar_bg_pressed);
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.side_bar_bg_normal);
        // The view's usable size comes from the pressed background bitmap, not from layout.
        // Touches outside that size are treated as leaving the bar.
        height = pressedBitmap.getHeight();
        width = pressedBitmap.getWidth();
        // Each row gets an equal slice of the height. For example, a 560-pixel bitmap gives 560 /
        // 28 = 20 pixels per row.
        letterHeight = (float)height / (float)LETTERS.length;
        letterSpacing = letterHeight * 2.0F / 3F;
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutinflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hintView = (TextView)layoutinflater.inflate(R.layout.friend_search_bar_hint, null);
        // The hint is a separate window overlay that can take neither focus nor touches, so it
        // never steals input from the bar. It stays attached until removeHint.
        windowManager.addView(hintView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT));
    }

	private void showLetter(String letter)
	{
		currentLetter = letter;
        hintView.setText(currentLetter);
        hintView.setVisibility(View.VISIBLE);
    }

    private void hideLetter() {
        hintView.setVisibility(View.GONE);
    }

    /**
     * Clears hintView after removing it, so a second call does nothing.
     */
    public final void removeHint() {
        if(windowManager != null && hintView != null) {
            windowManager.removeView(hintView);
            hintView = null;
        }
    }

    public final void setListView(ListView listview) {
        listView = listview;
    }

	/**
	 * The touch search assumes the list holds IndexedItem objects sorted by text. It stops at the
	 * first item whose upper-cased text sorts at or after the letter.
	 */
	public final void setEntries(ArrayList arraylist)
	{
		entries = arraylist;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries the bar draws nothing, though it still takes touches.
        if(entries != null && entries.size() > 0) {
            if(pressed)
                canvas.drawBitmap(pressedBitmap, 0.0F, 0.0F, null);
            else
                canvas.drawBitmap(normalBitmap, 0.0F, 0.0F, null);
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		float x = motionevent.getX();
        float y = motionevent.getY();
        // Leaving the bitmap bounds releases the pressed look and hides the hint, whatever the
        // action.
        if(x < 0.0F || x > (float)width || y < 0.0F || y >= (float)height)
        {
            pressed = false;
            invalidate();
            hideLetter();
        } else
        {
            if(!pressed)
            {
                pressed = true;
                invalidate();
            }
            switch(motionevent.getAction())
            {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            {
                // With 20-pixel rows, y = 45 gives row 2, which is "B".
                int row = (int)(y / letterHeight);
				int selection = -100;
                // The blank top row jumps to the top of the list and shows "A" as the hint.
                if(row == 0)
				{
                    listView.setSelection(0);
                    showLetter(LETTERS[1]);
                } else
                if(row < LETTERS.length - 1)
				{
                    showLetter(LETTERS[row]);
                    listView.requestFocus();
                    int count = entries.size();
                    for(int index = 0; index < count; index++)
                    {
                        String text = ((IndexedItem)entries.get(index)).text.toUpperCase();
                        selection = ((IndexedItem)entries.get(index)).position;
                        // For letter "C", "BOB" compares positive and the scan goes on, while
                        // "CAT" compares at or below zero and stops it. If no entry qualifies,
                        // selection ends at the last entry's position.
                        if(LETTERS[row].compareTo(text) <= 0)
                            break;
                    }

                } else
				{
                    // Last row, "#": same scan as the letter rows.
                    showLetter(LETTERS[row]);
                    listView.requestFocus();
                    int count = entries.size();
                    int index = 0;
                    while(index < count) 
					{
                        String text = ((IndexedItem)entries.get(index)).text.toUpperCase();
                        selection = ((IndexedItem)entries.get(index)).position;
                        if(LETTERS[row].compareTo(text) <= 0)
                            break;
                        index++;
                    }
                }
                // selection stays at -100 only when the list is empty, and the ListView is then
                // left alone.
                if(selection >= 0)
                    listView.setSelection(selection);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                hideLetter();
                break;
            }
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

	public static final String LETTERS[] = {
        "", "A", "B", "C", "D", "E", "F", "G", "H", "I", 
        "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", 
        "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    private Bitmap pressedBitmap;
    private Bitmap normalBitmap;
	private int maxWidth;
	private int maxHeight;
    private int width;
    private int height;
    private float letterHeight;
    private float letterSpacing;
    private boolean pressed;
    private ArrayList entries;
    private TextView hintView;
    private ListView listView;
    private WindowManager windowManager;
    private Context context;
    private String currentLetter;
}
