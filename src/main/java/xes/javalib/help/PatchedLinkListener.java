/*
 * Handles hyperlink events from a help viewer's HTML pane. Entering a link shows a hand cursor and
 * the link's address in the status bar, and leaving restores the cursor. Any other event hands the
 * address to the viewer and shows it in the URL field. The constructor caches the viewer's
 * components, so the pane must be non-null.
 */
package xes.javalib.help;

import java.awt.Cursor;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PatchedLinkListener implements HyperlinkListener
{
	private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.4 $";
	private HelpViewer myViewer;
	private JEditorPane pane;
	private JTextField urlField;
	private JLabel statusBar;
	private String url;
	
	public PatchedLinkListener(HelpViewer hv)
	{
		myViewer = hv;
		statusBar = hv.m_HtmlStatus;      
		urlField = hv.m_txtURL;
		pane = hv.m_HtmlPane;      
	}
	
	public void hyperlinkUpdate(HyperlinkEvent he)
	{
		HyperlinkEvent.EventType type = he.getEventType();
		URL u = he.getURL();
		url = (u != null) ? u.toString() : he.getDescription();	// a link that is no URL shows its text
		if( type == HyperlinkEvent.EventType.ENTERED )
		{
			pane.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
			if (statusBar != null)
			{
				statusBar.setText(url);
			}
		} 
		else if( type == HyperlinkEvent.EventType.EXITED )
		{
			pane.setCursor( Cursor.getDefaultCursor() );
			if (statusBar != null)
			{
				statusBar.setText(" ");
			}
	        } 
		else
		{
			// Swing's third event type, ACTIVATED, lands here.
			myViewer.Display_RecordUndo(url);
			if (urlField != null)
			{
				urlField.setText("   " + url);
			}
		}
	}
}
