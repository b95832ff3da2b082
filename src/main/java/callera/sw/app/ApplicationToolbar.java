package callera.sw.app;

import javax.swing.JPanel;

/**
 * The main window's tool bar.
 */
@SuppressWarnings("serial")
public class ApplicationToolbar extends JPanel
{
}
