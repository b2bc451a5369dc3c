package xes.javalib.help;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import xes.javalib.i18n.UtilI18N;

/**
 * The help window: it shows an HTML help file, follows its links through a
 * PatchedLinkListener, and goes back to the page shown before.
 */
public class HelpViewer extends JFrame
{
	private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.1 $";
	private static HelpViewer s_Viewer = null;

	protected JEditorPane m_HtmlPane;
	protected JTextField m_txtURL;
	protected JLabel m_HtmlStatus;
	private JButton m_btnBack;
	private String m_CurrentURL = null;
	private Stack m_Undo = new Stack();

	/**
	 * Show the help file, a path or a URL, in the help window, opening the
	 * window or bringing it back.
	 */
	public static void showHelp(String helpFile) throws IOException
	{
		String url = helpFile;
		if (helpFile.indexOf(":/") < 0)
		{
			url = new File(helpFile).toURI().toURL().toString();
		}
		if (s_Viewer == null)
		{
			s_Viewer = new HelpViewer();
		}
		s_Viewer.Display_RecordUndo(url);
		s_Viewer.setVisible(true);
		s_Viewer.toFront();
	}

	protected HelpViewer()
	{
		super(UtilI18N.getText("Help"));
		m_HtmlPane = new JEditorPane();
		m_HtmlPane.setEditable(false);
		m_txtURL = new JTextField();
		m_txtURL.setEditable(false);
		m_HtmlStatus = new JLabel(" ");
		m_HtmlPane.addHyperlinkListener(new PatchedLinkListener(this));
		m_btnBack = new JButton(UtilI18N.getText("Back"));
		m_btnBack.setEnabled(false);
		m_btnBack.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!m_Undo.isEmpty())
				{
					display((String) m_Undo.pop());
				}
			}
		});

		JPanel top = new JPanel(new BorderLayout());
		top.add(m_btnBack, BorderLayout.WEST);
		top.add(m_txtURL, BorderLayout.CENTER);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(m_HtmlPane), BorderLayout.CENTER);
		getContentPane().add(m_HtmlStatus, BorderLayout.SOUTH);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setSize(640, 480);
	}

	/**
	 * Show the page and record the one shown before, for Back.
	 */
	public void Display_RecordUndo(String url)
	{
		String previous = m_CurrentURL;
		if (display(url) && previous != null && !previous.equals(url))
		{
			m_Undo.push(previous);
		}
		m_btnBack.setEnabled(!m_Undo.isEmpty());
	}

	private boolean display(String url)
	{
		try
		{
			URL page = new URL(url);
			page.openStream().close();	// a later page loads in the background and drops its IOException
			m_HtmlPane.setPage(page);
		}
		catch (IOException e)
		{
			m_HtmlStatus.setText(UtilI18N.getText("Msg.HelpURL") + " " + url);
			return false;
		}
		m_CurrentURL = url;
		m_txtURL.setText(url);
		m_btnBack.setEnabled(!m_Undo.isEmpty());
		return true;
	}
}
