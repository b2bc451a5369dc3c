package xes.javalib.window;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * <p>Title: UpperCaseField</p>
 * 
 * <p>a text field whose document upper-cases whatever is
 * inserted into it
 * </p>
 * 
 */

public class UpperCaseField extends JTextField {

	// ----------
	// Constants
	// ----------
	private static final long serialVersionUID = 7526472295622777712L;	

	/**
	 * creates the field with the number of columns to be shown
	 */
	public UpperCaseField(int columns) {
		super(columns);
	}

	/**
	 * creates the UpperCaseDocument model of the field
	 *
	 * @see Document
	 */
	protected Document createDefaultModel() {
		return new UpperCaseDocument();
	}

	// -------------------------
	// Uppercase Document Class
	// -------------------------
	protected class UpperCaseDocument extends PlainDocument {

		// ----------
		// Constants
		// ----------
		private static final long serialVersionUID = 7526472295622777712L;	

		protected UpperCaseDocument() {
			super();
		}

		public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
			if (s == null)
				return;
			super.insertString(offs, s.toUpperCase(), a);
		}
	}
}
