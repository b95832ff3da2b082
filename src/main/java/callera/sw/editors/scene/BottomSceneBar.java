/*
 * Shows a status message, the pointer's x and y, the zoom percentage and an angle in a gradient
 * bar laid out left to right, and the bar also drags the application window. Each value has its
 * own update method, which pads numbers with leading spaces so the fixed-width labels stay aligned
 * as the digit count changes.
 */
package callera.sw.editors.scene;

import com.explodingpixels.widgets.WindowDragger;
import com.jidesoft.swing.PaintPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

import callera.sw.SW;
import callera.sw.lnf.Theme;
import callera.sw.loc.LanguagePack;
import callera.sw.util.comp.RoundedLabel;

public final class BottomSceneBar extends PaintPanel
{
	private static LanguagePack lang = LanguagePack.get();
	private RoundedLabel x;
	private RoundedLabel y;
	private RoundedLabel zoom;
	private RoundedLabel angle; 
	private RoundedLabel status;
	
	public BottomSceneBar()
	{
		setVertical(true); 
        setStartColor(Theme.BUTTON_BAR_START);
        setEndColor(Theme.BUTTON_BAR_END);
        
        setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.BORDER_COLOR), 
        		BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.TEXT_COLOR)
        ));
        
		setPreferredSize(new Dimension(1, 35));
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// Mouse drags on the bar move the main application window.
		new WindowDragger(SW.get(), this);
		
		status = new RoundedLabel(Theme.BG_COLOR, 600, 25, 6);
		status.setForeground(Theme.TEXT_COLOR);
		status.setHorizontalTextPosition(SwingConstants.LEFT);

		x = new RoundedLabel(Theme.BG_COLOR, 60, 25, 6);
		x.setForeground(Theme.TEXT_COLOR);
		
		y = new RoundedLabel(Theme.BG_COLOR, 60, 25, 6);
		y.setForeground(Theme.TEXT_COLOR);

		zoom = new RoundedLabel(Theme.BG_COLOR, 50, 25, 6);
		zoom.setForeground(Theme.TEXT_COLOR);

		angle = new RoundedLabel(Theme.BG_COLOR, 50, 25, 6);
		angle.setForeground(Theme.TEXT_COLOR);

		// Initial state: zoom reads 100%, the angle sentinel shows the placeholder and the empty
		// status hides its label.
		update(0, 0, 0f);
		updateZoom(100);
		updateAngle(Integer.MIN_VALUE);
		updateStatus("");
		
		addSpacing();
		add(status);
		
		// Glue pushes the coordinate, zoom and angle labels to the right edge while the status
		// label stays on the left.
		add(Box.createHorizontalGlue());
		add(x);
		add(Box.createHorizontalStrut(10));
		add(y);
		add(Box.createHorizontalStrut(10));
		add(zoom);
		add(Box.createHorizontalStrut(10));
		add(angle);
		
		addSpacing();
		addSpacing();
	}
	
	public void updateStatus(String msg)
	{
		// An empty message hides the label; msg must not be null since equals is called on it.
		if(msg.equals(""))
		{
			status.setVisible(false);
			return;
		}
		
		status.setVisible(true);
		// Width is the text's pixel width plus 20 for padding, set as both minimum and preferred
		// so BoxLayout sizes the label to the text.
		int sw = status.getFontMetrics(status.getFont()).stringWidth(msg) + 20;
		status.setMinimumSize(new Dimension(sw, 25));
	    status.setPreferredSize(new Dimension(sw, 25));
		status.setText(msg);
		repaint();
	}
	
	private void addSpacing()
	{
		add(Box.createRigidArea(new Dimension(8, 30)));
	}
	
	public void update(int x, int y, float angle)
	{
		String s = "";
		
		// Fewer digits get more leading spaces, e.g. x = 5 gives "x:    5" and x = 250 gives "x:
		// 250"; values of 1000 or more keep the initial empty padding.
		if(x < 10)
		{
			s = "   ";
		}
		
		else if(x < 100)
		{
			s = "  ";			
		}

		else if(x < 1000)
		{
			s = " ";
		}
		
		this.x.setText("x: " + s + x);
		
		if(y < 10)
		{
			s = "   ";
		}
		
		else if(y < 100)
		{
			s = "  ";			
		}

		else if(y < 1000)
		{
			s = " ";
		}
		
		else
		{
			s = "";
		}
		
		this.y.setText("y: " + s + y);
	}
	
	public void updateZoom(float zoom)
	{
		String s = "";
		
		if(zoom < 100)
		{
			s = "  ";
		}
		
		else
		{
			s = " ";
		}
		
		this.zoom.setText(s + ((int) zoom) + "%");
	}
	
	public void updateAngle(float angle)
	{
		// Integer.MIN_VALUE marks that there is no angle to show, as the constructor passes it.
		if(angle == Integer.MIN_VALUE)
		{
			this.angle.setText(" --- ");
			return;
		}
		
		String s = "";
		
		if(angle < 10)
		{
			s = "   ";
		}
		
		else if(angle < 100)
		{
			s = "  ";			
		}
		
		else if(angle < 1000)
		{
			s = " ";
		}
		
		this.angle.setText(s + ((int) angle) + " \u00b0");
	}
}
