/*
 * A Swing panel that reports custom insets from four stored margins and, after normal painting,
 * draws an optional image and an optional titled border over its contents. The constructors set
 * the margins, title key and etched or raised flag through init. paint reads these on every
 * repaint, while getInsets uses the same margins to push the layout inward so child components sit
 * inside the drawn border. updateImage swaps the image and repaints.
 */
package xes.javalib.window;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import xes.javalib.i18n.UtilI18N;

/**
 * Subclassed Panel allowing images in addition to raised or etched borders.
 */
public class XesPanel
    extends JPanel {

    private static final long serialVersionUID = 7526472295622777712L;

    public static final int ACT_LABEL_INSET = 3;
    //Default inset for titled panels
    public static final int ACT_PANEL_INSET = 23;

    /**
     * Lookup key passed to UtilI18N.getText at paint time; null means no border is drawn.
     */
    private String borderTitle;
    private int top, left, bottom, right;
    /**
     * Checked before raised in paint, so etched wins if both are set; only the constructors that
     * take a title after the layout set it.
     */
    private boolean etched = false;
    private boolean raised = false;
    private Image image = null;

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel() {
        super();
        init(null, 0, 0, 0, 0);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        init(null, 0, 0, 0, 0);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(Image image,
                    boolean raised,
                    int top,
                    int left,
                    int bottom,
                    int right) {
        // Passing an empty title rather than null makes paint draw a raised bevel border when all
        // four margins are nonzero.
        super(true);
        this.image = image;
        this.raised = raised;
        init("", top, left, bottom, right);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(int top, int left, int bottom, int right,
                    LayoutManager layout) {
        super(layout);
        init(null, top, left, bottom, right);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(int top, int left, int bottom, int right,
                    LayoutManager layout, String title) {
        super(layout);
        etched = true;
        init(title, top, left, bottom, right);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(LayoutManager layout) {
        super(layout);
        init(null, 0, 0, 0, 0);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(String borderTitle, LayoutManager layout) {
        super(layout);
        // Not etched, so this panel gets the plain default titled border with 23-pixel margins on
        // each side.
        init(borderTitle, ACT_PANEL_INSET, ACT_PANEL_INSET,
             ACT_PANEL_INSET, ACT_PANEL_INSET);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(LayoutManager layout, String borderTitle) {
        super(layout);
        etched = true;
        init(borderTitle, ACT_PANEL_INSET, ACT_PANEL_INSET,
             ACT_PANEL_INSET, ACT_PANEL_INSET);
    }

    /**
     * Creates a new <code>XesPanel</code> instance.
     */
    public XesPanel(String borderTitle, int top, int left, int bottom, int right,
                    LayoutManager layout) {
        super(layout);
        init(borderTitle, top, left, bottom, right);
    }

    /**
     * Paints the panel.
     */
    public void paint(Graphics g) {
        // Painting children first lets the image and border land on top of them; reversing the
        // order would let children cover both.
        super.paint(g);

        Dimension size = getSize();
        if (image != null) {
            // The image is stretched to the panel less a margin, e.g. a 200x100 panel gets it at x
            // 9 to 188 and y 9 to 88.
            g.drawImage(image,
                        9,
                        9,
                        size.width - 21,
                        size.height - 21,
                        this);
        }

        // Every margin must be nonzero, so a single zero margin suppresses the border even when a
        // title is set.
        if ( top != 0 && left != 0 && bottom != 0 && right != 0
             && borderTitle != null) {
            if (etched) {
                Border border = BorderFactory.createEtchedBorder();
                Border tb = BorderFactory.createTitledBorder(border,
                    UtilI18N.getText(borderTitle));
                // The border rectangle starts 6 pixels in, e.g. on a 200-pixel-wide panel it spans
                // x 6 to 194.
                tb.paintBorder(this, g,
                               6, 6,
                               size.width - 11,
                               size.height - 11);
            }
            else if (raised) {
                Border border = BorderFactory.createRaisedBevelBorder();
                Border tb = BorderFactory.createTitledBorder(border,
                    UtilI18N.getText(borderTitle));
                tb.paintBorder(this, g,
                               6, 6,
                               size.width - 11,
                               size.height - 11);
            }
            else {
                Border tb = BorderFactory.createTitledBorder(UtilI18N.getText(
                    borderTitle));
                tb.paintBorder(this, g,
                               6, 6,
                               size.width - 11,
                               size.height - 11);
            }
        }
    }

    /**
     * Gets the insets attribute of the XesPanel object
     */
    public Insets getInsets() {
        // All-zero margins fall back to Swing's own insets, such as those of a border set on the
        // component.
        if (top == 0 && left == 0 && bottom == 0 && right == 0) {
            return super.getInsets();
        }
        // A new Insets is built on each call, so a caller that changes the result does not alter
        // the stored margins.
        return new Insets(top, left, bottom, right);
    }

    /**
     * Replaces image and forces repaint.
     */
    public void updateImage(Image image) {
        this.image = image;
        repaint();
    }

    /**
     * Only records values, with no repaint or revalidate, so changes made here after construction
     * would not show until the next layout and paint.
     */
    private void init(String borderTitle,
                      int top,
                      int left,
                      int bottom,
                      int right) {
        this.borderTitle = borderTitle;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
