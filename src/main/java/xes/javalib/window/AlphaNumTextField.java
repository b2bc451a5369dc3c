package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.Inet6Address;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import xes.javalib.window.event.DnsEvent;
import xes.javalib.window.event.DnsListener;
import xes.javalib.window.event.DnsProducer;

/**
 * <p>
 * Title: AlphaNumTextField
 * </p>
 * <p>
 * Description: An extension of the Swing JTextField which allows only letters,
 * numbers, and selected ascii characters. Most notably, this class can provide a
 * DNS lookup button for the resulting hostname.
 * </p>
 * 
 */
public class AlphaNumTextField extends JTextField implements KeyListener, DnsProducer {

	// ----------
	// Constants
	// ----------
	private static final long serialVersionUID = 7526472295622777712L;	

	/**
	 * A lookup starts only after 700 ms pass with no further edit, because each new edit pushes
	 * the timer forward again.
	 */
	private static final long dnsDelay = 700;	// 700 ms/0.7 second
	
	// ---------------------
	// Instance Variables
	// ---------------------	
	private int cols;
	/**
	 * When null, only letters, digits, '.', '-' and ' ' are accepted.
	 */
	private Character aux = null;
	private JButton lookup = null;
	/**
	 * 0 means no lookup thread is waiting. Any other value is the time of the latest edit. It is
	 * volatile because the lookup thread polls it while the event thread rewrites it.
	 */
	private volatile long timer = 0;
	private String dns = null;
	private DnsListener listen = null;
	/**
	 * Set by setEnabledLookup(false) so that a later successful lookup does not enable the button
	 * again.
	 */
	private boolean doNotEnable = false;
	
	/**
	 * this allows for an additional character to be set as a valid AlphaNum or 
	 * digit character. The preset value is ' '.
	 *
	 * @param parm set a Character for an additional permissible digit or 
	 * alphaNum character.
	 */
	public void setAuxCharacter(Character parm){
		aux = parm;		
	}
	
	/**
	 * Forwards to JTextField by calling the JTextField super constructor.
	 * 
	 * @param columns the width of the field in columns
	 */
	public AlphaNumTextField(int columns) {
		super(columns);
		cols = columns;
		// The preferred height is the current height plus 30 pixels.
		Dimension size = getSize();
		size.height += 30;
		setPreferredSize(size);
	}

	/**
	 * this constructor is used to associate a \"lookup\" active button to
	 * the TextField itself.
	 * 
	 * @param columns the width of the field in columns
	 * @param dns whether this TextField has a DNS button to enable or not.
	 */
	public AlphaNumTextField(int columns, boolean dns) {
		super(columns);
		cols = columns;
		lookup = new DnsButton("   DNS...   ");
		setLayout(new BorderLayout());
		// BorderLayout on the field itself puts the button inside the field, at the end of the
		// line.
		add(lookup, BorderLayout.AFTER_LINE_ENDS);
		doLayout();
		Dimension size = getSize();
		size.height += 30;
		setPreferredSize(size);
		validate();
		// Deletions never pass through insertString, so they are caught here to start a new
		// lookup.
		addKeyListener(this);
	}
	
	public Insets getInsets() {
		String ver = System.getProperty("mrj.version");
		// Wider insets are used when mrj.version contains one of the listed strings. The property
		// is missing on other runtimes, so they get the default below.
		if (ver != null && 
					( ver.indexOf("1.5.0_13") != -1 
					|| ver.indexOf("1.5.0_14") != -1
					|| ver.indexOf("1.5.0_15") != -1
					|| ver.indexOf("1.5.0_16") != -1
					|| ver.indexOf("1.5.0_17") != -1
					|| ver.indexOf("1.6") != -1 
					))	
			return new Insets(4,5,3,4);
		return new Insets(0,2,2,2);
	}	
	
	/**
	 * This is where the Document object is overridden for the JTextField.
	 * The AlphaNumDocument rejects any insertion that would make the
	 * field longer than its number of columns.
	 * 
	 * @return Document the AlaphaNumDocument class
	 * @see Document
	 */
	protected Document createDefaultModel() {
		return new AlphaNumDocument();
	}

	// -------------------
	// Key Listener Stuff
	// -------------------
	
	public void keyPressed(KeyEvent keyevent) {
	}

	public void keyReleased(KeyEvent keyevent) {
		if (lookup != null) {
			// getKeyChar() returns 8 for backspace and 127 for delete, the same values as these VK
			// constants.
			if (keyevent.getKeyChar() == KeyEvent.VK_DELETE || keyevent.getKeyChar() == KeyEvent.VK_BACK_SPACE)
				doLookup();
		}
	}

	public void keyTyped(KeyEvent keyevent) {
	}
	
	public void setEnabledLookup(boolean enable) {
		doNotEnable = !enable;
		// lookup exists only with the two-argument constructor, so this method needs that one.
		lookup.setEnabled(enable);
	}

	
	// ----------------------------------------------------------------
	// Accessors for the DnsListener interface
	// ----------------------------------------------------------------

	public void addDnsListener(DnsListener dns) {
		// Only one listener is kept. Adding another replaces it.
		listen = dns;
	}
	
	public void removeDnsListener(DnsListener dns) {
		// Clears the listener whatever the argument is.
		listen = null;
	}

