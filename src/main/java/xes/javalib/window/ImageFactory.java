package xes.javalib.window;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * <p/>
 * ImageFactory is a utility class that acts as a convenience creator for
 * loading images and a utility for generting various image components.
 * </p>
 */
public class ImageFactory {	
	
	//--------------------------------------------------------
	// XES Custom Headers and Declarations
	//--------------------------------------------------------
	private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";
	
	private static String imageDir = null;	
	
	/** 
	 * This method loads the image with the given name from the image directory
	 */
	public static Image loadImage(String imageName) {
		
		Image theImage;
		Toolkit tk = Toolkit.getDefaultToolkit();
	
		theImage = tk.getImage(buildImagePath(imageName));

		return theImage;
	}

	/**
	 * This method builds the file path to an image resource and returns an
	 * ImageIcon for the path.
	 */
	public static ImageIcon createImageIcon(String imageName) {
		return (new ImageIcon(buildImagePath(imageName)));
	}

	/**
	 * This method builds the file path to an image resource and returns a JButton with its background
	 * set to this image.
	 */
	public static JButton createImageButton(String imageName) {
		// Build and image icon out of this image and use its dims for the button
		ImageIcon icon = createImageIcon(imageName);
		Dimension dim = new Dimension(icon.getIconWidth(), icon.getIconHeight());

		// Now build a button and set its bg to the icon
		JButton button = new JButton(icon);
		button.setPreferredSize(dim);
		return button;
	}
	
	/**
	 * This method builds and returns the path for an image located in the
	 * directory given by app.image, or else in the etc/image directory
	 * under app.home.
	 */
	private static String buildImagePath(String imageName) {
	
		if (imageDir == null) {
			String appImage = System.getProperty("app.image");
			StringBuffer sb = null;
			if (appImage == null) {
				// No specific image directory given,
				// so look for it in the application's home
				// directory
				sb = new StringBuffer(System.getProperty("app.home"));
				sb.append(File.separator).append("etc");
				sb.append(File.separator).append("image");
				imageDir = sb.append(File.separator).toString();

			} else {
				// Use the given image directory
				sb = new StringBuffer(appImage);
				imageDir = sb.append(File.separator).toString();
			}
		}

		return new StringBuffer(imageDir).append(imageName).toString();
	}
}
