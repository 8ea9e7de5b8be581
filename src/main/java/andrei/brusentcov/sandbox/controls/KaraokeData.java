package andrei.brusentcov.sandbox.controls;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Karaoke text made of rows separated by "&"; each row holds time tags like [1200] and an optional
 * word tag like {word,word}.
 */
public class KaraokeData{
	public final Row [] Rows;
	/** Определяет язык на котором написан текст карокее. Может пригодиться для мульти-язычных песен */
	public final String Language;
	
	public KaraokeData(String strData, String iLanguage){		
		Rows = Parse(strData);
		Language = iLanguage;
	}
	
	/**
	 * Рассчитывает текущую строку по времени от старта
	 */
	public int CalculateCurrentLine(int millecsecondsFromStart){
		// Returns the last row whose Start is not after the given time, so rows must be in
		// ascending Start order. Example: starts 0, 3000, 6000 and time 4500 give row 1. Before
		// the first row the result is 0.
		int result = 0;
		for (int i = 0; i<Rows.length; i++){
			if (Rows[i].Start<=millecsecondsFromStart)
				result = i;
			else
				break;
		}
		return result;
	}
	private Row[] Parse(String strData) {
		// Empty input gives a single empty row.
		String [] rows = strData.split("&");
		Row [] result = new Row [rows.length];		
		for (int i = 0; i<rows.length; i++)
			result[i] = new Row(rows[i]);
				
		return result;
	}
	public static class Row{
		/** Старт строки по времени */
		public final int Start;
		/** Завершение строки по времени */
		public final int Finish;
		/** Чистый контент без тайм-тэгов */
		public final String Content;	
		/** Спец-тег, содержит слова для перевода, получения аудио и пр.  */
		public final String [] Words;
		private final ArrayList<int[]> TimeOffset = new ArrayList<int[]>();
		public Row(String row){
			Content = row.replaceAll("\\[[0-9]+\\]", "").replaceAll("\\{[\\w\\s,]+\\}", "");
			
			
			Pattern r = Pattern.compile("\\[([0-9]+)\\]");
			Matcher m = r.matcher(row);			
			int difference = 0;
			
			while (m.find()){
				//время из тайм-тэга
				String match = m.group(1);
				int time = Integer.parseInt(match);
				
				//позиция в строке, в которой нужно взять время, 
				//за вычетом длины уже удалённых тайм-тэгов
				int position = m.start()-difference;
				TimeOffset.add(new int[]{time, position});
				
				difference += m.end() - m.start();									
			}
			
			//выцепляем слова-тег
			m = Pattern.compile("\\{([\\w\\s,]+)\\}").matcher(row);
			if (m.find())
				Words = m.group(1).split(",");
			else
				Words = new String[0];
			
			// A row needs at least two time tags to get a time range; otherwise Start and Finish
			// stay 0.
			if (TimeOffset.size()<2){
				Finish = 0;
				Start = 0;			
			}else{
				Start = TimeOffset.get(0)[0];
				Finish = TimeOffset.get(TimeOffset.size()-1)[0];
			}
		}
		/**Получает текущую позицию, по значению времение, определяя ее исходя из таймингов, такое положение курсора должно быть 
		 * после указанного времени 
		 */
		public int GetPositionForward(int time){
			// Position of the first tag whose time is after the given time, or of the last tag
			// when none is; 0 without tags.
			int offset = 0;
			for (int i = 0; i<TimeOffset.size(); i++){
				int [] timeOffset = TimeOffset.get(i);
				int realTime = timeOffset[0];				
				offset = timeOffset[1];
				if (time<realTime)					
					break;
			}
			return offset;
		}
		
		/**Получает текущую позицию, по значению времение, определяя ее исходя из таймингов, такое положение курсора должно быть 
		 * до указанного времени 
		 */
		public int GetPositionPrev(int time){
			// Position of the last tag whose time is not after the given time; 0 before the first
			// tag.
			int offset = 0;
			for (int i = 0; i<TimeOffset.size(); i++){
				int [] timeOffset = TimeOffset.get(i);
				int realTime = timeOffset[0];
				if (time<realTime)
					break;
				offset = timeOffset[1];
			}
			return offset;
		}
		/**
		 * Определяет завершена ли строка
		 * @param position - позиция в строке
		 */
		public boolean IsLastPosition(int position){
			// Throws IndexOutOfBoundsException on a row without time tags.
			return TimeOffset.get(TimeOffset.size()-1)[1]==position;
		}
		/**
		 * Определяет продолжительность блока по позиции в строке
		 */
		public int GetDuration(int position){
			// Gap to the next tag's time; 1 when the position matches no tag except the last.
			int result = 1;
			for (int i = 0; i<TimeOffset.size()-1; i++){
				int[] data = TimeOffset.get(i);
				int realPosition = data[1];				
				if (position==realPosition){
					result = TimeOffset.get(i+1)[0]-data[0];
					break;
				}
			}
			return result;
		}
	}
}