	// ---------------------------
	// AlphaNum Document Sublcass
	// ---------------------------
	protected class AlphaNumDocument extends PlainDocument {

		// ----------
		// Constants
		// ----------
		private static final long serialVersionUID = 7526472295622777712L;
		
		/**
		 * overrides of the insertString method guarantees that
		 * only alphanums and legal characters can be inserted, and
		 * nothing at all if the text would exceed the field's columns.
		 * 
		 * @param offs  the offset into the document to insert the content >= 0.	All positions that track change at or after the given location will move.
		 * @param s  the string to insert
		 * @param a  the attributes to associate with the inserted content.	this may be null if there are no attributes.
		 * @exception BadLocationException  the given insert position is not a valid position within the document
		 */
		public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
			
			char[] source = s.toCharArray();
			char[] result = new char[source.length];
			int j = 0;
			boolean checkForLegalChar = false;
			
			// The limit is checked against the unfiltered string, and the whole insert is dropped
			// if it would overflow. For example, with cols 10 and 8 characters present, a
			// 3-character paste inserts nothing.
			if((this.getLength()+s.length()) <= cols)
			{
				for (int i = 0; i < result.length; i++) 
				{
					if(result.length > 0)
						checkForLegalChar = checkLegalChar(source[i]);
					
					// Each rejected character is skipped and logged on its own. Accepted
					// characters are packed into result[0..j).
					if(!Character.isLetterOrDigit(source[i]) && !checkForLegalChar)
					{
						System.err.println("insertString: " + source[i]);
					}
					else
						result[j++] = source[i];	
				}					
				super.insertString(offs, new String(result, 0, j), a);
		
				if (lookup != null) {
					// A lookup runs only if at least one character was inserted.
					if (j != 0) {
						// Clears doNotEnable so the coming lookup may enable the button. doLookup
						// disables it again right away until it resolves.
						if (timer == 0)
							setEnabledLookup(true);
						doLookup();
					}
				}
			}
		}

		/** checks whether the character is one of the permitted
		* non-alphanumeric characters: '.', '-', ' ' or the aux character.
		*
		* @param incomingChar this is the compared character which is qualified
		* to be acceptable for input
		* @return true if the character is permitted
		*/
		private boolean checkLegalChar(char incomingChar)
		{
			Character dot = new Character('.');
			Character hyphen = new Character('-');
			Character spaceChar = new Character(' ');
			// A null aux falls back to ' ', which is already allowed.
			Character added = aux == null? new Character(' ') : aux;
			Character newChar = new Character(incomingChar);
	
			if(dot.compareTo(newChar)!=0 && hyphen.compareTo(newChar)!=0 &&
					added.compareTo(newChar)!=0 && spaceChar.compareTo(newChar)!=0 )
				return(false);
			else
				return(true);
		}
	}
	
	protected class DnsButton extends JButton implements MouseListener {
		private static final long serialVersionUID = 7526472295622777712L;
		
		DnsButton(String label) {
			super(label);
			addMouseListener(this);
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			setEnabled(false);
		}
		
		public Insets getInsets() {
			return new Insets(0,0,0,0);
		}

		public void mousePressed(MouseEvent me) {
		}
	
		public void mouseReleased(MouseEvent me) {
			// The event carries the address from the last successful lookup.
			if (listen != null && isEnabled()) {
				DnsEvent event = new DnsEvent(this);
				event.setAddress(dns);
				listen.dnsUpdate(event);
			}
		}
	
		public void mouseEntered(MouseEvent me) {
			// Sets an explicit cursor, because otherwise the button would use the text cursor of
			// the field it sits in.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	
		public void mouseExited(MouseEvent me) {
		}

		public void mouseClicked(MouseEvent me) {
		}
	}
	
	/* the lookup runs in its own thread so that
	 * the network delay does not freeze the GUI */
	public void doLookup() {
		// Only one lookup thread runs at a time. Further calls just move timer forward.
		if (timer == 0) {
			timer = System.currentTimeMillis();
			lookup.setEnabled(false);
			Runnable lookupTask = new Runnable() {
				public void run() {
					String str;
					int index = -1;
					if (timer != 0) {
						while(System.currentTimeMillis() < (timer + dnsDelay));
						if ((str = getText()) != null && str.length() != 0) {
							try {
								dns = Inet6Address.getByName(str).getHostAddress();
								// Removes a "%scope" suffix, e.g. "fe80::1%eth0" becomes
								// "fe80::1".
								if ((index = dns.indexOf("%")) != -1)
									dns = dns.substring(0, index);
								// This runs off the event thread, so button changes go through
								// invokeLater.
								if (!doNotEnable)
									SwingUtilities.invokeLater(() -> lookup.setEnabled(true));
							} catch (Exception e) {
								// On any failure the address is cleared and the button stays
								// disabled.
								dns = null;
								SwingUtilities.invokeLater(() -> lookup.setEnabled(false));
							}
						}
					}
					// Reset so the next edit starts a new thread. Empty text also ends up here
					// with the button left disabled.
					timer = 0;
				}
			};
			
			Thread thread = new Thread(lookupTask);
			thread.start();	
		} else
			timer = System.currentTimeMillis();
	}
}
