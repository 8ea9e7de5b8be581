/*
 * Shows one karaoke row at a time in a container, split into a highlighted TextView for the part
 * already sung and a dimmer one for the rest. Update picks the row from KaraokeData by elapsed
 * milliseconds and rebuilds both TextViews through UpdateText only when the row changes. It then
 * re-splits the row text at the position given by the row's timing tags. Reset and setKaraokeData
 * clear currentLine to -1, so the next Update rebuilds the text.
 */
package andrei.brusentcov.sandbox.controls;

import andrei.brusentcov.common.TextHelper;
import andrei.brusentcov.common.android.ResourcesHelper;
import andrei.brusentcov.greenpillow.anthem.canada.R;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KaraokeLine {
	private KaraokeData data;	
	private int millecsecondsFromStart;
	/**
	 * -1 means no row shown yet; any calculated row differs from it, which forces UpdateText.
	 */
	private int currentLine = -1;
	private boolean isinitialized = false;
	private float fontSize;
	final Activity activity;
	private final RelativeLayout container;
	private TextView normal, hightlited; 
	public KaraokeLine(KaraokeData data, Activity a, int containerId) {
		activity = a;
		container = (RelativeLayout)a.findViewById(containerId);
		normal = (TextView)container.findViewById(R.id.txtNormal);
		hightlited = (TextView)container.findViewById(R.id.txtHightlited);
        // isinitialized is still false here, so the Update inside setKaraokeData returns early;
        // the first row appears on the first Update call after construction.
        setKaraokeData(data);
        isinitialized = true;
	}
	
	/**
	 * Обновляет текст
	 */
	public void Update(int millsFromStart){
		if (!isinitialized)
			return;
		millecsecondsFromStart = millsFromStart;
		int calculatedLine = data.CalculateCurrentLine(millecsecondsFromStart);
		if (currentLine!=calculatedLine){
			currentLine = calculatedLine;
			UpdateText(data.Rows[currentLine].Content);
		}
		// GetPositionForward returns the offset of the first tag timed after now; e.g. for "[0]Oh
		// [500]Ca[900]nada" (Content "Oh Canada") at 600 ms it returns 5, so "Oh Ca" is
		// highlighted and "nada" stays normal.
		int positionForward = data.Rows[currentLine].GetPositionForward(millecsecondsFromStart);

		String highlightedPart = data.Rows[currentLine].Content.substring(0, positionForward);
		String normalPart = data.Rows[currentLine].Content.substring(positionForward);		
		
		normal.setText(normalPart);
		hightlited.setText(highlightedPart);
	}
		
	/**
	 * Получает список слов из текущей строки
	 */
	public String [] GetWords(){
		return data.Rows[currentLine].Words; 
	}
	
	public void Reset(){
		millecsecondsFromStart = 0;
		currentLine = -1;
	}
	
    /**
     * Рассчитывает размер шрифта по ширине и высоте контейнера и пересоздаёт текстовые поля строки.     
     */
	public void UpdateText(String text){		
		float dpSize = ResourcesHelper.GetPdSize(activity);
		// Pixel sizes are divided by dpSize; e.g. a container 200 px high and 800 px wide with
		// dpSize 2 gives maxFont 70 and width 330.
		int maxFont = (int) (container.getMeasuredHeight()/dpSize*0.7f);
		int width = (int)(container.getMeasuredWidth()/dpSize-70);
		
		             
        fontSize = TextHelper.GetTextFontToFitSize(text, width, maxFont);
        
        // The container's first child is cast to LinearLayout; its old views, including those
        // found in the constructor, are replaced, and the highlighted view is added before the
        // normal one.
        LinearLayout v = (LinearLayout)container.getChildAt(0);
        v.removeAllViews();
        		
    	normal = new TextView(v.getContext());
    	hightlited = new TextView(v.getContext());

	    // Normal text is white at alpha 127 of 255, while highlighted text is opaque white.
	    normal.setTextColor(Color.argb(127, 255, 255, 255));
	    hightlited.setTextColor(Color.WHITE);
	    
	    normal.setLines(1);
	    hightlited.setLines(1);

	    normal.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	    hightlited.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


	    normal.setTextSize(fontSize);
	    hightlited.setTextSize(fontSize);
	    
	    normal.setText(text);
	    hightlited.setText(text);
	    
	    v.addView(hightlited);
	    v.addView(normal);
	}
	
	protected void setKaraokeData(KaraokeData data){
		this.data = data;
		currentLine = -1;
		Update(millecsecondsFromStart);
	}
	public KaraokeData GetKaraokeData(){
		return data;
	}
	
	public int GetCurrentLine(){
		return currentLine;
	}		
	
}
