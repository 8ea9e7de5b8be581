/*
 * Translates a word by finding the WordsInfoTablo row that holds it in the source-language column
 * and returning the destination-language column; with a null table or no match, Translate returns
 * the word unchanged and GetInfo returns null.
 */
package andrei.brusentcov.greenpillow.data;

import andrei.brusentcov.common.Languages;

public class WordTranslationHost
{
	final WordsInfoTablo[] data;
    public WordTranslationHost(WordsInfoTablo[] infoTablos)
    {
    	data=infoTablos;
    }
    
    public String Translate(Languages source, Languages dest,String word)
    {
    	String result = word;
    	if ( data!=null )
    	{
	    	WordsInfoTablo info = WordsInfoTablo.Find(data, source, word);
	    	if ( info!=null )
	    		result = info.GetWord(dest);
    	}
    	return result;
    }

    public WordsInfoTablo GetInfo(Languages source, String word)
    {
    	return data ==null? 
    			null:
    				WordsInfoTablo.Find(data, source, word);
    }
}
