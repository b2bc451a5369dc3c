package xes.javalib.window;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * <p>Title: AlphaNumericTextField</p>
 * 
 * <p>this enahnces the UppercaseField by injecting some
 * Document only constraints for the AlphaNumeric text
 * </p>
 * 
 */

public class AlphaNumericTextField extends UpperCaseField {

	// ----------
	// Constants
	// ----------
	private static final long serialVersionUID = 7526472295622777712L;	
	/**
	 * this basic constructor hands the number of columns to be shown
	 * to the upperCaseField
	 */
	public AlphaNumericTextField(int columns) {
		super(columns);
	}
	
	/**
	 * this creates a new Document Model for the Uppercase Class. The
	 * AlphaNumericDocument inherits the UppercaseDocument superClass.
	 *
	 * @see Document
	 */
	protected Document createDefaultModel() {
		return new AlphaNumericDocument();
	}
	
	// ---------------------------
	// AlphaNum Document Sublcass
	// ---------------------------
	protected class AlphaNumericDocument extends UpperCaseDocument {

		// ----------
		// Constants
		// ----------
		private static final long serialVersionUID = 7526472295622777712L;	
		
		protected AlphaNumericDocument() {
			super();
		}
		
		public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
			
			char[] source = s.toCharArray();
			char[] result = new char[source.length];
			int j = 0;
			boolean checkForDotOrHyphen = false;
			
				for (int i = 0; i < result.length; i++) 
				{
					if (result.length > 0)
						checkForDotOrHyphen = checkLegalChar(source[i]);					

					if(!Character.isLetterOrDigit(source[i]) && !checkForDotOrHyphen) {
						 System.err.println("insertString: " + source[i]);
					}
					else {
						result[j++] = source[i];
					}
				}			
				super.insertString(offs, new String(result, 0, j), a);
		
		}

		/** checks whether the character is one of the permitted
		* non-alphanumeric characters: '.' or '-'.
		*
		* @param incomingChar this is the compared character which is qualified
		* to be acceptable for input
		* @return Boolean this returns true if any of the permissible chars are found 
		* during the comparison sequence.
		*/
		private boolean checkLegalChar(char incomingChar)
		{
			Character dot = new Character('.');
			Character hyphen = new Character('-');
			Character newChar = new Character(incomingChar);
	
			if(dot.compareTo(newChar)!=0 && hyphen.compareTo(newChar)!=0 )
				return(false);
			else
				return(true);
		}
	}
}
